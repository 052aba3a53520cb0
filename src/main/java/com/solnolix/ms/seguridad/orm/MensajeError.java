/*
 * Wraps one message string, null until setMensaje is called.
 */
package com.solnolix.ms.seguridad.orm;

public class MensajeError {

	String mensaje;

	public String getMensaje() {
		return mensaje;
	}

	public void setMensaje(String mensaje) {
		this.mensaje = mensaje;
	}

}
