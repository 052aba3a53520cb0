/*
 * Maintains the sec_aplicacion_usuario table, whose rows are identified by the pair secusuarioid
 * and secaplicacionid rather than by a single id. Update and delete read the current row by both
 * keys before writing. They then log the change to BitacoraDAO with a two-element key array.
 * Insert only writes the row.
 */
package com.solnolix.ms.seguridad.dao;

import com.solnolix.db.Filter;
import com.solnolix.db.Order;
import com.solnolix.db.SQLSentences;
import com.solnolix.db.StatementException;
import com.solnolix.ms.seguridad.excepciones.ExcepcionSeguridad;
import com.solnolix.ms.seguridad.orm.Aplicacionusuario;
import com.solnolix.ms.seguridad.orm.Usuario;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbutils.DbUtils;

public class AplicacionusuarioDAO {

    /**
     * Next value of sec_aplicacion_usuario_SQ; no method here calls it, since rows are keyed by
     * the id pair.
     */
    public BigDecimal secuencia(Connection conn) throws SQLException {
        Statement stm = conn.createStatement();
        ResultSet rst = null;
        try {
            rst = stm.executeQuery("select sec_aplicacion_usuario_SQ.nextval from dual");
            rst.next();
            return rst.getBigDecimal(1);
        } finally {
            DbUtils.closeQuietly(rst);
            DbUtils.closeQuietly(stm);
        }
    }

    /**
     * The usuario argument is not read: only the row is written, and no audit entry is made.
     */
    public void insert(Connection conn, Aplicacionusuario aplicacionusuario, Usuario usuario)
            throws SQLException, StatementException, ExcepcionSeguridad {
        SQLSentences.doInsertStatement(conn, aplicacionusuario, "sec_aplicacion_usuario");
    }

    public void update(Connection conn, Aplicacionusuario aplicacionusuario, Usuario usuario)
            throws SQLException, StatementException, ExcepcionSeguridad {
        // obtenerAplicacionusuario takes the application id first and the user id second, the
        // reverse of the ids and llaves arrays below. It is read before the update so the log gets
        // the old values.
        Aplicacionusuario ant = obtenerAplicacionusuario(conn, aplicacionusuario.getSecaplicacionid(),
                aplicacionusuario.getSecusuarioid());
        // The row is matched on both columns together.
        String[] ids = { "secusuarioid", "secaplicacionid" };
        SQLSentences.doUpdateStatement(conn, aplicacionusuario, "sec_aplicacion_usuario", ids);

        // The order in llaves follows ids: index 0 holds the user id and index 1 the application
        // id. Keep the two arrays aligned if either changes.
        BigDecimal[] llaves = new BigDecimal[2];
        llaves[0] = aplicacionusuario.getSecusuarioid();
        llaves[1] = aplicacionusuario.getSecaplicacionid();

        BitacoraDAO bitacora = new BitacoraDAO();
        bitacora.generaBitacora(conn, ant, aplicacionusuario, usuario, "sec_aplicacion_usuario",
                "MODIFICAR", llaves);
    }

    public void delete(Connection conn, Aplicacionusuario aplicacionusuario, Usuario usuario)
            throws SQLException, StatementException, ExcepcionSeguridad {
        // Read before the delete, because the row cannot be found afterwards.
        Aplicacionusuario ant = obtenerAplicacionusuario(conn, aplicacionusuario.getSecaplicacionid(),
                aplicacionusuario.getSecusuarioid());
        String[] ids = { "secusuarioid", "secaplicacionid" };
        SQLSentences.doDeleteStatement(conn, aplicacionusuario, "sec_aplicacion_usuario", ids);

        BigDecimal[] llaves = new BigDecimal[2];
        llaves[0] = aplicacionusuario.getSecusuarioid();
        llaves[1] = aplicacionusuario.getSecaplicacionid();

        BitacoraDAO bitacora = new BitacoraDAO();
        // A null new state marks the removal.
        bitacora.generaBitacora(conn, ant, null, usuario, "sec_aplicacion_usuario", "ELIMINAR", llaves);
    }

    /**
     * Returns the row for the pair, or null. If several rows match, the first in the database's
     * order is returned.
     */
    public Aplicacionusuario obtenerAplicacionusuario(Connection conn, BigDecimal secaplicacionid,
            BigDecimal secusuarioid) throws SQLException, StatementException {
        Aplicacionusuario ret = null;
        List<Filter> filter = new ArrayList<Filter>();
        filter.add(new Filter("secaplicacionid", "=", secaplicacionid));
        filter.add(new Filter("secusuarioid", "=", secusuarioid));

        List<Aplicacionusuario> apps = select(conn, filter, null);
        if (apps != null && !apps.isEmpty()) {
            ret = apps.get(0);
        }
        
        return ret;
    }

    /**
     * Runs the caller's SQL text as given and maps each row to Aplicacionusuario.
     */
    public List<Aplicacionusuario> select(Connection conn, String query) throws SQLException,
            StatementException {
        return SQLSentences.doSelectStatement(conn, Aplicacionusuario.class, query);
    }

    public List<Aplicacionusuario> select(Connection conn, List<Filter> filtros, List<Order> orden)
            throws SQLException, StatementException {
        return SQLSentences.doSelectStatement(conn, Aplicacionusuario.class, "sec_aplicacion_usuario", filtros, orden);
    }

    /**
     * min and max are passed unchanged to SQLSentences as the row window.
     */
    public List<Aplicacionusuario> select(Connection conn, int min, int max, List<Filter> filtros,
            List<Order> orden) throws SQLException, StatementException {
        return SQLSentences.doSelectStatement(conn ,Aplicacionusuario.class, "sec_aplicacion_usuario", min, max, filtros,
                orden);
    }

    /**
     * Counts rows with the same filter form that select takes.
     */
    public BigDecimal count(Connection conn, List<Filter> filtros) throws SQLException,
            StatementException {
        return SQLSentences.doCount(conn, "sec_aplicacion_usuario", filtros);
    }
}
