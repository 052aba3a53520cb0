/*
 * Checked exception that adds an integer error code to the usual message and cause, so a handler
 * can branch on the code rather than on message text.
 */
package com.solnolix.ms.seguridad.excepciones;

public class ExcepcionConfiguracionLdap extends Exception{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Stays 0 unless the (int, String) constructor or setCodError sets it, so 0 also means no code
	 * was supplied.
	 */
	int codError = 0;

	public ExcepcionConfiguracionLdap() {
		super();
		
	}

	public ExcepcionConfiguracionLdap(String message, Throwable cause) {
		super(message, cause);
		
	}

	public ExcepcionConfiguracionLdap(String message) {
		super(message);
		
	}
	
	public ExcepcionConfiguracionLdap(int codError, String cmensaje) {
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
