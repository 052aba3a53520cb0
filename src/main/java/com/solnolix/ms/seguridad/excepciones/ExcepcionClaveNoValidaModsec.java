/*
 * Checked exception carrying only what Exception carries; the three constructors hand an optional
 * message and an optional cause to the superclass.
 */
package com.solnolix.ms.seguridad.excepciones;

public class ExcepcionClaveNoValidaModsec extends Exception {
	private static final long serialVersionUID = 1L;

	public ExcepcionClaveNoValidaModsec() {
		super();

	}

	public ExcepcionClaveNoValidaModsec(String message, Throwable cause) {
		super(message, cause);

	}

	public ExcepcionClaveNoValidaModsec(String message) {
		super(message);

	}

}
