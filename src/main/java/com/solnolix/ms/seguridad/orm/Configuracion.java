/*
 * Holds a single BigDecimal identifier, secempresaid, null until set through its setter.
 */
package com.solnolix.ms.seguridad.orm;

import java.math.BigDecimal;

public class Configuracion {

	BigDecimal secempresaid;

	public BigDecimal getSecempresaid() {
		return secempresaid;
	}

	public void setSecempresaid(BigDecimal secempresaid) {
		this.secempresaid = secempresaid;
	}

}
