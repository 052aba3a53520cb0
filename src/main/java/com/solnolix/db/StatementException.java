/*
 * Checked exception for statement failures, built with a message and optionally the underlying
 * cause.
 */
package com.solnolix.db;

public class StatementException extends Exception {

	private static final long serialVersionUID = 1L;

	public StatementException(String message) {
		super(message);
	}

	public StatementException(String message, Throwable cause) {
		super(message, cause);
	}

}
