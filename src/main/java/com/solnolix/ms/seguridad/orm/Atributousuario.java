/*
 * Plain data holder for one name and value pair attached to a user id, with its own key. Static C_
 * strings name the table and the four columns, one per field; all fields start null as no
 * constructor is declared.
 */
package com.solnolix.ms.seguridad.orm;

import java.math.BigDecimal;

public class Atributousuario {

	public static final String N_TABLA = "sec_atributo_usuario";
	/**
	 * Same value as C_SECATRIBUTOUSUARIOID, so either names the key column.
	 */
	public static final String N_TABLA_ID_1 = "secatributousuarioid";
	public static final String C_SECATRIBUTOUSUARIOID = "secatributousuarioid";
	public static final String C_SECUSUARIOID = "secusuarioid";
	public static final String C_NOMBRE = "nombre";
	public static final String C_VALOR = "valor";

	BigDecimal secatributousuarioid;
	/**
	 * Id of the owning user; nothing here stops several rows from sharing one user id and one
	 * attribute name.
	 */
	BigDecimal secusuarioid;
	String nombre;
	/**
	 * Stored as a String whatever the attribute holds, so callers parse it themselves.
	 */
	String valor;

	public BigDecimal getSecatributousuarioid() {
		return secatributousuarioid;
	}

	public void setSecatributousuarioid(BigDecimal secatributousuarioid) {
		this.secatributousuarioid = secatributousuarioid;
	}

	public BigDecimal getSecusuarioid() {
		return secusuarioid;
	}

	public void setSecusuarioid(BigDecimal secusuarioid) {
		this.secusuarioid = secusuarioid;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}

}
