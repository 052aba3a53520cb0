package com.solnolix.ms.seguridad.orm;

import java.math.BigDecimal;

public class Aplicacionusuario {

	BigDecimal secusuarioid;
	BigDecimal secaplicacionid;

	public BigDecimal getSecusuarioid() {
		return secusuarioid;
	}

	public void setSecusuarioid(BigDecimal secusuarioid) {
		this.secusuarioid = secusuarioid;
	}

	public BigDecimal getSecaplicacionid() {
		return secaplicacionid;
	}

	public void setSecaplicacionid(BigDecimal secaplicacionid) {
		this.secaplicacionid = secaplicacionid;
	}

}
