/*
 * Checked exception adding no fields; each of its three constructors simply hands an optional
 * message and cause to Exception.
 */
package com.solnolix.ms.seguridad.excepciones;

public class ExcepcionUsuarioNoExistente extends Exception {

	private static final long serialVersionUID = 1L;


	public ExcepcionUsuarioNoExistente() {
		super();

	}


	public ExcepcionUsuarioNoExistente(String message, Throwable cause) {
		super(message, cause);

	}


	public ExcepcionUsuarioNoExistente(String message) {
		super(message);

	}

}
