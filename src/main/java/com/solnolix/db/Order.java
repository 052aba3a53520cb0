package com.solnolix.db;

/**
 * Orden de una sentencia: campo y direccion (asc o desc).
 */
public class Order {

	private String field;
	private String dir;

	public Order(String field, String dir) {
		this.field = field;
		this.dir = dir;
	}

	public String getField() {
		return field;
	}

	public String getDir() {
		return dir;
	}

}
