/*
 * Mutable record of three BigDecimal identifiers, including secelementoid_padre, plus the strings
 * nombre and etiqueta, exposed only through getters and setters.
 */
package com.solnolix.ms.seguridad.orm;

import java.math.BigDecimal;

public class Elemento {

	/**
	 * BigDecimal keeps identifiers exact at any length, unlike double.
	 */
	BigDecimal secelementoid;
	BigDecimal secaplicacionid;
	/**
	 * secelementoid_padre is a separate field from secelementoid; nothing here checks that it
	 * differs or is set.
	 */
	BigDecimal secelementoid_padre;
	String nombre;
	String etiqueta;

	public BigDecimal getSecelementoid() {
		return secelementoid;
	}

	public void setSecelementoid(BigDecimal secelementoid) {
		this.secelementoid = secelementoid;
	}

	public BigDecimal getSecaplicacionid() {
		return secaplicacionid;
	}

	public void setSecaplicacionid(BigDecimal secaplicacionid) {
		this.secaplicacionid = secaplicacionid;
	}

	public BigDecimal getSecelementoid_padre() {
		return secelementoid_padre;
	}

	public void setSecelementoid_padre(BigDecimal secelementoid_padre) {
		this.secelementoid_padre = secelementoid_padre;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getEtiqueta() {
		return etiqueta;
	}

	public void setEtiqueta(String etiqueta) {
		this.etiqueta = etiqueta;
	}

}
