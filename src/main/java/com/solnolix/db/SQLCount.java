/*
 * Holds a single BigDecimal count value behind a getter and setter.
 */
package com.solnolix.db;

public class SQLCount {
	
	private java.math.BigDecimal contador;

	public java.math.BigDecimal getContador() {
		return contador;
	}

	public void setContador(java.math.BigDecimal contador) {
		this.contador = contador;
	}

}
