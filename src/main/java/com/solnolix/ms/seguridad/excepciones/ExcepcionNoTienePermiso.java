/*
 * Checked exception with no extra fields; callers must catch or declare it, and constructors pass
 * an optional message and cause upward.
 */
package com.solnolix.ms.seguridad.excepciones;

public class ExcepcionNoTienePermiso extends Exception {
	private static final long serialVersionUID = 1L;

	public ExcepcionNoTienePermiso() {
		super();

	}

	public ExcepcionNoTienePermiso(String message, Throwable cause) {
		super(message, cause);

	}

	public ExcepcionNoTienePermiso(String message) {
		super(message);

	}

}
