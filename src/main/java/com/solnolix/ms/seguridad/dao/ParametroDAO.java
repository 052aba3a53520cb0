package com.solnolix.ms.seguridad.dao;

import com.solnolix.ms.seguridad.orm.Parametro;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbutils.DbUtils;
import org.apache.log4j.Logger;

/**
 * La clase ParametroDAO.
 * 
 */
public class ParametroDAO {
	private static final Logger log = Logger.getLogger(ParametroDAO.class);

	/**
	 * Obtiene el parametro y el valor del parametro según el pais, la agrupacion y el
	 * nombre
	 * 
	 * @param conn
	 * @return
	 */
	public List<Parametro> getParametro(Connection conn, String pais, String agrupacion, String nombre) {
		// SQL errors are logged and not rethrown. A failure returns the rows read so far, possibly
		// none, just like a search with no match.
		List<Parametro> listParametro = new ArrayList<Parametro>();
		ResultSet rs = null;
		PreparedStatement stm = null;
		try {
			// The inner finally closes the statement and result set. The outer catch also handles
			// errors thrown while closing them.
			try {
				String sql = new StringBuilder(" select nombre, valor ")
				.append(" from tc_amt_parametro ")
				.append(" where tcamtpais = ? ")
				.append(" and upper(agrupacion) = upper(?) ")
				.append(" and upper(nombre) LIKE upper(?) ")
				.toString();

				stm = conn.prepareStatement(sql);
				stm.setString(1, pais);
				stm.setString(2, agrupacion);
				// A null nombre becomes "%null%". A % or _ inside nombre also acts as a LIKE
				// wildcard.
				stm.setString(3, "%" + nombre + "%");

				rs = stm.executeQuery();

				while (rs.next()) {

					Parametro parametro = new Parametro();

					parametro.setNombre(rs.getString(1));

					parametro.setValor(rs.getString(2));

					listParametro.add(parametro);
				}

			} finally {
				if (rs != null) {
					rs.close();
				}
				if (stm != null) {
					stm.close();
				}
			}
		} catch (SQLException e) {
			log.error(e.getMessage(), e);
		}
		return listParametro;
	}

	/**
	 * Obtiene el parametro y el valor del parametro según el area, agrupacion y
	 * el nombre
	 * 
	 * @param conn
	 * @return
	 */
	public List<Parametro> getParametro2(Connection conn, String agrupacion, String nombre, String area) throws SQLException {
		// Name and agrupacion must match exactly, ignoring case. The join returns one row per
		// country of the given area that defines the parameter, with its tcamtpais.
		List<Parametro> listParametro = new ArrayList<Parametro>();
		PreparedStatement stm = null;
		ResultSet rst = null;
		try {
			try {
				String sql = new StringBuilder(" select param.nombre, param.valor, param.tcamtpais ")
				.append(" from   tc_amt_parametro param, tc_amt_pais pais ")
				.append(" where  param.tcamtpais = pais.tcamtpais ")
				.append(" and    pais.area = ? ")
				.append(" and    upper(agrupacion) = upper(?) ")
				.append(" and    upper(param.nombre) = upper(?) ")
				.toString();

				stm = conn.prepareStatement(sql);
				stm.setString(1, area);
				stm.setString(2, agrupacion);
				stm.setString(3, nombre);
				rst = stm.executeQuery();

				while (rst.next()) {

					Parametro parametro = new Parametro();

					parametro.setNombre(rst.getString(1));

					parametro.setValor(rst.getString(2));
					
					parametro.setTcamtpais(rst.getBigDecimal(3));
					
					listParametro.add(parametro);
				}
			} finally {
				DbUtils.closeQuietly(rst);
				DbUtils.closeQuietly(stm);
			}
		} catch (SQLException e) {
			log.error(e.getMessage(), e);
			// Unlike getParametro, the error is rethrown after logging.
			throw e;
		}
		return listParametro;
	}

	/**
	 * Otorga los parametros de una agrupacion cuyo nombre empieza con el valor dado
	 * @param conn La conexion a la base de datos
	 * @param agrupacion La agrupacion
	 * @param nombre El inicio del nombre del parametro 
	 * @param area El area de ejecucion de la aplicacion
	 * @throws SQLException 
	 */
	public List<Parametro> getParametro3(Connection conn, String agrupacion, String nombre, String area) throws SQLException {
		// A prefix search that is case sensitive, unlike the other two methods. "MAX" finds
		// "MAX_INTENTOS" but not "max_intentos".
		List<Parametro> listParametro = new ArrayList<Parametro>();
		PreparedStatement stm = null;
		ResultSet rst = null;
		try {
			try {
				String sql = new StringBuilder(" select param.nombre, param.valor, param.tcamtpais ")
				.append(" from   tc_amt_parametro param, tc_amt_pais pais ")
				.append(" where  param.tcamtpais = pais.tcamtpais ")
				.append(" and    pais.area = ? ")
				.append(" and    agrupacion = ?")
				.append(" and    param.nombre LIKE ?")
				.toString();

				stm = conn.prepareStatement(sql);
				stm.setString(1, area);
				stm.setString(2, agrupacion);
				// Only a trailing % is added, so nombre must be the start of the name. A % or _ in
				// nombre still acts as a wildcard.
				stm.setString(3, nombre + "%");
				rst = stm.executeQuery();

				while (rst.next()) {

					Parametro parametro = new Parametro();

					parametro.setNombre(rst.getString(1));

					parametro.setValor(rst.getString(2));

					parametro.setTcamtpais(rst.getBigDecimal(3));
					
					listParametro.add(parametro);
				}
			} finally {
				if (rst != null) {
					rst.close();
				}
				if (stm != null) {
					stm.close();
				}
			}
		} catch (SQLException e) {
			log.error(e.getMessage(), e);
			throw e;
		}
		return listParametro;
	}
}
