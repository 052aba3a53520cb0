/*
 * Plain data holder for one row named by N_TABLA, with a getter and setter per column and static
 * strings naming the table, its key and each column. There is no constructor, so a new instance
 * has every field null until the setters fill it. Each field has a CAMPO_ string spelling its name
 * in lower case, which lets code refer to a column by constant rather than by a literal.
 */
package com.solnolix.ms.seguridad.orm;

import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Timestamp;

public class Agrupacionvw {
	/**
	 * These constants are public static but not final, so any code can reassign them and every
	 * reader sees the change.
	 */
	public static String N_TABLA = "SEC_AGRUPACION_VW";
	/**
	 * Spelled in upper case, while CAMPO_SECAGRUPACIONID holds the same letters in lower case; the
	 * two strings are not equal under String.equals.
	 */
	public static String N_TABLA_ID = "SECAGRUPACIONID";
	public static String CAMPO_SECAGRUPACIONID = "secagrupacionid";
	public static String CAMPO_AGRUPACION = "agrupacion";
	public static String CAMPO_SECEMPRESAID = "secempresaid";
	public static String CAMPO_EMPRESA = "empresa";
	public static String CAMPO_IMAGEN = "imagen";
	public static String CAMPO_CREADO_EL = "creado_el";
	public static String CAMPO_CREADO_POR = "creado_por";
	public static String CAMPO_MODIFICADO_EL = "modificado_el";
	public static String CAMPO_MODIFICADO_POR = "modificado_por";
	/**
	 * Nine fields, one for each CAMPO_ constant; the package-private fields can also be read or
	 * written directly by classes in this package.
	 */
	BigDecimal secagrupacionid;
	String agrupacion;
	BigDecimal secempresaid;
	String empresa;
	/**
	 * Held as a java.sql.Blob, so reading the bytes goes through the Blob interface rather than a
	 * plain array.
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

	public String getEmpresa() {
		return empresa;
	}

	public void setEmpresa(String empresa) {
		this.empresa = empresa;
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
