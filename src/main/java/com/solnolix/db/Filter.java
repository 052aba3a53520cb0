/*
 * Value holder for one query condition: a field name, an operator string and a value of any type,
 * fixed at construction since no setters exist.
 */
package com.solnolix.db;

/**
 * Condicion de una sentencia: campo, operador y valor.
 */
public class Filter {

	private String field;
	private String operator;
	private Object value;

	public Filter(String field, String operator, Object value) {
		this.field = field;
		this.operator = operator;
		this.value = value;
	}

	public String getField() {
		return field;
	}

	public String getOperator() {
		return operator;
	}

	public Object getValue() {
		return value;
	}

}
