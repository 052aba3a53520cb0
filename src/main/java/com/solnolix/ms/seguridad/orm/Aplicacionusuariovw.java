/*
 * Mutable record that pairs user and application identifiers with a nombre, with only getters and
 * setters and no logic.
 */
package com.solnolix.ms.seguridad.orm;

import java.math.BigDecimal;

public class Aplicacionusuariovw {

	/**
	 * All three fields start null until a setter runs.
	 */
	BigDecimal secusuarioid;
	BigDecimal secaplicacionid;
	String nombre;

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

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

}
