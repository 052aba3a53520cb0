/*
 * Reads and writes rows of sec_parametros and records each write through BitacoraDAO. The
 * parameter name nombre_parametro is the key for update, delete and lookup. Update and delete load
 * the stored row by name first so the audit entry receives the previous state, then run the
 * statement, then audit. Insert has no previous state and delete no new state. Unlike the other
 * audited DAOs, the audit keys array passed here is null.
 */
package com.solnolix.ms.seguridad.dao;

import com.solnolix.db.Filter;
import com.solnolix.db.Order;
import com.solnolix.db.SQLSentences;
import com.solnolix.db.StatementException;
import com.solnolix.ms.seguridad.excepciones.ExcepcionSeguridad;
import com.solnolix.ms.seguridad.orm.Parametros;
import com.solnolix.ms.seguridad.orm.Usuario;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbutils.DbUtils;

public class ParametrosDAO {
	/**
	 * Draws the next value of sec_parametros_SQ and closes the result set and statement in the
	 * finally block. Insert does not call it, because these rows are keyed by name.
	 */
	public BigDecimal secuencia(Connection conn) throws SQLException {
		Statement stm = conn.createStatement();
		ResultSet rst = null;
		try {
			rst = stm.executeQuery("select sec_parametros_SQ.nextval from dual");
			rst.next();
			return rst.getBigDecimal(1);
		} finally {
			DbUtils.closeQuietly(rst);
			DbUtils.closeQuietly(stm);
		}
	}

	public void insert(Connection conn, Parametros parametros, Usuario usuario)
			throws SQLException, StatementException, ExcepcionSeguridad {
		SQLSentences.doInsertStatement(conn, parametros, "sec_parametros");

		BitacoraDAO bitacora = new BitacoraDAO();
		bitacora.generaBitacora(conn, null, parametros, usuario, "sec_parametros", "INSERTAR", null);
	}

	public void update(Connection conn, Parametros parametros, Usuario usuario)
			throws SQLException, StatementException, ExcepcionSeguridad {
		// Loaded by name before the update so the audit has the old value. Because the name is
		// also the update key, changing it through this method targets a different row, or none.
		Parametros ant = obtenerParametro(conn, parametros.getNombre_parametro());

		String[] ids = { "nombre_parametro" };
		SQLSentences.doUpdateStatement(conn, parametros, "sec_parametros", ids);

		BitacoraDAO bitacora = new BitacoraDAO();
		bitacora.generaBitacora(conn, ant, parametros, usuario, "sec_parametros", "MODIFICAR", null);
	}

	public void delete(Connection conn, Parametros parametros, Usuario usuario)
			throws SQLException, StatementException, ExcepcionSeguridad {
		// Must precede the delete, which removes the row this lookup would return.
		Parametros ant = obtenerParametro(conn, parametros.getNombre_parametro());

		String[] ids = { "nombre_parametro" };
		SQLSentences.doDeleteStatement(conn, parametros, "sec_parametros", ids);

		BitacoraDAO bitacora = new BitacoraDAO();
		bitacora.generaBitacora(conn, ant, null, usuario, "sec_parametros", "ELIMINAR", null);
	}

	public List<Parametros> select(Connection conn, String query) throws SQLException, StatementException {
		return SQLSentences.doSelectStatement(conn, Parametros.class, query);
	}

	public List<Parametros> select(Connection conn, List<Filter> filtros, List<Order> orden)
			throws SQLException, StatementException {
		return SQLSentences.doSelectStatement(conn, Parametros.class, "sec_parametros", filtros, orden);
	}

	public List<Parametros> select(Connection conn, int min, int max, List<Filter> filtros, List<Order> orden)
			throws SQLException, StatementException {
		return SQLSentences.doSelectStatement(conn, Parametros.class, "sec_parametros", min, max, filtros, orden);
	}

	public BigDecimal count(Connection conn, List<Filter> filtros)
			throws SQLException, StatementException {
		return SQLSentences.doCount(conn, "sec_parametros", filtros);
	}

	/**
	 * Equality match on nombre_parametro through the filtered select; returns the first row, or
	 * null when the list is null or empty.
	 */
	public Parametros obtenerParametro(Connection conn, String nombre)
			throws SQLException, StatementException {
		Parametros ret = null;
		List<Filter> filter = new ArrayList<>();
		List<Parametros> params = null;
		filter.add(new Filter("nombre_parametro", "=", nombre));
		params = select(conn, filter, null);
		if (params != null && !params.isEmpty()) {
			ret = params.get(0);
		}
		return ret;
	}
}
