/*
 * Maps rows of sec_log_aplicacion, keyed by seclogaplicacionid, through SQLSentences for insert,
 * update, delete, selects and counts, and draws new ids from an Oracle sequence. No writes here
 * are audited; they run directly on the caller's connection.
 */
package com.solnolix.ms.seguridad.dao;

import com.solnolix.db.Filter;
import com.solnolix.db.Order;
import com.solnolix.db.SQLSentences;
import com.solnolix.db.StatementException;
import com.solnolix.ms.seguridad.orm.Logaplicacion;
import com.solnolix.ms.seguridad.orm.Logaplicacionvw;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import org.apache.commons.dbutils.DbUtils;

public class LogaplicacionDAO {
	/**
	 * Each call advances sec_log_aplicacion_SQ by one. The result set and statement are closed in
	 * the finally block, result set first.
	 */
	public BigDecimal secuencia(Connection conn) throws SQLException {
		Statement stm = conn.createStatement();
		ResultSet rst = null;
		try {
			rst = stm.executeQuery("select sec_log_aplicacion_SQ.nextval from dual");
			rst.next();
			return rst.getBigDecimal(1);
		} finally {
			DbUtils.closeQuietly(rst);
			DbUtils.closeQuietly(stm);
		}
	}

	public void insert(Connection conn, Logaplicacion seclogaplicacion) throws SQLException, StatementException {
		SQLSentences.doInsertStatement(conn, seclogaplicacion, "sec_log_aplicacion");
	}

	public void update(Connection conn, Logaplicacion seclogaplicacion) throws SQLException, StatementException {
		String[] ids = { "seclogaplicacionid" };
		SQLSentences.doUpdateStatement(conn, seclogaplicacion, "sec_log_aplicacion", ids);
	}

	public void delete(Connection conn, Logaplicacion seclogaplicacion) throws SQLException, StatementException {
		String[] ids = { "seclogaplicacionid" };
		SQLSentences.doDeleteStatement(conn, seclogaplicacion, "sec_log_aplicacion", ids);
	}

	public List<Logaplicacion> select(Connection conn, String query) throws SQLException, StatementException {
		return SQLSentences.doSelectStatement(conn, Logaplicacion.class, query);
	}

	/**
	 * Filtered, unpaged reads come from the view sec_log_aplicacion_vw as Logaplicacionvw, while
	 * the raw and paged reads and count use the base table, so callers get a different type
	 * depending on the overload.
	 */
	public List<Logaplicacionvw> select(Connection conn, List<Filter> filtros, List<Order> orden)
			throws SQLException, StatementException {
		return SQLSentences.doSelectStatement(conn, Logaplicacionvw.class, "sec_log_aplicacion_vw", filtros, orden);
	}

	public List<Logaplicacion> select(Connection conn, int min, int max, List<Filter> filtros, List<Order> orden)
			throws SQLException, StatementException {
		return SQLSentences.doSelectStatement(conn, Logaplicacion.class, "sec_log_aplicacion", min, max, filtros,
				orden);
	}

	/**
	 * Counts the base table with the given filters, so it matches the paged select, which reads
	 * the same table, rather than the view-based select.
	 */
	public BigDecimal count(Connection conn, List<Filter> filtros) throws SQLException, StatementException {
		return SQLSentences.doCount(conn, "sec_log_aplicacion", filtros);
	}
}
