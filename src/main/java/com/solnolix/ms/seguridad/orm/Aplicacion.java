/*
 * Plain data holder for one application row, holding identity, owning company and grouping ids,
 * display text, a URL, several numeric settings, an image, a status and audit stamps. The static
 * C_ strings name the table, its key and each column, one per field and spelled like the field. No
 * constructor is declared, so a new instance starts with all eighteen fields null and is filled
 * through the setters. Getters return the stored reference as is, and setters accept any value
 * including null, with no checks.
 */
package com.solnolix.ms.seguridad.orm;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class Aplicacion {

	/**
	 * Lower-case table name; the matching key column constant below holds the same text as
	 * C_SECAPLICACIONID.
	 */
	public static final String N_TABLA = "sec_aplicacion";
	/**
	 * Equal in value to C_SECAPLICACIONID, so either constant can name the key column.
	 */
	public static final String N_TABLA_ID_1 = "secaplicacionid";
	// Columnas sec_aplicacion
	public static final String C_SECAPLICACIONID = "secaplicacionid";
	public static final String C_SECEMPRESAID = "secempresaid";
	public static final String C_NOMBRE = "nombre";
	public static final String C_ETIQUETA = "etiqueta";
	public static final String C_DESCRIPCION = "descripcion";
	public static final String C_URL = "url";
	public static final String C_MENU_DINAMICO = "menu_dinamico";
	public static final String C_IMAGEN = "imagen";
	public static final String C_ESTADO = "estado";
	public static final String C_SECAGRUPACIONID = "secagrupacionid";
	public static final String C_ENVIA_PARAMETRO = "envia_parametro";
	public static final String C_NUEVA_VENTANA = "nueva_ventana";
	public static final String C_NOMBRE_PORTAL = "nombre_portal";
	public static final String C_CREADO_EL = "creado_el";
	public static final String C_CREADO_POR = "creado_por";
	public static final String C_MODIFICADO_EL = "modificado_el";
	public static final String C_MODIFICADO_POR = "modificado_por";
	public static final String C_MENU_CENTRAL = "menu_central";

	/**
	 * Eighteen fields, matching the eighteen C_ column constants one to one, though listed in a
	 * different order; estado sits after modificado_por here but before secagrupacionid among the
	 * constants.
	 */
	BigDecimal secaplicacionid;
	BigDecimal secempresaid;
	String nombre;
	String etiqueta;
	String descripcion;
	String url;
	/**
	 * menu_dinamico, envia_parametro, nueva_ventana and menu_central are BigDecimal, so any
	 * comparison must use compareTo, since BigDecimal.equals also checks scale: 1 and 1.0 are not
	 * equal under equals.
	 */
	BigDecimal menu_dinamico;
	/**
	 * Typed Object, so any value can be stored and a caller reading it must cast to the type it
	 * expects.
	 */
	Object imagen;
	/**
	 * The audit stamps pair a Timestamp with a String for who made the change, once for creation
	 * and once for modification.
	 */
	Timestamp creado_el;
	String creado_por;
	Timestamp modificado_el;
	String modificado_por;
	String estado;
	BigDecimal secagrupacionid;
	BigDecimal envia_parametro;
	BigDecimal nueva_ventana;
	String nombre_portal;
	BigDecimal menu_central;

	public BigDecimal getSecaplicacionid() {
		return secaplicacionid;
	}

	public void setSecaplicacionid(BigDecimal secaplicacionid) {
		this.secaplicacionid = secaplicacionid;
	}

	public BigDecimal getSecempresaid() {
		return secempresaid;
	}

	public void setSecempresaid(BigDecimal secempresaid) {
		this.secempresaid = secempresaid;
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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public BigDecimal getMenu_dinamico() {
		return menu_dinamico;
	}

	public void setMenu_dinamico(BigDecimal menu_dinamico) {
		this.menu_dinamico = menu_dinamico;
	}

	public Object getImagen() {
		return imagen;
	}

	public void setImagen(Object imagen) {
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

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public BigDecimal getSecagrupacionid() {
		return secagrupacionid;
	}

	public void setSecagrupacionid(BigDecimal secagrupacionid) {
		this.secagrupacionid = secagrupacionid;
	}

	public BigDecimal getEnvia_parametro() {
		return envia_parametro;
	}

	public void setEnvia_parametro(BigDecimal envia_parametro) {
		this.envia_parametro = envia_parametro;
	}

	public BigDecimal getNueva_ventana() {
		return nueva_ventana;
	}

	public void setNueva_ventana(BigDecimal nueva_ventana) {
		this.nueva_ventana = nueva_ventana;
	}

	public String getNombre_portal() {
		return nombre_portal;
	}

	public void setNombre_portal(String nombre_portal) {
		this.nombre_portal = nombre_portal;
	}

	public BigDecimal getMenu_central() {
		return menu_central;
	}

	public void setMenu_central(BigDecimal menu_central) {
		this.menu_central = menu_central;
	}

}
