/*
 * Reads and writes rows of sec_elemento keyed by secelementoid, auditing each insert, update and
 * delete through BitacoraDAO on the caller's connection. Update and delete fetch the stored row
 * first so the audit entry holds the previous state. Insert passes null as the previous state and
 * delete passes null as the new state. Lookups build Filter lists and go through the filtered
 * select, either by id or by name or label within one application, and secuencia draws the next id
 * from an Oracle sequence.
 */
package com.solnolix.ms.seguridad.dao;

import com.solnolix.db.Filter;
import com.solnolix.db.Order;
import com.solnolix.db.SQLSentences;
import com.solnolix.db.StatementException;
import com.solnolix.ms.seguridad.excepciones.ExcepcionSeguridad;
import com.solnolix.ms.seguridad.orm.Elemento;
import com.solnolix.ms.seguridad.orm.Usuario;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbutils.DbUtils;

public class ElementoDAO {
	/**
	 * Every call consumes one value of sec_elemento_SQ whether or not an insert follows. The
	 * result set and statement are closed in the finally block even if the query throws.
	 */
	public BigDecimal secuencia(Connection conn) throws SQLException {
		Statement stm = conn.createStatement();
		ResultSet rst = null;
		try {
			rst = stm.executeQuery("select sec_elemento_SQ.nextval from dual");
			rst.next();
			return rst.getBigDecimal(1);
		} finally {
			DbUtils.closeQuietly(rst);
			DbUtils.closeQuietly(stm);
		}
	}

	public void insert(Connection conn, Elemento elemento, Usuario usuario)
			throws SQLException, StatementException, ExcepcionSeguridad {
		SQLSentences.doInsertStatement(conn, elemento, "sec_elemento");

		BigDecimal[] llaves = { elemento.getSecelementoid() };
		BitacoraDAO bitacora = new BitacoraDAO();
		bitacora.generaBitacora(conn, null, elemento, usuario, "sec_elemento", "INSERTAR", llaves);
	}

	public void update(Connection conn, Elemento elemento, Usuario usuario)
			throws SQLException, StatementException, ExcepcionSeguridad {
		// Read before the update so the audit compares old and new values; null if no element has
		// this id.
		Elemento ant = obtenerElemento(conn, elemento.getSecelementoid());

		String[] ids = { "secelementoid" };
		SQLSentences.doUpdateStatement(conn, elemento, "sec_elemento", ids);

		BigDecimal[] llaves = { elemento.getSecelementoid() };
		BitacoraDAO bitacora = new BitacoraDAO();
		bitacora.generaBitacora(conn, ant, elemento, usuario, "sec_elemento", "MODIFICAR", llaves);
	}

	public void delete(Connection conn, Elemento elemento, Usuario usuario)
			throws SQLException, StatementException, ExcepcionSeguridad {
		// Fetched before the delete, after which the row is gone.
		Elemento ant = obtenerElemento(conn, elemento.getSecelementoid());

		String[] ids = { "secelementoid" };
		SQLSentences.doDeleteStatement(conn, elemento, "sec_elemento", ids);

		BigDecimal[] llaves = { elemento.getSecelementoid() };
		BitacoraDAO bitacora = new BitacoraDAO();
		bitacora.generaBitacora(conn, ant, null, usuario, "sec_elemento", "ELIMINAR", llaves);
	}

	public List<Elemento> select(Connection conn, String query) throws SQLException, StatementException {
		return SQLSentences.doSelectStatement(conn, Elemento.class, query);
	}

	public List<Elemento> select(Connection conn, List<Filter> filtros, List<Order> orden)
			throws SQLException, StatementException {
		return SQLSentences.doSelectStatement(conn, Elemento.class, "sec_elemento", filtros, orden);
	}

	public List<Elemento> select(Connection conn, int min, int max, List<Filter> filtros, List<Order> orden)
			throws SQLException, StatementException {
		return SQLSentences.doSelectStatement(conn, Elemento.class, "sec_elemento", min, max, filtros, orden);
	}

	public BigDecimal count(Connection conn, List<Filter> filtros)
			throws SQLException, StatementException {
		return SQLSentences.doCount(conn, "sec_elemento", filtros);
	}

	/**
	 * Matches etiqueta when porEtiqueta is true and nombre otherwise, in both cases together with
	 * the application id. For example, porEtiqueta true, nombre "menu" and id 5 select rows with
	 * etiqueta = 'menu' and secaplicacionid = 5. Only the first row is returned when several
	 * match, and null when none do.
	 */
	public Elemento obtenerElemento(Connection conn, String nombre, BigDecimal secaplicacionid, boolean porEtiqueta)
			throws SQLException, StatementException {
		Elemento elemento = null;
		List<Filter> filtro = new ArrayList<>();
		if (porEtiqueta) {
			filtro.add(new Filter("etiqueta", "=", nombre));
		} else {
			filtro.add(new Filter("nombre", "=", nombre));
		}
		filtro.add(new Filter("secaplicacionid", "=", secaplicacionid));
		List<Elemento> lst = select(conn, filtro, null);
		if (lst.size() > 0) {
			elemento = lst.get(0);
		}
		return elemento;
	}
	
	public Elemento obtenerElemento(Connection conn, BigDecimal secelementoid)
			throws SQLException, StatementException {
		Elemento elemento = null;
		List<Filter> filtro = new ArrayList<>();
		filtro.add(new Filter("secelementoid", "=", secelementoid));
		List<Elemento> lst = select(conn, filtro, null);
		if (lst!=null && !lst.isEmpty()) {
			elemento = lst.get(0);
		}
		return elemento;
	}
}
