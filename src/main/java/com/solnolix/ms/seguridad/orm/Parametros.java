/*
 * Name and value pair of strings, nombre_parametro and valor_parametro, both null until set; no
 * validation or conversion happens here.
 */
package com.solnolix.ms.seguridad.orm;

public class Parametros {

	String nombre_parametro;
	String valor_parametro;

	public String getNombre_parametro() {
		return nombre_parametro;
	}

	public void setNombre_parametro(String nombre_parametro) {
		this.nombre_parametro = nombre_parametro;
	}

	public String getValor_parametro() {
		return valor_parametro;
	}

	public void setValor_parametro(String valor_parametro) {
		this.valor_parametro = valor_parametro;
	}

}
