/*
 * Checked exception with no fields beyond Exception; constructors forward an optional message and
 * cause to the superclass.
 */
package com.solnolix.ms.seguridad.excepciones;

public class ExcepcionSeguridadLdap extends Exception{
	private static final long serialVersionUID = 1L;

	public ExcepcionSeguridadLdap() {
		super();
		
	}

	public ExcepcionSeguridadLdap(String message, Throwable cause) {
		super(message, cause);
		
	}

	public ExcepcionSeguridadLdap(String message) {
		super(message);
		
	}

}
