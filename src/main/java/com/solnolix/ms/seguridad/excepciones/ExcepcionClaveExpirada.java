/*
 * Checked exception with no state of its own, so callers must catch or declare it; each
 * constructor forwards an optional message and cause to Exception.
 */
package com.solnolix.ms.seguridad.excepciones;

public class ExcepcionClaveExpirada extends Exception {
	private static final long serialVersionUID = 1L;

	public ExcepcionClaveExpirada() {
		super();

	}

	public ExcepcionClaveExpirada(String message, Throwable cause) {
		super(message, cause);

	}

	public ExcepcionClaveExpirada(String message) {
		super(message);

	}

}
