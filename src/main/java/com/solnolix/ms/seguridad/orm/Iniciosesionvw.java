/*
 * Mutable record of nine fields: three BigDecimal identifiers, an estado, an ip_address, a
 * creado_el timestamp and the strings nombre, etiqueta and url. Each field has a plain getter and
 * setter and no logic.
 */
package com.solnolix.ms.seguridad.orm;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class Iniciosesionvw {

	BigDecimal seciniciosesionid;
	BigDecimal secusuarioid;
	BigDecimal secaplicacionid;
	/**
	 * estado is free text; this class enforces no set of allowed values.
	 */
	String estado;
	/**
	 * The address is kept as a string, so both IPv4 and IPv6 forms fit without parsing.
	 */
	String ip_address;
	/**
	 * Timestamp is mutable, and the getter hands out the stored instance, so a caller that changes
	 * it changes this record.
	 */
	Timestamp creado_el;
	String nombre;
	String etiqueta;
	String url;

	public BigDecimal getSeciniciosesionid() {
		return seciniciosesionid;
	}

	public void setSeciniciosesionid(BigDecimal seciniciosesionid) {
		this.seciniciosesionid = seciniciosesionid;
	}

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

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public String getIp_address() {
		return ip_address;
	}

	public void setIp_address(String ip_address) {
		this.ip_address = ip_address;
	}

	public Timestamp getCreado_el() {
		return creado_el;
	}

	public void setCreado_el(Timestamp creado_el) {
		this.creado_el = creado_el;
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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
