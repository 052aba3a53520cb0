/*
 * Checked exception pairing a message with an integer error code, which a handler can read through
 * getCodError instead of parsing the message.
 */
package com.solnolix.ms.seguridad.excepciones;

public class ExcepcionConfiguracionXML extends Exception{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Left at 0 by three of the constructors; only the (int, String) constructor or setCodError
	 * gives it another value.
	 */
	int codError = 0;

	public ExcepcionConfiguracionXML() {
		super();
		
	}

	public ExcepcionConfiguracionXML(String message, Throwable cause) {
		super(message, cause);
		
	}

	public ExcepcionConfiguracionXML(String message) {
		super(message);
		
	}
	
	public ExcepcionConfiguracionXML(int codError, String cmensaje) {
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
