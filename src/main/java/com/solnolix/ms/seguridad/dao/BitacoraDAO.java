/*
 * Stores audit entries in sec_bitacora and builds their text from any object by reflection.
 * AtributousuarioDAO and AplicacionusuariovwDAO call generaBitacora after their changes; it fills
 * a Bitacora with the acting user, action, table, current time, up to two key ids and before and
 * after snapshots from generaStringBitacora, then inserts it on the same connection. Any failure
 * while building or inserting the entry becomes an ExcepcionSeguridad.
 */
package com.solnolix.ms.seguridad.dao;

import com.solnolix.db.Filter;
import com.solnolix.db.Order;
import com.solnolix.db.SQLSentences;
import com.solnolix.db.StatementException;
import com.solnolix.ms.seguridad.excepciones.ExcepcionSeguridad;
import com.solnolix.ms.seguridad.orm.Bitacora;
import com.solnolix.ms.seguridad.orm.Configuracion;
import com.solnolix.ms.seguridad.orm.Usuario;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import org.apache.commons.dbutils.DbUtils;

public class BitacoraDAO {
	public BitacoraDAO() {
	}

	public BigDecimal secuencia(Connection cnx) throws SQLException {
		Statement stm;
		ResultSet rst = null;
		stm = cnx.createStatement();
		try {
			rst = stm.executeQuery("select sec_bitacora_SQ.nextval from dual");
			rst.next();
			return rst.getBigDecimal(1);
		} finally {
			DbUtils.closeQuietly(rst);
			DbUtils.closeQuietly(stm);
		}
	}

	public void insert(Connection cnx, Bitacora bitacora) throws SQLException, StatementException {

		SQLSentences.doInsertStatement(cnx, bitacora, "sec_bitacora");
	}

	public void update(Connection cnx, Bitacora bitacora) throws SQLException, StatementException {

		String[] pks = { "secbitacoraid" };
		SQLSentences.doUpdateStatement(cnx, bitacora, "sec_bitacora", pks);
	}

	public void delete(Connection cnx, Bitacora bitacora) throws SQLException, StatementException {

		String[] pks = { "secbitacoraid" };
		SQLSentences.doDeleteStatement(cnx, bitacora, "sec_bitacora", pks);
	}

	public List<Bitacora> select(Connection cnx, String sql) throws SQLException, StatementException {

		return SQLSentences.doSelectStatement(cnx, Bitacora.class, sql);
	}

	public List<Bitacora> select(Connection cnx, List<Filter> filtros, List<Order> ordenar) throws SQLException, StatementException {

		return SQLSentences.doSelectStatement(cnx, Bitacora.class, "sec_bitacora", filtros, ordenar);
	}

	public List<Bitacora> select(Connection cnx, int limite_min, int limite_max, List<Filter> filtros, List<Order> ordenar) throws SQLException, StatementException {

		return SQLSentences.doSelectStatement(cnx, Bitacora.class, "sec_bitacora", limite_min, limite_max, filtros, ordenar);
	}

	public BigDecimal count(Connection cnx, List<Filter> filtros) throws SQLException, StatementException {

		return SQLSentences.doCount(cnx, "sec_bitacora", filtros);
	}

	/**
	 * Metodo para registrar la bitacora
	 * 
	 * @param cnx
	 *            conexion a BD
	 * @param anterior
	 *            objeto con el valor anterior
	 * @param nuevo
	 *            objeto con el nuevo valor
	 * @param tabla
	 *            nombre de tabla
	 * @param accion
	 *            nombre de la acción a registrar
	 * @throws ExcepcionSeguridad
	 */
	public void generaBitacora(Connection cnx, Object anterior, Object nuevo, Usuario usuario, String tabla, String accion, BigDecimal[] llaves) throws ExcepcionSeguridad {
		Bitacora bitacora = new Bitacora();

		// usuario is read before the try block, so a null user raises a NullPointerException that
		// is not wrapped.
		bitacora.setSecusuarioid(usuario.getSecusuarioid());
		bitacora.setUsuario(usuario.getUsuario());
		bitacora.setAccion(accion);
		bitacora.setFecha(new Timestamp((new Date()).getTime()));
		try {
			bitacora.setTabla(tabla);

			// A null anterior marks an insert and a null nuevo a delete; the matching value field
			// is then left unset.
			if (anterior != null) {
				bitacora.setValor_anterior(generaStringBitacora(anterior, tabla));
			}
			if (nuevo != null) {
				bitacora.setValor_nuevo(generaStringBitacora(nuevo, tabla));
			}
			// Only the first two keys are stored, index 0 as id1 and index 1 as id2; null entries
			// and any further keys are skipped, and a one-element array leaves id2 unset.
			if (llaves != null && llaves.length >= 1) {
				if (llaves[0] != null)
					bitacora.setId1_tabla(llaves[0]);
			}
			if (llaves != null && llaves.length > 1) {
				if (llaves[1] != null)
					bitacora.setId2_tabla(llaves[1]);
			}
			// Inserted on the caller's connection, so the entry shares that connection's
			// transaction state with the change it records.
			this.insert(cnx, bitacora);
		} catch (Exception e) {
			throw new ExcepcionSeguridad(this.getClass().getName() + ": Ocurrio un error al generar la cadena de valores para registro de bitacora", e);
		}
	}

	/**
	 * Método para generar la cadena de bitacora a partir de un objeto
	 * 
	 * @param obj
	 *            objeto a convertir
	 * @return cadena con la cual se guardara en bitacora
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 * @throws SecurityException
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 * @throws ClassNotFoundException
	 */
	private String generaStringBitacora(Object obj, String tabla) throws ClassNotFoundException, InstantiationException, IllegalAccessException, IllegalArgumentException,
			SecurityException, NoSuchMethodException, InvocationTargetException {
		// getMethods returns public methods including inherited ones, in no fixed order, so the
		// field order in the text can vary.
		Method[] metodos = obj.getClass().getMethods();

		Method m = null;
		String res = "";
		String nombreCampo = "";
		for (int i = 0; i < metodos.length; i++) {
			if (metodos[i].getName().startsWith("get") && !metodos[i].getName().equals("getClass")) {
				// Looks up the no-argument form; a public get method that exists only with
				// parameters makes this throw NoSuchMethodException, which generaBitacora wraps.
				m = obj.getClass().getMethod(metodos[i].getName(), null);

				// Getters returning byte or byte[] are left out so binary content is not written
				// into the text.
				if (!m.getReturnType().getName().equals(byte[].class.getName()) && !m.getReturnType().getName().equals(byte.class.getName())) {

					if (!obj.getClass().getName().equals(Configuracion.class.getName())) {

						// Obtiene el nombre del campo quitando el prefijo "get"
						nombreCampo = metodos[i].getName().substring(3);

						// Each field becomes name = value plus <=>; getNombre returning "a" and
						// getActivo returning 1 give "Nombre = a<=>Activo = 1<=>", and a null
						// value prints as null.
						res += nombreCampo + " = " + m.invoke(obj, null) + "<=>";
					} else {
						// For Configuracion objects, getters whose names end in txt or html, in
						// any letter case, are also left out.
						if (!m.getName().toLowerCase().endsWith("txt") && !m.getName().toLowerCase().endsWith("html")) {
							nombreCampo = metodos[i].getName().substring(3);
							res += nombreCampo + " = " + m.invoke(obj, null) + "<=>";
						}

					} // else
				} // if de byte y byte[]
			} // if de getClass
		} // for
		// Drops the final separator, so the example ends "Activo = 1"; an object with no kept
		// getters yields an empty string.
		if (res.endsWith("<=>")) {
			res = res.substring(0, res.length() - 3);
		} // if
		return res;
	}
}
