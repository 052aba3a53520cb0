/*
 * Mutable record that links a user identifier to an application identifier, stamped with when and
 * by whom the link was created. The fields are package-private and set without validation.
 */
package com.solnolix.ms.seguridad.orm;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class Aplicacionusuario {

	BigDecimal secusuarioid;
	BigDecimal secaplicacionid;
	/**
	 * The creation time and author are stored as given; nothing here fills them in.
	 */
	Timestamp creado_el;
	String creado_por;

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

	public Timestamp getCreado_el() {
		return creado_el;
	}

	public void setCreado_el(Timestamp creado_el) {
		this.creado_el = creado_el;
	}

	public String getCreado_por() {
		return creado_por;
	}

	public void setCreado_por(String creado_por) {
		this.creado_por = creado_por;
	}

}
