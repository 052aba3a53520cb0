/*
 * Checked exception with no state of its own; its constructors pass nothing, a message, or a
 * message and cause to Exception.
 */
package com.solnolix.ms.seguridad.excepciones;

public class ExcepcionUsuarioDeBaja extends Exception{
	private static final long serialVersionUID = 1L;

	public ExcepcionUsuarioDeBaja() {
		super();
		
	}

	public ExcepcionUsuarioDeBaja(String message, Throwable cause) {
		super(message, cause);
		
	}

	public ExcepcionUsuarioDeBaja(String message) {
		super(message);
		
	}

}
