/*
 * Builds SQL insert, update, delete, select and count text from a bean class's public no-argument
 * getters, and collects the matching parameter arrays from bean instances or filter lists. Each
 * getter named get* other than getClass gives a column named after the part following "get", and
 * the statement builders and value collectors walk cls.getMethods() in the same way, so
 * placeholder positions line up with array positions. The do* methods pair one builder with its
 * value collector and run the result through a QueryRunner on the caller's Connection. Selects map
 * rows back to beans with BeanListHandler.
 */
package com.solnolix.db;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.handlers.BeanListHandler;

/**
 * Builds and runs SQL statements from the getters of bean classes.
 */
public class SQLSentences {

	public static String getVersion() {
		return "SQLSentences v1.0.4 - 02.2016";
	}

	/**
	 * Yields "insert into T (cols)  values ( ?, ...) ", with one column and one placeholder per
	 * getter. For getters getId and getName on table T it gives "insert into T (Id, Name)  values
	 * ( ?, ?) ". Values must come from getInsertValues, which invokes the getters in the same
	 * order.
	 */
	public static String getInsertStatement(Class cls, String tabla)
			throws StatementException {
		String ret = "insert into " + tabla + " (";
		String params = " values ( ";
		Method[] metodos = cls.getMethods();
		Method m = null;
		try {
			for (int i = 0; i < metodos.length; i++) {
				if (metodos[i].getName().startsWith("get")
						&& !metodos[i].getName().equals("getClass")) {
					// getMethod with no parameter types throws NoSuchMethodException for a get*
					// method that only exists with arguments, and that surfaces as a
					// StatementException.
					m = cls.getMethod(metodos[i].getName());
					ret += m.getName().substring(3) + ", ";
					params += "?, ";
				}
			}
			// Both strings end in ", " after the loop; cutting the last two characters closes the
			// column list and the placeholder list.
			params = params.substring(0, params.length() - 2) + ") ";
			ret = ret.substring(0, ret.length() - 2) + ") " + params;
		} catch (SecurityException e) {
			e.printStackTrace();
			throw new StatementException(
					"Error en la lectura de métodos de clase ", e);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			throw new StatementException(
					"Error en la lectura de métodos de clase ", e);
		}
		return ret;
	}

	/**
	 * Every getter except the id column (matched case-insensitively) becomes "Col = ?", and the id
	 * goes last as "where id = ?". With getters getId, getName and getAge and id "ID" it gives
	 * "update T set Name = ?, Age = ? where ID = ? ". The where clause uses id as passed.
	 * getUpdateValues(obj, id) supplies values in this same order, with the id value last.
	 */
	public static String getUpdateStatement(Class cls, String tabla, String id)
			throws StatementException {
		String ret = "update " + tabla + " set ";
		Method[] metodos = cls.getMethods();
		Method m = null;
		boolean existeId = false;
		try {
			for (int i = 0; i < metodos.length; i++) {
				if (metodos[i].getName().startsWith("get")
						&& !metodos[i].getName().equals("getClass")) {
					if (!metodos[i].getName().substring(3).toUpperCase()
							.equals(id.toUpperCase())) {

						m = cls.getMethod(metodos[i].getName());
						ret += m.getName().substring(3) + " = ?, ";
					}
				}
				// Once a getter has matched the id the flag stays true; later getters cannot reset
				// it.
				if (!existeId) {
					existeId = (metodos[i].getName().startsWith("get")
							&& !metodos[i].getName().equals("getClass") && metodos[i]
							.getName().substring(3).toUpperCase()
							.equals(id.toUpperCase())) ? true : false;
				}
			}
			if (existeId) {
				ret = ret.substring(0, ret.length() - 2) + " where " + id
						+ " = ? ";
			} else {
				// Thrown from inside the try, but the catch blocks only handle reflection
				// exceptions, so this reaches the caller as is.
				throw new StatementException(
						"El id especificado para el update no existe en la clase");
			}
		} catch (SecurityException e) {
			e.printStackTrace();
			throw new StatementException(
					"Error en la lectura de métodos de clase ", e);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			throw new StatementException(
					"Error en la lectura de métodos de clase ", e);
		}
		return ret;
	}

	/**
	 * Builds set clauses for getters not named in ids and where/and clauses for the ones that are.
	 * contid counts getters that match some id, at most once per getter because of the break. An
	 * id with no getter, or the same id listed twice, leaves contid below ids.length and is
	 * rejected.
	 */
	public static String getUpdateStatement(Class cls, String tabla,
			String[] ids) throws StatementException {
		String ret = "update " + tabla + " set ";
		Method[] metodos = cls.getMethods();
		Method m = null;
		int contid = 0;
		boolean existe = false;
		try {
			for (int i = 0; i < metodos.length; i++) {
				if (metodos[i].getName().startsWith("get")
						&& !metodos[i].getName().equals("getClass")) {
					m = cls.getMethod(metodos[i].getName());
					existe = false;
					for (int j = 0; j < ids.length; j++) {
						if (m.getName().substring(3).toUpperCase()
								.equals(ids[j].toUpperCase())) {
							existe = true;
							contid++;
							break;
						}
					}
					if (!existe) {
						ret += m.getName().substring(3) + " = ?, ";
					}
				}
			}
			if (contid != ids.length) {
				throw new StatementException(
						"Uno o más de los ids indicados en el arreglo no existen en la clase");
			}
			ret = ret.substring(0, ret.length() - 2);
			int k = 0;
			// The where clauses follow getter order, not the order of ids. For ids {"b", "a"} and
			// getters getA then getB the result ends "where a = ?  and b = ? ", which is the order
			// getUpdateValues(obj, ids) appends key values.
			for (int j = 0; j < metodos.length; j++) { 
				if (metodos[j].getName().startsWith("get")
						&& !metodos[j].getName().equals("getClass")) {
					m = cls.getMethod(metodos[j].getName());
					String name = m.getName().substring(3);
					for (int i = 0; i < ids.length; i++) {
						if (name.equalsIgnoreCase(ids[i])) {
							if (k == 0) {
								ret += " where " + ids[i] + " = ? ";
							} else {
								ret += " and " + ids[i] + " = ? ";
							}
							k++;
						}
					}
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
			throw new StatementException(
					"Error en la lectura de métodos de clase ", e);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			throw new StatementException(
					"Error en la lectura de métodos de clase ", e);
		}
		return ret;
	}

	/**
	 * No reflection is done here; the id is written as given. getDeleteValues(obj, id) supplies
	 * the single value.
	 */
	public static String getDeleteStatement(Class cls, String tabla, String id) {
		String ret = "delete from " + tabla + " where " + id + " = ?";
		return ret;
	}

	/**
	 * Conditions are added in getter order for each getter whose name equals an id, ignoring case,
	 * and this matches the fill order of getDeleteValues(obj, ids). An id with no matching getter
	 * adds nothing. If none match, the statement ends with no where clause.
	 */
	public static String getDeleteStatement(Class cls, String tabla,
			String[] ids) throws StatementException {
		String ret = "delete from " + tabla + " ";
		try {
			Method[] metodos = cls.getMethods();
			Method m = null;
			int k = 0;
			for (int j = 0; j < metodos.length; j++) {
				if (metodos[j].getName().startsWith("get")
						&& !metodos[j].getName().equals("getClass")) {
					m = cls.getMethod(metodos[j].getName());
					String name = m.getName().substring(3);
					for (int i = 0; i < ids.length; i++) {
						if (name.equalsIgnoreCase(ids[i])) {
							if (k == 0) {
								ret += " where " + ids[i] + " = ? ";
							} else {
								ret += " and " + ids[i] + " = ? ";
							}
							k++;
						}
					}
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
			throw new StatementException(
					"Error en la lectura de métodos de clase ", e);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			throw new StatementException(
					"Error en la lectura de métodos de clase ", e);
		}
		return ret;
	}

	/**
	 * Selects one column per getter from the given from text, then appends one condition per
	 * filter and an optional order by. The placeholders appear in filter order, which is the order
	 * getFilterObjects returns values. For filters [Name like, Age >] the tail is " where
	 * upper(Name) like ?  and Age > ? ".
	 */
	public static String getSelectStatement(Class cls, String from,
			List<Filter> filters, List<Order> order) throws StatementException {
		String ret = " select ";
		String where = "";
		String iter = "";
		Method[] metodos = cls.getMethods();
		Method m = null;
		try {
			for (int i = 0; i < metodos.length; i++) {
				if (metodos[i].getName().startsWith("get")
						&& !metodos[i].getName().equals("getClass")) {
					m = cls.getMethod(metodos[i].getName());
					ret += m.getName().substring(3) + ", ";
				}
			}
			ret = ret.substring(0, ret.length() - 2) + " from " + from;
			Filter filter = null;
			if (filters != null) {
				for (int i = 0; i < filters.size(); i++) {
					filter = filters.get(i);
					if (i == 0) {
						iter = " where ";
					} else {
						iter = " and ";
					}
					// Five operators get special text; any other operator string is written as
					// "field op ?".
					if (filter.getOperator().equals("not in")
							|| filter.getOperator().equals("in")
							|| filter.getOperator().equals("is not null")
							|| filter.getOperator().equals("is null")
							|| filter.getOperator().equals("like")) {
						// True only for "is null" and "is not null", which take no placeholder.
						if (!(filter.getOperator().equals("not in") || filter
								.getOperator().equals("in"))
								&& !filter.getOperator().equals("like")) {
							where += iter + filter.getField() + " "
									+ filter.getOperator();
						}
						// For in / not in the parenthesised list comes from valoresIn: one ? per
						// element for a collection, or the value's text otherwise.
						if (filter.getOperator().equals("in")
								|| filter.getOperator().equals("not in")) {
							where += iter + filter.getField() + " "
									+ filter.getOperator() + " ( "
									+ valoresIn(filter) + " )";
						}
						// like compares upper(field) because getFilterObjects upper-cases the like
						// value and wraps it in %.
						if (filter.getOperator().equals("like")) {
							where += iter + " upper(" + filter.getField()
									+ ") " + filter.getOperator() + " ? ";
						}
					} else {
						where += iter + filter.getField() + " "
								+ filter.getOperator() + " ? ";
					}
				}
			}
			ret += where;
			Order or = null;
			// Each Order adds "field dir, "; the final cut removes the trailing comma.
			if (order != null && order.size() > 0) {
				ret += " Order by ";
				for (int i = 0; i < order.size(); i++) {
					or = order.get(i);
					ret += or.getField() + " " + or.getDir() + ", ";
				}
				ret = ret.substring(0, ret.length() - 2);
			}
		} catch (SecurityException e) {
			e.printStackTrace();
			throw new StatementException(
					"Error en la lectura de métodos de clase ", e);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			throw new StatementException(
					"Error en la lectura de métodos de clase ", e);
		}
		return ret;

	}
	
	/**
	 * The count column is aliased contador so that BeanListHandler can map it onto the SQLCount
	 * bean that doCount reads with getContador. The where clause follows the same rules as
	 * getSelectStatement and needs getFilterObjects for its parameters.
	 */
	public static String getCount(String from,
			List<Filter> filters) throws StatementException {
		String ret = " select ";
		String where = "";
		String iter = "";
		try {
			ret = "select cast(count(1) as number) contador from " + from;
			Filter filter = null;
			if (filters != null) {
				for (int i = 0; i < filters.size(); i++) {
					filter = filters.get(i);
					if (i == 0) {
						iter = " where ";
					} else {
						iter = " and ";
					}
					if (filter.getOperator().equals("not in")
							|| filter.getOperator().equals("in")
							|| filter.getOperator().equals("is not null")
							|| filter.getOperator().equals("is null")
							|| filter.getOperator().equals("like")) {
						if (!(filter.getOperator().equals("not in") || filter
								.getOperator().equals("in"))
								&& !filter.getOperator().equals("like")) {
							where += iter + filter.getField() + " "
									+ filter.getOperator();
						}
						if (filter.getOperator().equals("in")
								|| filter.getOperator().equals("not in")) {
							where += iter + filter.getField() + " "
									+ filter.getOperator() + " ( "
									+ valoresIn(filter) + ")";
						}
						if (filter.getOperator().equals("like")) {
							where += iter + " upper(" + filter.getField()
									+ ") " + filter.getOperator() + " ? ";
						}
					} else {
						where += iter + filter.getField() + " "
								+ filter.getOperator() + " ? ";
					}
				}
			}
			ret += where;
		} catch (SecurityException e) {
			e.printStackTrace();
			throw new StatementException(
					"Error en la lectura de métodos de clase ", e);
		}
		return ret;

	}

	/**
	 * Same column list, filters and ordering as the unpaged getSelectStatement; the built query is
	 * then nested in a rownum window. min and max go into the text as numbers rather than
	 * placeholders, so the parameter array from getFilterObjects is unchanged.
	 */
	public static String getSelectStatement(Class cls, String from, int min,
			int max, List<Filter> filters, List<Order> order)
			throws StatementException {
		String ret = " select ";
		String where = "";
		String iter = "";
		Method[] metodos = cls.getMethods();
		Method m = null;
		try {
			for (int i = 0; i < metodos.length; i++) {
				if (metodos[i].getName().startsWith("get")
						&& !metodos[i].getName().equals("getClass")) {
					m = cls.getMethod(metodos[i].getName());
					ret += m.getName().substring(3) + ", ";
				}
			}
			ret = ret.substring(0, ret.length() - 2) + " from " + from;
			Filter filter = null;
			if (filters != null) {
				for (int i = 0; i < filters.size(); i++) { 
					filter = filters.get(i);
					if (i == 0) {
						iter = " where ";
					} else {
						iter = " and ";
					}
					if (filter.getOperator().equals("in")
							|| filter.getOperator().equals("not in")
							|| filter.getOperator().equals("is not null")
							|| filter.getOperator().equals("is null")
							|| filter.getOperator().equals("like")) {
						if (!(filter.getOperator().equals("not in") || filter
								.getOperator().equals("in"))
								&& !filter.getOperator().equals("like")) {
							where += iter + filter.getField() + " "
									+ filter.getOperator();
						}
						if (filter.getOperator().equals("in")
								|| filter.getOperator().equals("not in")) {
							where += iter + filter.getField() + " "
									+ filter.getOperator() + " ( "
									+ valoresIn(filter) + ")";
						}
						if (filter.getOperator().equals("like")) {
							where += iter + " upper(" + filter.getField()
									+ ") " + filter.getOperator() + " ? ";
						}
					} else {
						where += iter + filter.getField() + " "
								+ filter.getOperator() + " ? ";
					}
					
				}
			}
			ret += where;
			Order or = null;
			if (order != null && order.size() > 0) {
				ret += " Order by ";
				for (int i = 0; i < order.size(); i++) {
					or = order.get(i);
					ret += or.getField() + " " + or.getDir() + ", ";
				}
				ret = ret.substring(0, ret.length() - 2);
			}
			// wrap in a rownum window to return only rows min+1 .. max
			ret = " select b.* from  ( select a.*, rownum rnum  from  ( " + ret + " ) a where rownum <= " + max+" ) b where b.rnum > "+min;
		} catch (SecurityException e) {
			e.printStackTrace();
			throw new StatementException(
					"Error en la lectura de métodos de clase ", e);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			throw new StatementException(
					"Error en la lectura de métodos de clase ", e);
		}
		return ret;

	}

	/**
	 * Returns null when filters is null or empty. Otherwise the first pass sizes the array: one
	 * slot for each filter whose operator is not in, not in, is null or is not null, plus one per
	 * element for in / not in with a Collection value. An in with a non-collection value takes no
	 * slot, since valoresIn puts its text straight into the SQL.
	 */
	public static Object[] getFilterObjects(List<Filter> filters) throws StatementException {
		Object[] ret = null;
		Filter filter = null;
		int cont = 0;
		if (filters != null && filters.size() > 0) {
			for (int i = 0; i < filters.size(); i++) {
				filter = filters.get(i);
				if (!(filter.getOperator().equals("is null")
						|| filter.getOperator().equals("in")
						|| filter.getOperator().equals("not in") || filter
						.getOperator().equals("is not null"))) {
					cont++;
				} else if (filter.getValue() instanceof Collection) {
					cont += ((Collection) filter.getValue()).size();
				}
			}
			ret = new Object[cont];
			int cont2 = 0;
			for (int i = 0; i < filters.size(); i++) {
				filter = filters.get(i);
				if (!(filter.getOperator().equals("in")
						|| filter.getOperator().equals("not in")
						|| filter.getOperator().equals("is not null") || filter
						.getOperator().equals("is null"))) {
					// A like value "ab" becomes "%AB%", matching the upper(field) written by the
					// statement builders; a non-String like value is rejected.
					if (filter.getOperator().equals("like")) {
						if(filter.getValue() instanceof String){
							ret[cont2] = "%"+((String)filter.getValue()).toUpperCase()+"%";
						}else{
							throw new StatementException("El valor del filtro like debe de ser una instancia de String");
						}
						cont2++;
					}else{
						ret[cont2] = filter.getValue();
						cont2++;
					}
				} else if (filter.getValue() instanceof Collection) {
					// los valores de un in / not in van como parametros
					for (Object valor : (Collection) filter.getValue()) {
						ret[cont2] = valor;
						cont2++;
					}
				}
			}
		}
		return ret;
	}

	/**
	 * La lista de un filtro in / not in: un parametro por valor si el valor es
	 * una coleccion; si no, el texto de la subconsulta que arma la libreria.
	 */
	private static String valoresIn(Filter filter) {
		// A non-collection value is turned into text with string concatenation and placed in the
		// parentheses as written. A collection of three elements gives "?, ?, ?"; an empty one
		// gives "".
		if (!(filter.getValue() instanceof Collection)) {
			return "" + filter.getValue();
		}
		String ret = "";
		for (int i = 0; i < ((Collection) filter.getValue()).size(); i++) {
			ret += (i == 0) ? "?" : ", ?";
		}
		return ret;
	}

	/**
	 * The first pass counts getters to size the array, the second invokes them in the same
	 * getMethods order used by getInsertStatement. A getter that throws appears as
	 * InvocationTargetException and is wrapped in a StatementException.
	 */
	public static Object[] getInsertValues(Object obj) throws StatementException {
		Object[] ret = null;
		Class cls = obj.getClass();
		int cont = 0;
		int pos = 0;
		Method[] metodos = cls.getMethods();
		Method m = null;
		try {
			for (int i = 0; i < metodos.length; i++) {
				if (metodos[i].getName().startsWith("get")
						&& !metodos[i].getName().equals("getClass")) {
					cont++;
				}
			}
			ret = new Object[cont];
			for (int i = 0; i < metodos.length; i++) {
				if (metodos[i].getName().startsWith("get")
						&& !metodos[i].getName().equals("getClass")) {
					m = cls.getMethod(metodos[i].getName());
					ret[pos] = m.invoke(obj);
					pos++;
				}
			}
		} catch (IllegalArgumentException e) {
			throw new StatementException(
					"Error al tratar de generar array de objetos para insert",
					e);
		} catch (IllegalAccessException e) {
			throw new StatementException(
					"Error al tratar de generar array de objetos para insert",
					e);
		} catch (InvocationTargetException e) {
			throw new StatementException(
					"Error al tratar de generar array de objetos para insert",
					e);
		} catch (SecurityException e) {
			throw new StatementException(
					"Error al tratar de generar array de objetos para insert",
					e);
		} catch (NoSuchMethodException e) {
			throw new StatementException(
					"Error al tratar de generar array de objetos para insert",
					e);
		}
		return ret;
	}

	/**
	 * Lays out values to match getUpdateStatement(cls, table, id): every non-id getter value
	 * first, then the id value in the last slot. The array holds one slot per getter, and skipping
	 * the id leaves pos at the final index for the third loop. If no getter matches id the call
	 * fails after both loops.
	 */
	public static Object[] getUpdateValues(Object obj, String id)
			throws StatementException {
		Object[] ret = null;
		Class cls = obj.getClass();
		int cont = 0;
		int pos = 0;
		Method[] metodos = cls.getMethods();
		Method m = null;
		boolean existe = false;
		try {
			for (int i = 0; i < metodos.length; i++) {
				if (metodos[i].getName().startsWith("get")
						&& !metodos[i].getName().equals("getClass")) {
					cont++;
				}
			}
			ret = new Object[cont];
			for (int i = 0; i < metodos.length; i++) {
				if (metodos[i].getName().startsWith("get")
						&& !metodos[i].getName().equals("getClass")) {
					m = cls.getMethod(metodos[i].getName());
					if (!m.getName().substring(3).toUpperCase()
							.equals(id.toUpperCase())) {
						ret[pos] = m.invoke(obj);
						pos++;
					}
				}
			}
			for (int i = 0; i < metodos.length; i++) {
				if (metodos[i].getName().startsWith("get")
						&& !metodos[i].getName().equals("getClass")) {
					m = cls.getMethod(metodos[i].getName());
					if (m.getName().substring(3).toUpperCase()
							.equals(id.toUpperCase())) {
						existe = true;
						ret[pos] = m.invoke(obj);
					}
				}
			}
			if (!existe) {
				throw new StatementException(
						"El ID indicado para la sentencia update no existe");
			}
		} catch (IllegalArgumentException e) {
			throw new StatementException(
					"Error al tratar de generar array de objetos para insert",
					e);
		} catch (IllegalAccessException e) {
			throw new StatementException(
					"Error al tratar de generar array de objetos para insert",
					e);
		} catch (InvocationTargetException e) {
			throw new StatementException(
					"Error al tratar de generar array de objetos para insert",
					e);
		} catch (SecurityException e) {
			throw new StatementException(
					"Error al tratar de generar array de objetos para insert",
					e);
		} catch (NoSuchMethodException e) {
			throw new StatementException(
					"Error al tratar de generar array de objetos para insert",
					e);
		}
		return ret;
	}

	/**
	 * Non-key values in getter order, then key values in getter order, matching the set list and
	 * where clauses of getUpdateStatement(cls, table, ids). Names are compared with existsInIds,
	 * ignoring case.
	 */
	public static Object[] getUpdateValues(Object obj, String[] ids)
			throws StatementException {
		Object[] ret = null;
		Class cls = obj.getClass();
		int cont = 0;
		int pos = 0;
		Method[] metodos = cls.getMethods();
		Method m = null;
		try {
			for (int i = 0; i < metodos.length; i++) {
				if (metodos[i].getName().startsWith("get")
						&& !metodos[i].getName().equals("getClass")) {
					cont++;
				}
			}
			ret = new Object[cont];
			for (int i = 0; i < metodos.length; i++) {
				if (metodos[i].getName().startsWith("get")
						&& !metodos[i].getName().equals("getClass")) {
					m = cls.getMethod(metodos[i].getName());
					if (!existsInIds(ids, m.getName().substring(3))) {
						ret[pos] = m.invoke(obj);
						pos++;
					}
				}
			}
			for (int i = 0; i < metodos.length; i++) {
				if (metodos[i].getName().startsWith("get")
						&& !metodos[i].getName().equals("getClass")) {
					m = cls.getMethod(metodos[i].getName());
					if (existsInIds(ids, m.getName().substring(3))) {
						ret[pos] = m.invoke(obj);
						pos++;
					}
				}
			}
		} catch (IllegalArgumentException e) {
			throw new StatementException(
					"Error al tratar de generar array de objetos para insert",
					e);
		} catch (IllegalAccessException e) {
			throw new StatementException(
					"Error al tratar de generar array de objetos para insert",
					e);
		} catch (InvocationTargetException e) {
			throw new StatementException(
					"Error al tratar de generar array de objetos para insert",
					e);
		} catch (SecurityException e) {
			throw new StatementException(
					"Error al tratar de generar array de objetos para insert",
					e);
		} catch (NoSuchMethodException e) {
			throw new StatementException(
					"Error al tratar de generar array de objetos para insert",
					e);
		}
		return ret;
	}

	/**
	 * Returns a one-element array with the id getter's value. If no getter matches id the slot
	 * stays null.
	 */
	public static Object[] getDeleteValues(Object obj, String id)
			throws StatementException {
		Object[] ret = null;
		Class cls = obj.getClass();
		Method[] metodos = cls.getMethods();
		Method m = null;
		ret = new Object[1];
		try {
			for (int i = 0; i < metodos.length; i++) {
				if (metodos[i].getName().startsWith("get")
						&& !metodos[i].getName().equals("getClass")) {
					if (metodos[i].getName().substring(3).toUpperCase()
							.equals(id.toUpperCase())) {
						m = cls.getMethod(metodos[i].getName());
						ret[0] = m.invoke(obj);
					}
				}
			}
		} catch (IllegalArgumentException e) {
			throw new StatementException(
					"Error al tratar de generar array de objetos para insert",
					e);
		} catch (IllegalAccessException e) {
			throw new StatementException(
					"Error al tratar de generar array de objetos para insert",
					e);
		} catch (InvocationTargetException e) {
			throw new StatementException(
					"Error al tratar de generar array de objetos para insert",
					e);
		} catch (SecurityException e) {
			throw new StatementException(
					"Error al tratar de generar array de objetos para insert",
					e);
		} catch (NoSuchMethodException e) {
			throw new StatementException(
					"Error al tratar de generar array de objetos para insert",
					e);
		}
		return ret;
	}

	/**
	 * One slot per id, filled in getter order to match getDeleteStatement(cls, table, ids). The
	 * full getter name is passed and existsInIds strips the GET part. Ids with no getter leave
	 * trailing null slots.
	 */
	public static Object[] getDeleteValues(Object obj, String[] ids)
			throws StatementException {
		Object[] ret = null;
		Class cls = obj.getClass();
		Method[] metodos = cls.getMethods();
		Method m = null;
		int pos = 0;
		ret = new Object[ids.length];
		try {
			for (int i = 0; i < metodos.length; i++) {
				if (metodos[i].getName().startsWith("get")
						&& !metodos[i].getName().equals("getClass")) {
					if (existsInIds(ids, metodos[i].getName())) {
						m = cls.getMethod(metodos[i].getName());
						ret[pos] = m.invoke(obj);
						pos++;
					}
				}
			}
		} catch (IllegalArgumentException e) {
			throw new StatementException(
					"Error al tratar de generar array de objetos para insert",
					e);
		} catch (IllegalAccessException e) {
			throw new StatementException(
					"Error al tratar de generar array de objetos para insert",
					e);
		} catch (InvocationTargetException e) {
			throw new StatementException(
					"Error al tratar de generar array de objetos para insert",
					e);
		} catch (SecurityException e) {
			throw new StatementException(
					"Error al tratar de generar array de objetos para insert",
					e);
		} catch (NoSuchMethodException e) {
			throw new StatementException(
					"Error al tratar de generar array de objetos para insert",
					e);
		}
		return ret;
	}

	/**
	 * Uppercases the name and removes its first "GET", so both "getName" and "Name" become "NAME"
	 * and match an id of "name".
	 */
	private static boolean existsInIds(String[] ids, String id) {
		for (int i = 0; i < ids.length; i++) {
			if (ids[i].toUpperCase().equals(
					id.toUpperCase().replaceFirst("GET", ""))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds the select and its parameters from the same filter list and runs it, mapping each row
	 * onto a new cls bean by column name. Parameters are passed only for a non-empty filter list,
	 * as getFilterObjects returns null otherwise. An empty result comes back as null, not as an
	 * empty list, so callers must test for null.
	 */
	public static List doSelectStatement(Connection conn, Class cls,
			String table, List<Filter> filtros, List<Order> orden)
			throws SQLException, StatementException {
		List lst = null;
		String select = getSelectStatement(cls, table, filtros, orden);
		Object[] params = getFilterObjects(filtros);
		QueryRunner qry = new QueryRunner();
		BeanListHandler blh = new BeanListHandler(cls);
		if (filtros != null && filtros.size() > 0) {
			lst = (List) qry.query(conn, select, blh, params);
		} else {
			lst = (List) qry.query(conn, select, blh);
		}
		if (lst != null && lst.size() == 0) {
			return null;
		} else {
			return lst;
		}
	}

	/**
	 * Runs the caller's query as given, with no parameters. As with the other selects, no rows
	 * gives null.
	 */
	public static List doSelectStatement(Connection conn, Class cls,
			String query) throws SQLException, StatementException {
		List lst = null;
		QueryRunner qry = new QueryRunner();
		BeanListHandler blh = new BeanListHandler(cls);
		lst = (List) qry.query(conn, query, blh);
		if (lst != null && lst.size() == 0) {
			return null;
		} else {
			return lst;
		}
	}

	/**
	 * Same as doSelectStatement(conn, cls, query) with the arguments in a different order.
	 */
	public static List doSelect(Connection conn, String select, Class cls)
			throws SQLException, StatementException {
		List lst = null;
		QueryRunner qry = new QueryRunner();
		BeanListHandler blh = new BeanListHandler(cls);
		lst = (List) qry.query(conn, select, blh);
		if (lst != null && lst.size() == 0) {
			return null;
		} else {
			return lst;
		}
	}

	/**
	 * Runs the given statement with no parameters and returns the affected row count from
	 * QueryRunner.update.
	 */
	public static int doDelete(Connection conn, String delete)
			throws SQLException, StatementException {
		QueryRunner qry = new QueryRunner();
		return qry.update(conn, delete);
	}

	/**
	 * Runs the count from getCount with getFilterObjects values and returns the contador of the
	 * first mapped row. If the result list is empty it returns zero.
	 */
	public static BigDecimal doCount(Connection conn, String table,
			List<Filter> filtros) throws SQLException, StatementException {
		BigDecimal ret = new BigDecimal(0);
		List<SQLCount> lcount = null;
		String select = getCount(table, filtros);
		Object[] params = getFilterObjects(filtros);
		QueryRunner qry = new QueryRunner();
		BeanListHandler blh = new BeanListHandler(SQLCount.class);
		if (filtros != null && filtros.size() > 0) {
			lcount = (List<SQLCount>) qry.query(conn, select, blh, params);
		} else {
			lcount = (List<SQLCount>) qry.query(conn, select, blh);
		}
		if (lcount != null && lcount.size() > 0) {
			return lcount.get(0).getContador();
		} else {
			return ret;
		}
	}
	
	/**
	 * The caller's select must return a column named contador for it to reach the SQLCount bean;
	 * with no rows the result is zero.
	 */
	public static BigDecimal doCount(Connection conn,
			String select) throws SQLException, StatementException {
		BigDecimal ret = new BigDecimal(0);
		List<SQLCount> lcount = null;
		QueryRunner qry = new QueryRunner();
		BeanListHandler blh = new BeanListHandler(SQLCount.class);
		lcount = (List<SQLCount>) qry.query(conn, select, blh);
		if (lcount != null && lcount.size() > 0) {
			return lcount.get(0).getContador();
		} else {
			return ret;
		}
	}

	/**
	 * Paged form of doSelectStatement; the window bounds sit in the SQL text, so the parameters
	 * are only the filter values. No rows gives null.
	 */
	public static List doSelectStatement(Connection conn, Class cls,
			String table, int min, int max, List<Filter> filtros,
			List<Order> orden) throws SQLException, StatementException {
		List lst = null;
		String select = getSelectStatement(cls, table, min, max, filtros, orden);
		Object[] params = getFilterObjects(filtros);
		QueryRunner qry = new QueryRunner();
		BeanListHandler blh = new BeanListHandler(cls);
		if (filtros != null && filtros.size() > 0) {
			lst = (List) qry.query(conn, select, blh, params);
		} else {
			lst = (List) qry.query(conn, select, blh);
		}
		if (lst != null && lst.size() == 0) {
			return null;
		} else {
			return lst;
		}
	}

	/**
	 * Statement and values both come from obj's runtime class, so columns and values line up.
	 * Returns the inserted row count.
	 */
	public static int doInsertStatement(Connection conn, Object obj,
			String table) throws SQLException, StatementException {
		String insert = getInsertStatement(obj.getClass(), table);
		Object[] params = getInsertValues(obj);
		QueryRunner qry = new QueryRunner();
		return qry.update(conn, insert, params);
	}

	/**
	 * The single-key update puts the key value last in both the SQL and the array.
	 */
	public static int doUpdateStatement(Connection conn, Object obj,
			String table, String id) throws SQLException, StatementException {
		String update = getUpdateStatement(obj.getClass(), table, id);
		Object[] params = getUpdateValues(obj, id);
		QueryRunner qry = new QueryRunner();
		return qry.update(conn, update, params);
	}

	/**
	 * The key columns are ordered by getter in both getUpdateStatement and getUpdateValues, so the
	 * where placeholders receive the key values in matching order.
	 */
	public static int doUpdateStatement(Connection conn, Object obj,
			String table, String[] ids) throws SQLException, StatementException {
		String update = getUpdateStatement(obj.getClass(), table, ids);
		Object[] params = getUpdateValues(obj, ids);
		QueryRunner qry = new QueryRunner();
		return qry.update(conn, update, params);
	}

	/**
	 * Like the ids variant, but the key columns come from the filters' fields. Each field must
	 * match a getter, and a field listed twice fails the count check. The where clauses follow
	 * filter order, and each filter adds its field, its operator and one ?.
	 */
	public static String getUpdateStatement(Class cls, String tabla,
			List<Filter> filters) throws StatementException {
		String ret = "update " + tabla + " set ";
		Method[] metodos = cls.getMethods();
		Method m = null;
		int contid = 0;
		boolean existe = false;
		try {
			for (int i = 0; i < metodos.length; i++) {
				if (metodos[i].getName().startsWith("get")
						&& !metodos[i].getName().equals("getClass")) {
					m = cls.getMethod(metodos[i].getName());
					existe = false;
					for (int j = 0; j < filters.size(); j++) {
						if (m.getName().substring(3).toUpperCase()
								.equals(filters.get(j).getField().toUpperCase())) {
							existe = true;
							contid++;
							break;
						}
					}
					if (!existe) {
						ret += m.getName().substring(3) + " = ?, ";
					}
				}
			}
			if (contid != filters.size()) {
				throw new StatementException(
						"Uno o mas de los ids indicados en el arreglo no existen en la clase");
			}
			ret = ret.substring(0, ret.length() - 2); 
			// Field names in the where clause are written as the filters spell them, not as the
			// getter names.
			for (int j = 0; j < filters.size(); j++) {
				String campo = filters.get(j).getField();
				if (filters.get(j).getOperator().equals("like")) {
					// getFilterObjects pasa el valor del like en mayusculas
					campo = " upper(" + campo + ")";
				}
				if(j==0){
					ret += " where "+campo + " " + filters.get(j).getOperator() + " ? ";
				}else{
					ret += " and "+campo + " " + filters.get(j).getOperator() + " ? ";
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
			throw new StatementException(
					"Error en la lectura de métodos de clase ", e);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			throw new StatementException(
					"Error en la lectura de métodos de clase ", e);
		}
		return ret;
	}

	/**
	 * getUpdateValues returns the set values followed by the bean's own values for the filter
	 * fields. The array copy then overwrites that tail, which starts at params.length -
	 * campos.length, with the filter values in filter order to match the where clause. For getters
	 * Id, Name and Status and the filter Status = "A", the params become [id, name, "A"].
	 */
	public static int doUpdateStatement(Connection conn, Object obj,
			String table, List<Filter> filtros) throws SQLException,
			StatementException {
		String update = getUpdateStatement(obj.getClass(), table, filtros);
		String[] campos = new String[filtros.size()];
		for (int i = 0; i < campos.length; i++) {
			campos[i] = filtros.get(i).getField();
		}
		// valores del set (los getters que no son filtros) seguidos de los valores de los filtros
		Object[] params = getUpdateValues(obj, campos);
		Object[] valoresFiltro = getFilterObjects(filtros);
		System.arraycopy(valoresFiltro, 0, params, params.length - campos.length, valoresFiltro.length);
		QueryRunner qry = new QueryRunner();
		return qry.update(conn, update, params);
	}

	/**
	 * Only the filters decide the where clause, under the same operator rules as
	 * getSelectStatement. A null or empty list gives "delete from T " with no condition.
	 */
	public static String getDeleteStatement(Class cls, String tabla,
			List<Filter> filters) {
		String ret = "delete from " + tabla + " ";
		String where = "";
		String iter = "";
		Filter filter = null;
		if (filters != null) {
			for (int i = 0; i < filters.size(); i++) {
				filter = filters.get(i);
				if (i == 0) {
					iter = " where ";
				} else {
					iter = " and ";
				}
				if (filter.getOperator().equals("not in")
						|| filter.getOperator().equals("in")
						|| filter.getOperator().equals("is not null")
						|| filter.getOperator().equals("is null")
						|| filter.getOperator().equals("like")) {
					if (!(filter.getOperator().equals("not in") || filter
							.getOperator().equals("in"))
							&& !filter.getOperator().equals("like")) {
						where += iter + filter.getField() + " "
								+ filter.getOperator();
					}
					if (filter.getOperator().equals("in")
							|| filter.getOperator().equals("not in")) {
						where += iter + filter.getField() + " "
								+ filter.getOperator() + " ( "
								+ valoresIn(filter) + " )";
					}
					if (filter.getOperator().equals("like")) {
						where += iter + " upper(" + filter.getField()
								+ ") " + filter.getOperator() + " ? ";
					}
				} else {
					where += iter + filter.getField() + " "
							+ filter.getOperator() + " ? ";
				}
			}
		}
		ret += where;
		return ret;
	}

	/**
	 * Filter values are passed only when the list is non-empty, since getFilterObjects returns
	 * null otherwise.
	 */
	public static int doDeleteStatement(Connection conn, Object obj,
			String table, List<Filter> filtros) throws SQLException,
			StatementException {
		String select = getDeleteStatement(obj.getClass(), table, filtros);
		Object[] params = getFilterObjects(filtros);
		QueryRunner qry = new QueryRunner();
		if (filtros != null && filtros.size() > 0) {
			return qry.update(conn, select, params);
		} else {
			return qry.update(conn, select);
		}
	}

	/**
	 * Deletes by one column, taking its value from obj's matching getter.
	 */
	public static int doDeleteStatement(Connection conn, Object obj,
			String table, String id) throws SQLException, StatementException {
		String update = getDeleteStatement(obj.getClass(), table, id);
		Object[] params = getDeleteValues(obj, id);
		QueryRunner qry = new QueryRunner();
		return qry.update(conn, update, params);
	}

	/**
	 * Appends a second key condition after the first. For ids A and B the statement is "delete
	 * from T where A = ? and B = ? ", with the values [getA(), getB()] in that order.
	 */
	public static int doDeleteStatement(Connection conn, Object obj,
			String table, String id, String id2) throws SQLException,
			StatementException {
		String update = getDeleteStatement(obj.getClass(), table, id);
		update += " and " + id2 + " = ? ";
		Object[] params = getDeleteValues(obj, id);
		Object[] params2 = getDeleteValues(obj, id2);
		Object[] params3 = new Object[2];
		params3[0] = params[0];
		params3[1] = params2[0];
		QueryRunner qry = new QueryRunner();
		return qry.update(conn, update, params3);
	}

	/**
	 * Conditions and values both follow getter order, so the placeholders and the array line up.
	 */
	public static int doDeleteStatement(Connection conn, Object obj,
			String table, String[] ids) throws SQLException,
			StatementException {
		String update = getDeleteStatement(obj.getClass(), table, ids);
		Object[] params = getDeleteValues(obj, ids);
		QueryRunner qry = new QueryRunner();
		return qry.update(conn, update, params);
	}
}
