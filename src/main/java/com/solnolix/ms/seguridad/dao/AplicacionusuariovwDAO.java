/*
 * Reads rows of the sec_aplicacion_usuario_vw view as Aplicacionusuariovw objects and deletes the
 * matching sec_aplicacion_usuario link. Every read goes through SQLSentences, and the two
 * obtenerAplicacion lookups build one equality filter, reuse the filtered select and keep only the
 * first row. delete loads the current link through AplicacionusuarioDAO, removes it, then writes
 * an ELIMINAR audit entry through BitacoraDAO on the same connection.
 */
package com.solnolix.ms.seguridad.dao;

import com.solnolix.db.Filter;
import com.solnolix.db.Order;
import com.solnolix.db.SQLSentences;
import com.solnolix.db.StatementException;
import com.solnolix.ms.seguridad.excepciones.ExcepcionSeguridad;
import com.solnolix.ms.seguridad.orm.Aplicacionusuario;
import com.solnolix.ms.seguridad.orm.Aplicacionusuariovw;
import com.solnolix.ms.seguridad.orm.Usuario;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AplicacionusuariovwDAO {

	public AplicacionusuariovwDAO() {
	}

	/**
	 * Runs the caller's SQL text as given and maps each row to Aplicacionusuariovw, adding no
	 * table, filter or order.
	 */
	public List<Aplicacionusuariovw> select(Connection cnx, String sql) throws SQLException, StatementException {

		return SQLSentences.doSelectStatement(cnx, Aplicacionusuariovw.class, sql);
	}

	public List<Aplicacionusuariovw> select(Connection cnx, List<Filter> filtros, List<Order> ordenar) throws SQLException, StatementException {

		return SQLSentences.doSelectStatement(cnx, Aplicacionusuariovw.class, "sec_aplicacion_usuario_vw", filtros, ordenar);
	}

	public List<Aplicacionusuariovw> select(Connection cnx, int limite_min, int limite_max, List<Filter> filtros, List<Order> ordenar)
			throws SQLException, StatementException {

		return SQLSentences.doSelectStatement(cnx, Aplicacionusuariovw.class, "sec_aplicacion_usuario_vw", limite_min, limite_max, filtros, ordenar);
	}

	public BigDecimal count(Connection cnx, List<Filter> filtros) throws SQLException, StatementException {

		return SQLSentences.doCount(cnx, "sec_aplicacion_usuario_vw", filtros);
	}

	/**
	 * Returns null when no row has this name; no order is requested, so if several rows match,
	 * which one is returned is not fixed.
	 */
	public Aplicacionusuariovw obtenerAplicacion(Connection cnx, String nombre) throws SQLException, StatementException {
		Aplicacionusuariovw ap = null;
		List<Filter> filtro = new ArrayList<Filter>();
		filtro.add(new Filter("nombre", "=", nombre));
		List<Aplicacionusuariovw> lst = this.select(cnx, filtro, null);
		if (lst != null && !lst.isEmpty()) {
			ap = lst.get(0);
		}
		return ap;
	}

	public Aplicacionusuariovw obtenerAplicacion(Connection cnx, BigDecimal secaplicacionid) throws SQLException, StatementException {
		Aplicacionusuariovw ap = null;
		List<Filter> filtro = new ArrayList<Filter>();
		filtro.add(new Filter("secaplicacionid", "=", secaplicacionid));
		List<Aplicacionusuariovw> lst = this.select(cnx, filtro, null);
		if (lst != null && !lst.isEmpty()) {
			ap = lst.get(0);
		}
		return ap;
	}

	public void delete(Connection cnx, Aplicacionusuariovw key, Usuario usuario) throws SQLException, StatementException, ExcepcionSeguridad {
		// Read before the delete so the audit entry can hold the link as it was; after the delete
		// it could no longer be found.
		Aplicacionusuario anterior = new AplicacionusuarioDAO().obtenerAplicacionusuario(cnx, key.getSecaplicacionid(), key.getSecusuarioid());
		String[] pks = { "secusuarioid", "secaplicacionid" };
		// The view object only supplies the key values; the row removed is in the base table,
		// matched on both user id and application id.
		SQLSentences.doDeleteStatement(cnx, key, "sec_aplicacion_usuario", pks);

		// Audit keys go application first, user second, becoming id1 and id2 of the log row in
		// generaBitacora.
		BigDecimal[] llaves = new BigDecimal[2];
		llaves[0] = key.getSecaplicacionid();
		llaves[1] = key.getSecusuarioid();
		BitacoraDAO bitacora = new BitacoraDAO();
		bitacora.generaBitacora(cnx, anterior, null, usuario, "sec_aplicacion_usuario", "ELIMINAR", llaves);
	}

}
