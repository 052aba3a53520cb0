/*
 * Checked exception adding nothing to Exception; the three constructors forward nothing, a
 * message, or a message and its cause.
 */
package com.solnolix.ms.seguridad.excepciones;

public class ExcepcionRegistroNoEncontrado extends Exception {
	private static final long serialVersionUID = 1L;

	public ExcepcionRegistroNoEncontrado() {
		super();

	}

	public ExcepcionRegistroNoEncontrado(String message, Throwable cause) {
		super(message, cause);

	}

	public ExcepcionRegistroNoEncontrado(String message) {
		super(message);

	}

}
