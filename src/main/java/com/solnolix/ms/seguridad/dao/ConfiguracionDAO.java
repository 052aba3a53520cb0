/*
 * Reads and writes rows of sec_configuracion, one per secempresaid, and records each insert,
 * update and delete through BitacoraDAO on the same connection. Update and delete first load the
 * stored row with obtenerConfiguracion so the audit entry gets the state before the change, then
 * run the statement, then write the audit entry. Insert audits with no previous state and delete
 * with no new state. The select and count methods pass filters, order and paging straight to
 * SQLSentences for the same table, and secuencia draws the next number from an Oracle sequence.
 */
package com.solnolix.ms.seguridad.dao;

import com.solnolix.db.Filter;
import com.solnolix.db.Order;
import com.solnolix.db.SQLSentences;
import com.solnolix.db.StatementException;
import com.solnolix.ms.seguridad.excepciones.ExcepcionSeguridad;
import com.solnolix.ms.seguridad.orm.Configuracion;
import com.solnolix.ms.seguridad.orm.Usuario;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbutils.DbUtils;

public class ConfiguracionDAO {

	/**
	 * Each call advances sec_configuracion_SQ, so a number drawn and not used is lost. The result
	 * set is closed before the statement, and both are closed even when the query fails.
	 */
	public BigDecimal secuencia(Connection conn) throws SQLException {
		Statement stm = conn.createStatement();
		ResultSet rst = null;
		try {
			rst = stm.executeQuery("select sec_configuracion_SQ.nextval from dual");
			rst.next();
			return rst.getBigDecimal(1);
		} finally {
			DbUtils.closeQuietly(rst);
			DbUtils.closeQuietly(stm);
		}
	}

	public void insert(Connection conn, Configuracion configuracion, Usuario usuario)
			throws SQLException, StatementException, ExcepcionSeguridad {
		SQLSentences.doInsertStatement(conn, configuracion, "sec_configuracion");

		// The audit key is the company id alone, the same column used as the update and delete
		// key.
		BigDecimal[] llaves = {configuracion.getSecempresaid()};
		BitacoraDAO bitacora = new BitacoraDAO();
		bitacora.generaBitacora(conn, null, configuracion, usuario, "sec_configuracion", "INSERTAR", llaves);
	}

	public void update(Connection conn, Configuracion configuracion, Usuario usuario)
			throws SQLException, StatementException, ExcepcionSeguridad {
		// Must run before the update, since reading afterwards would return the new values; it is
		// null when no row has that id.
		Configuracion ant = obtenerConfiguracion(conn, configuracion.getSecempresaid());
		
		String[] ids = {"secempresaid"};
		SQLSentences.doUpdateStatement(conn, configuracion, "sec_configuracion", ids);
		
		BigDecimal[] llaves = {configuracion.getSecempresaid()};
		BitacoraDAO bitacora = new BitacoraDAO();
		bitacora.generaBitacora(conn, ant, configuracion, usuario, "sec_configuracion", "MODIFICAR", llaves);
	}

	public void delete(Connection conn, Configuracion configuracion, Usuario usuario)
			throws SQLException, StatementException, ExcepcionSeguridad {
		// Loaded before the delete because the row no longer exists afterwards.
		Configuracion ant = obtenerConfiguracion(conn, configuracion.getSecempresaid());
		
		String[] ids = {"secempresaid"};
		SQLSentences.doDeleteStatement(conn, configuracion, "sec_configuracion", ids);
		
		BigDecimal[] llaves = {configuracion.getSecempresaid()};
		BitacoraDAO bitacora = new BitacoraDAO();
		bitacora.generaBitacora(conn, ant, null, usuario, "sec_configuracion", "ELIMINAR", llaves);
	}

	public List<Configuracion> select(Connection conn, String query)
			throws SQLException, StatementException {
		return SQLSentences.doSelectStatement(conn, Configuracion.class, query);
	}

	public List<Configuracion> select(Connection conn, List<Filter> filtros, List<Order> orden)
			throws SQLException, StatementException {
		return SQLSentences.doSelectStatement(conn, Configuracion.class, "sec_configuracion", filtros, orden);
	}

	public List<Configuracion> select(Connection conn, int min, int max, List<Filter> filtros, List<Order> orden)
			throws SQLException, StatementException {
		return SQLSentences.doSelectStatement(conn, Configuracion.class, "sec_configuracion", min, max, filtros, orden);
	}

	public BigDecimal count(Connection conn, List<Filter> filtros)
			throws SQLException, StatementException {
		return SQLSentences.doCount(conn, "sec_configuracion", filtros);
	}

	/**
	 * Returns the first row whose secempresaid equals the given id, or null when the select
	 * returns null or no rows.
	 */
	public Configuracion obtenerConfiguracion(Connection conn, BigDecimal secempresaid) throws SQLException, StatementException {
		Configuracion ret = null;
		List<Configuracion> confs = null;
		List<Filter> filtros = new ArrayList<>();
		
		filtros.add(new Filter("secempresaid", "=", secempresaid));
		
		confs = new ConfiguracionDAO().select(conn, filtros, null);
		if(confs!=null && !confs.isEmpty()) {
			ret = confs.get(0);
		}
		
		return ret;
	}
}
