/*
 * Checked exception with no state of its own; its constructors just forward an optional message
 * and cause to Exception.
 */
package com.solnolix.ms.seguridad.excepciones;

public class ExcepcionEmpresaMaster extends Exception {

	private static final long serialVersionUID = 1L;

	public ExcepcionEmpresaMaster() {
		super();
	}

	public ExcepcionEmpresaMaster(String emensaje, Throwable t) {
		super(emensaje, t);
	}

	public ExcepcionEmpresaMaster(String emensaje) {
		super(emensaje);
	}

}
