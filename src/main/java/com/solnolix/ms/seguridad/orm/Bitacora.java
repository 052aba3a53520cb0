/*
 * Mutable record of ten fields: a user identifier and name, an action, a table name, previous and
 * new values as text, two numeric identifiers and a timestamp.
 */
package com.solnolix.ms.seguridad.orm;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class Bitacora {

	BigDecimal secbitacoraid;
	BigDecimal secusuarioid;
	String usuario;
	String accion;
	String tabla;
	/**
	 * The old and new values are plain strings, so any structured value must be serialized by the
	 * caller before it is stored.
	 */
	String valor_anterior;
	String valor_nuevo;
	/**
	 * These are two separate numeric slots, and either may be left null.
	 */
	BigDecimal id1_tabla;
	BigDecimal id2_tabla;
	/**
	 * Timestamp keeps nanosecond precision, beyond what java.util.Date holds.
	 */
	Timestamp fecha;

	public BigDecimal getSecbitacoraid() {
		return secbitacoraid;
	}

	public void setSecbitacoraid(BigDecimal secbitacoraid) {
		this.secbitacoraid = secbitacoraid;
	}

	public BigDecimal getSecusuarioid() {
		return secusuarioid;
	}

	public void setSecusuarioid(BigDecimal secusuarioid) {
		this.secusuarioid = secusuarioid;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public String getAccion() {
		return accion;
	}

	public void setAccion(String accion) {
		this.accion = accion;
	}

	public String getTabla() {
		return tabla;
	}

	public void setTabla(String tabla) {
		this.tabla = tabla;
	}

	public String getValor_anterior() {
		return valor_anterior;
	}

	public void setValor_anterior(String valor_anterior) {
		this.valor_anterior = valor_anterior;
	}

	public String getValor_nuevo() {
		return valor_nuevo;
	}

	public void setValor_nuevo(String valor_nuevo) {
		this.valor_nuevo = valor_nuevo;
	}

	public BigDecimal getId1_tabla() {
		return id1_tabla;
	}

	public void setId1_tabla(BigDecimal id1_tabla) {
		this.id1_tabla = id1_tabla;
	}

	public BigDecimal getId2_tabla() {
		return id2_tabla;
	}

	public void setId2_tabla(BigDecimal id2_tabla) {
		this.id2_tabla = id2_tabla;
	}

	public Timestamp getFecha() {
		return fecha;
	}

	public void setFecha(Timestamp fecha) {
		this.fecha = fecha;
	}

}
