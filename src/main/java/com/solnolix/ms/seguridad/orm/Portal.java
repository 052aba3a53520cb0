/*
 * Pairs a nombre with a url, both plain strings set without validation.
 */
package com.solnolix.ms.seguridad.orm;

public class Portal {

	String nombre;
	String url;

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
