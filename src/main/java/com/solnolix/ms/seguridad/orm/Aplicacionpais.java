/*
 * Plain data holder for one row linking an application id to a country id, with creation stamp and
 * author. Static C_ strings name the table and its five columns, one per field. With no
 * constructor, all fields start null until set.
 */
package com.solnolix.ms.seguridad.orm;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class Aplicacionpais {

	public static final String N_TABLA = "sec_aplicacion_pais";
	/**
	 * Same value as C_SECAPLICACIONPAISID; either names the key column.
	 */
	public static final String N_TABLA_ID_1 = "secaplicacionpaisid";
	public static final String C_SECAPLICACIONPAISID = "secaplicacionpaisid";
	public static final String C_SECAPLICACIONID = "secaplicacionid";
	public static final String C_PAISID = "paisid";
	public static final String C_CREADO_EL = "creado_el";
	public static final String C_CREADO_POR = "creado_por";

	BigDecimal secaplicacionpaisid;
	BigDecimal secaplicacionid;
	/**
	 * Numeric here, unlike the String paisid in AplicacionPaisVW, so values taken from that view
	 * need converting before being set.
	 */
	BigDecimal paisid;
	/**
	 * Only creation audit fields exist, with no modification stamp or author as in Aplicacion.
	 */
	Timestamp creado_el;
	String creado_por;

	public BigDecimal getSecaplicacionpaisid() {
		return secaplicacionpaisid;
	}

	public void setSecaplicacionpaisid(BigDecimal secaplicacionpaisid) {
		this.secaplicacionpaisid = secaplicacionpaisid;
	}

	public BigDecimal getSecaplicacionid() {
		return secaplicacionid;
	}

	public void setSecaplicacionid(BigDecimal secaplicacionid) {
		this.secaplicacionid = secaplicacionid;
	}

	public BigDecimal getPaisid() {
		return paisid;
	}

	public void setPaisid(BigDecimal paisid) {
		this.paisid = paisid;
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
