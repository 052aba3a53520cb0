/*
 * Mutable record of two BigDecimal identifiers and the strings nombre, descripcion and estado.
 * PerfilDAO.obtenerPerfil filters on secperfilid.
 */
package com.solnolix.ms.seguridad.orm;

import java.math.BigDecimal;

public class Perfil {

	BigDecimal secperfilid;
	BigDecimal secaplicacionid;
	String nombre;
	String descripcion;
	/**
	 * estado is plain text, and this class enforces no allowed values.
	 */
	String estado;

	public BigDecimal getSecperfilid() {
		return secperfilid;
	}

	public void setSecperfilid(BigDecimal secperfilid) {
		this.secperfilid = secperfilid;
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

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

}
