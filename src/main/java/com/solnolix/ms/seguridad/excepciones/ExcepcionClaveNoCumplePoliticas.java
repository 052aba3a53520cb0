/*
 * Checked exception that adds no fields; its three constructors only pass nothing, a message, or a
 * message and cause through to Exception.
 */
package com.solnolix.ms.seguridad.excepciones;

public class ExcepcionClaveNoCumplePoliticas extends Exception {
	private static final long serialVersionUID = 1L;

	public ExcepcionClaveNoCumplePoliticas() {
		super();
     
	}

	public ExcepcionClaveNoCumplePoliticas(String message, Throwable cause) {
		super(message, cause);
        
	}

	public ExcepcionClaveNoCumplePoliticas(String message) {
		super(message);
       
	}

}
