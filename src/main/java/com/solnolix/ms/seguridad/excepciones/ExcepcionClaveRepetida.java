/*
 * Checked exception with no fields beyond Exception; constructors forward nothing, a message, or a
 * message plus cause to the superclass.
 */
package com.solnolix.ms.seguridad.excepciones;

public class ExcepcionClaveRepetida extends Exception {
	private static final long serialVersionUID = 1L;

	public ExcepcionClaveRepetida() {
		super();
 
	}

	public ExcepcionClaveRepetida(String message, Throwable cause) {
		super(message, cause);
 
	}

	public ExcepcionClaveRepetida(String message) {
		super(message);
  
	}
	
	

}
