/*
 * Plain data holder for one row of a view that joins an application's name, label, description and
 * status with a country's id, name, area code and abbreviation. Static C_ strings name the view
 * and each of its ten columns, one per field. No constructor is declared, so all fields begin null
 * and are set through the setters. Only getters and setters exist, with no checks on the values
 * passed.
 */
package com.solnolix.ms.seguridad.orm;

import java.math.BigDecimal;

public class AplicacionPaisVW {

	/**
	 * Upper-case name, while the column constants below are lower case.
	 */
	public static final String N_TABLA = "SEC_APLICACION_PAIS_VW";

	// Columnas SEC_APLICACION_PAIS_VW
	public static final String C_SECAPLICACIONID = "secaplicacionid";
	public static final String C_NOMBRE = "nombre";
	public static final String C_ETIQUETA = "etiqueta";
	public static final String C_DESCRIPCION = "descripcion";
	public static final String C_ESTADO = "estado";
	public static final String C_PAISID = "paisid";
	public static final String C_NOMBRE_PAIS = "nombre_pais";
	public static final String C_COD_AREA = "cod_area";
	public static final String C_ABREVIATURA = "abreviatura";
	/**
	 * Same value as C_SECAPLICACIONPAISID, so either may name the key column.
	 */
	public static final String N_TABLA_ID = "secaplicacionpaisid";
	public static final String C_SECAPLICACIONPAISID = "secaplicacionpaisid";

	BigDecimal secaplicacionid;
	String nombre;
	String etiqueta;
	String descripcion;
	String estado;
	/**
	 * Held as a String here, whereas Aplicacionpais keeps its paisid as a BigDecimal, so moving a
	 * value between the two needs a conversion.
	 */
	String paisid;
	String nombre_pais;
	/**
	 * BigDecimal, so comparisons should use compareTo rather than equals, which also weighs scale.
	 */
	BigDecimal cod_area;
	String abreviatura;
	BigDecimal secaplicacionpaisid;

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

	public String getEtiqueta() {
		return etiqueta;
	}

	public void setEtiqueta(String etiqueta) {
		this.etiqueta = etiqueta;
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

	public String getPaisid() {
		return paisid;
	}

	public void setPaisid(String paisid) {
		this.paisid = paisid;
	}

	public String getNombre_pais() {
		return nombre_pais;
	}

	public void setNombre_pais(String nombre_pais) {
		this.nombre_pais = nombre_pais;
	}

	public BigDecimal getCod_area() {
		return cod_area;
	}

	public void setCod_area(BigDecimal cod_area) {
		this.cod_area = cod_area;
	}

	public String getAbreviatura() {
		return abreviatura;
	}

	public void setAbreviatura(String abreviatura) {
		this.abreviatura = abreviatura;
	}

	public BigDecimal getSecaplicacionpaisid() {
		return secaplicacionpaisid;
	}

	public void setSecaplicacionpaisid(BigDecimal secaplicacionpaisid) {
		this.secaplicacionpaisid = secaplicacionpaisid;
	}

}
