/*
 * Plain mutable record for one grouping row: identifiers, a name, a binary image, and creation and
 * modification stamps. Each field has a getter and setter pair with no checks.
 */
package com.solnolix.ms.seguridad.orm;

import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Timestamp;

public class Agrupacion {

	/**
	 * Identifiers are BigDecimal rather than long, so the getters return null until a value is
	 * set.
	 */
	BigDecimal secagrupacionid;
	String agrupacion;
	BigDecimal secempresaid;
	/**
	 * A java.sql.Blob is a handle, not the bytes. Under JDBC it stays valid only for its
	 * transaction, so read it before the connection closes.
	 */
	Blob imagen;
	Timestamp creado_el;
	String creado_por;
	Timestamp modificado_el;
	String modificado_por;

	public BigDecimal getSecagrupacionid() {
		return secagrupacionid;
	}

	public void setSecagrupacionid(BigDecimal secagrupacionid) {
		this.secagrupacionid = secagrupacionid;
	}

	public String getAgrupacion() {
		return agrupacion;
	}

	public void setAgrupacion(String agrupacion) {
		this.agrupacion = agrupacion;
	}

	public BigDecimal getSecempresaid() {
		return secempresaid;
	}

	public void setSecempresaid(BigDecimal secempresaid) {
		this.secempresaid = secempresaid;
	}

	public Blob getImagen() {
		return imagen;
	}

	public void setImagen(Blob imagen) {
		this.imagen = imagen;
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

	public Timestamp getModificado_el() {
		return modificado_el;
	}

	public void setModificado_el(Timestamp modificado_el) {
		this.modificado_el = modificado_el;
	}

	public String getModificado_por() {
		return modificado_por;
	}

	public void setModificado_por(String modificado_por) {
		this.modificado_por = modificado_por;
	}

}
