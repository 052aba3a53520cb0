/*
 * Checked exception carrying only a message and cause; callers must catch or declare it wherever
 * it can be thrown.
 */
package com.solnolix.ms.seguridad.excepciones;

public class ExcepcionUsuarioBloqueado extends Exception{
	private static final long serialVersionUID = 1L;

	public ExcepcionUsuarioBloqueado() {
		super();
		
	}

	public ExcepcionUsuarioBloqueado(String message, Throwable cause) {
		super(message, cause);
		
	}

	public ExcepcionUsuarioBloqueado(String message) {
		super(message);
		
	}

}
