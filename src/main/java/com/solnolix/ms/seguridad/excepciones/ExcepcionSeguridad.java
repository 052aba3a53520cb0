/*
 * Checked exception that attaches an integer error code to its message, readable through
 * getCodError and changeable later through setCodError.
 */
package com.solnolix.ms.seguridad.excepciones;

public class ExcepcionSeguridad extends Exception{
	/**
	 * Defaults to 0; the (int, String) constructor or setCodError are the only ways it gets
	 * another value.
	 */
	int codError = 0;
	private static final long serialVersionUID = 1L;

	public ExcepcionSeguridad() {
		super();
		
	}

	public ExcepcionSeguridad(String message, Throwable cause) {
		super(message, cause);
		
	}

	public ExcepcionSeguridad(String message) {
		super(message);
		
	}
	
	public ExcepcionSeguridad(int codError, String cmensaje) {
		super(cmensaje);
		this.codError = codError;
	}
	
	public void setCodError(int codError) {
		this.codError = codError;
	}
	
	public int getCodError() {
		return codError;
	}

}
