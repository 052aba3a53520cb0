/*
 * Holds four strings: sufijo, servidor, puerto and version, each with a plain getter and setter.
 */
package com.solnolix.ms.seguridad.orm;

public class ServidorLDAP {

	String sufijo;
	String servidor;
	/**
	 * The port and version are strings, so a caller that needs numbers must parse them, as with
	 * Integer.parseInt("389").
	 */
	String puerto;
	String version;

	public String getSufijo() {
		return sufijo;
	}

	public void setSufijo(String sufijo) {
		this.sufijo = sufijo;
	}

	public String getServidor() {
		return servidor;
	}

	public void setServidor(String servidor) {
		this.servidor = servidor;
	}

	public String getPuerto() {
		return puerto;
	}

	public void setPuerto(String puerto) {
		this.puerto = puerto;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
