/*
 * Checked exception that can carry an integer error code next to its message; the code is fixed
 * once built, as no setter exists.
 */
package com.solnolix.ms.seguridad.excepciones;

public class ExcepcionCuenta extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Only the (int, String) constructor assigns this; every other constructor leaves it at 0.
	 */
	int cod_error = 0;

	public ExcepcionCuenta() {
		super();
	}

	public ExcepcionCuenta(String em, Throwable t) {
		super(em, t);
	}

	public ExcepcionCuenta(String em) {
		super(em);
	}

	public ExcepcionCuenta(int cod_error, String em) {
		super(em);
		this.cod_error = cod_error;
	}

	public int getCod_error() {
		return cod_error;
	}
}
