/*
 * Keeps user attribute rows in sec_atributo_usuario and logs each change. New ids can be drawn
 * from a database sequence with secuencia. insert, update and delete run their statement through
 * SQLSentences and then hand the before and after objects to BitacoraDAO.generaBitacora with the
 * row id as the single audit key. update and delete read the stored row by id first so the log
 * records the prior values. The single-row lookups build equality filters and return the first
 * match, or null when there is none.
 */
package com.solnolix.ms.seguridad.dao;

import com.solnolix.db.Filter;
import com.solnolix.db.Order;
import com.solnolix.db.SQLSentences;
import com.solnolix.db.StatementException;
import com.solnolix.ms.seguridad.excepciones.ExcepcionSeguridad;
import com.solnolix.ms.seguridad.orm.Atributousuario;
import com.solnolix.ms.seguridad.orm.Usuario;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbutils.DbUtils;

public class AtributousuarioDAO {
	public AtributousuarioDAO() {
	}

	/**
	 * Each call consumes one value of sec_atributo_usuario_SQ even if the caller never stores it;
	 * the result set and statement are closed quietly whether the read succeeds or throws.
	 */
	public BigDecimal secuencia(Connection cnx) throws SQLException {
		Statement stm;
		ResultSet rst = null;
		stm = cnx.createStatement();
		try {
			rst = stm.executeQuery("select sec_atributo_usuario_SQ.nextval from dual");
			rst.next();
			return rst.getBigDecimal(1);
		} finally {
			DbUtils.closeQuietly(rst);
			DbUtils.closeQuietly(stm);
		}
	}

	public void insert(Connection cnx, Atributousuario atributousuario, Usuario usuario) throws SQLException, StatementException, ExcepcionSeguridad {

		// The object must already carry its id, since the same value is stored and used as the
		// audit key; there is no earlier state, so anterior is passed as null.
		SQLSentences.doInsertStatement(cnx, atributousuario, "sec_atributo_usuario");
		BitacoraDAO bitacora = new BitacoraDAO();
		BigDecimal[] llaves = new BigDecimal[1];
		llaves[0] = atributousuario.getSecatributousuarioid();
		bitacora.generaBitacora(cnx, null, atributousuario, usuario, "sec_atributo_usuario", "INSERTAR", llaves);

	}

	public void update(Connection cnx, Atributousuario atributousuario, Usuario usuario) throws SQLException, StatementException, ExcepcionSeguridad {

		// Loaded before the update, because afterwards the stored row would equal the new values
		// and the log would lose the old ones.
		Atributousuario anterior = this.obtenerAtributoUsuario(cnx, atributousuario.getSecatributousuarioid());
		String[] pks = { "secatributousuarioid" };
		SQLSentences.doUpdateStatement(cnx, atributousuario, "sec_atributo_usuario", pks);
		BigDecimal[] llaves = new BigDecimal[1];
		llaves[0] = atributousuario.getSecatributousuarioid();
		BitacoraDAO bitacora = new BitacoraDAO();
		bitacora.generaBitacora(cnx, anterior, atributousuario, usuario, "sec_atributo_usuario", "MODIFICAR", llaves);
	}

	public void delete(Connection cnx, Atributousuario atributousuario, Usuario usuario) throws SQLException, StatementException, ExcepcionSeguridad {

		Atributousuario anterior = this.obtenerAtributoUsuario(cnx, atributousuario.getSecatributousuarioid());
		String[] pks = { "secatributousuarioid" };

		SQLSentences.doDeleteStatement(cnx, atributousuario, "sec_atributo_usuario", pks);

		BigDecimal[] llaves = new BigDecimal[1];
		llaves[0] = atributousuario.getSecatributousuarioid();
		BitacoraDAO bitacora = new BitacoraDAO();
		// A null new value marks the deletion, so only the earlier state is written to the log.
		bitacora.generaBitacora(cnx, anterior, null, usuario, "sec_atributo_usuario", "ELIMINAR", llaves);
	}

	public List<Atributousuario> select(Connection cnx, String sql) throws SQLException, StatementException {

		return SQLSentences.doSelectStatement(cnx, Atributousuario.class, sql);
	}

	public List<Atributousuario> select(Connection cnx, List<Filter> filtros, List<Order> ordenar) throws SQLException, StatementException {

		return SQLSentences.doSelectStatement(cnx, Atributousuario.class, "sec_atributo_usuario", filtros, ordenar);
	}

	public List<Atributousuario> select(Connection cnx, int limite_min, int limite_max, List<Filter> filtros, List<Order> ordenar) throws SQLException, StatementException {

		return SQLSentences.doSelectStatement(cnx, Atributousuario.class, "sec_atributo_usuario", limite_min, limite_max, filtros, ordenar);
	}

	public BigDecimal count(Connection cnx, List<Filter> filtros) throws SQLException, StatementException {

		return SQLSentences.doCount(cnx, "sec_atributo_usuario", filtros);
	}

	/**
	 * Matches both name and owner, so usuario must not be null; sorting by name changes nothing
	 * among rows that share the same name, and the first one is returned.
	 */
	public Atributousuario obtenerAtributoUsuario(Connection cnx, String nombre, Usuario usuario) throws SQLException, StatementException {
		Atributousuario ret = null;
		List<Atributousuario> ats = null;
		List<Filter> filtros = new ArrayList<Filter>();
		List<Order> orden = new ArrayList<Order>();
		filtros.add(new Filter("nombre", "=", nombre));
		filtros.add(new Filter("secusuarioid", "=", usuario.getSecusuarioid()));
		orden.add(new Order("nombre", "asc"));
		ats = this.select(cnx, filtros, orden);
		if (ats != null && !ats.isEmpty()) {
			ret = ats.get(0);
		}
		return ret;
	}

	public Atributousuario obtenerAtributoUsuario(Connection cnx, BigDecimal secatributousuarioid) throws SQLException, StatementException {
		Atributousuario ret = null;
		List<Atributousuario> ats = null;
		List<Filter> filtros = new ArrayList<Filter>();
		filtros.add(new Filter("secatributousuarioid", "=", secatributousuarioid));
		ats = this.select(cnx, filtros, null);
		if (ats != null && !ats.isEmpty()) {
			ret = ats.get(0);
		}
		return ret;
	}

	/**
	 * Returns whatever select gives back, possibly an empty list, with no order requested.
	 */
	public List<Atributousuario> obtenerAtributoXUsuario(Connection cnx, BigDecimal secusuarioid) throws SQLException, StatementException {

		List<Atributousuario> ats = null;
		List<Filter> filtros = new ArrayList<Filter>();
		filtros.add(new Filter("secusuarioid", "=", secusuarioid));
		ats = this.select(cnx, filtros, null);
		return ats;
	}
}
