/*
 * Maps rows of sec_inicio_sesion, keyed by seciniciosesionid, for insert, update, delete, raw and
 * paged selects and counts, and draws new ids from an Oracle sequence. Writes here go straight to
 * SQLSentences and record no audit entry.
 */
package com.solnolix.ms.seguridad.dao;

import com.solnolix.db.Filter;
import com.solnolix.db.Order;
import com.solnolix.db.SQLSentences;
import com.solnolix.db.StatementException;
import com.solnolix.ms.seguridad.orm.Iniciosesion;
import com.solnolix.ms.seguridad.orm.Iniciosesionvw;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import org.apache.commons.dbutils.DbUtils;

public class IniciosesionDAO {

	/**
	 * Consumes one value of sec_inicio_sesion_SQ per call; the result set and statement are closed
	 * in the finally block even on failure.
	 */
	public BigDecimal secuencia(Connection conn) throws SQLException {
		Statement stm = conn.createStatement();
		ResultSet rst = null;
		try {
			rst = stm.executeQuery("select sec_inicio_sesion_SQ.nextval from dual");
			rst.next();
			return rst.getBigDecimal(1);
		} finally {
			DbUtils.closeQuietly(rst);
			DbUtils.closeQuietly(stm);
		}
	}

	public void insert(Connection conn, Iniciosesion seciniciosesion)
			throws SQLException, StatementException {
		SQLSentences.doInsertStatement(conn, seciniciosesion, "sec_inicio_sesion");
	}

	public void update(Connection conn, Iniciosesion seciniciosesion)
			throws SQLException, StatementException {
		String[] ids = {"seciniciosesionid"};
		SQLSentences.doUpdateStatement(conn, seciniciosesion, "sec_inicio_sesion", ids);
	}

	public void delete(Connection conn, Iniciosesion seciniciosesion)
			throws SQLException, StatementException {
		String[] ids = {"seciniciosesionid"};
		SQLSentences.doDeleteStatement(conn, seciniciosesion, "sec_inicio_sesion", ids);
	}

	public List<Iniciosesion> select(Connection conn, String query)
			throws SQLException, StatementException {
		return SQLSentences.doSelectStatement(conn, Iniciosesion.class, query);
	}

	/**
	 * Unlike the other selects, this one reads the view sec_inicio_sesion_vw and returns
	 * Iniciosesionvw objects, so the filter and order column names must exist in the view.
	 */
	public List<Iniciosesionvw> select(Connection conn, List<Filter> filtros, List<Order> orden)
			throws SQLException, StatementException {
		return SQLSentences.doSelectStatement(conn, Iniciosesionvw.class, "sec_inicio_sesion_vw", filtros, orden);
	}

	public List<Iniciosesion> select(Connection conn, int min, int max, List<Filter> filtros, List<Order> orden)
			throws SQLException, StatementException {
		return SQLSentences.doSelectStatement(conn, Iniciosesion.class, "sec_inicio_sesion", min, max, filtros, orden);
	}

	/**
	 * Counts rows of the base table, not the view used by the filtered select, so the filters must
	 * name columns of the table.
	 */
	public BigDecimal count(Connection conn, List<Filter> filtros)
			throws SQLException, StatementException {
		return SQLSentences.doCount(conn, "sec_inicio_sesion", filtros);
	}
}
