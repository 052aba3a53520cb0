/*
 * Checked exception with no extra state; callers must catch or declare it, and the constructors
 * just forward an optional message and cause.
 */
package com.solnolix.ms.seguridad.excepciones;

public class ExcepcionClaveNoValidaLDAP extends Exception {
	private static final long serialVersionUID = 1L;

	public ExcepcionClaveNoValidaLDAP() {
		super();

	}

	public ExcepcionClaveNoValidaLDAP(String message, Throwable cause) {
		super(message, cause);

	}

	public ExcepcionClaveNoValidaLDAP(String message) {
		super(message);

	}

}
