/*
 * Mutable record of a nombre, a string valor and a BigDecimal tcamtpais. valor stays text, so a
 * caller that needs a number must convert it.
 */
package com.solnolix.ms.seguridad.orm;

import java.math.BigDecimal;

public class Parametro {

	String nombre;
	String valor;
	BigDecimal tcamtpais;

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}

	public BigDecimal getTcamtpais() {
		return tcamtpais;
	}

	public void setTcamtpais(BigDecimal tcamtpais) {
		this.tcamtpais = tcamtpais;
	}

}
