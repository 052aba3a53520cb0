/*
 * Reads and writes rows of the sec_agrupacion table through SQLSentences, keyed by
 * secagrupacionid, and records each insert, update and delete in the audit log through BitacoraDAO
 * on the same connection the caller passes in. insert logs the id already held by the Agrupacion,
 * so that id should be set, for example from secuencia, before the call. update and delete read
 * the stored row first, so the audit entry carries the values as they were before the change.
 */
package com.solnolix.ms.seguridad.dao;

import com.solnolix.db.Filter;
import com.solnolix.db.Order;
import com.solnolix.db.SQLSentences;
import com.solnolix.db.StatementException;
import com.solnolix.ms.seguridad.excepciones.ExcepcionSeguridad;
import com.solnolix.ms.seguridad.orm.Agrupacion;
import com.solnolix.ms.seguridad.orm.Usuario;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbutils.DbUtils;

public class AgrupacionDAO {

    /**
     * Draws the next value of the Oracle sequence sec_agrupacion_SQ from dual; each call consumes
     * a value even if the id is never used. The statement and result set are closed in finally,
     * and the connection is left open for the caller.
     */
    public BigDecimal secuencia(Connection conn) throws SQLException {
        Statement stm = conn.createStatement();
        ResultSet rst = null;
        try {
            rst = stm.executeQuery("select sec_agrupacion_SQ.nextval from dual");
            rst.next();
            return rst.getBigDecimal(1);
        } finally {
            DbUtils.closeQuietly(rst);
            DbUtils.closeQuietly(stm);
        }
    }

    public void insert(Connection conn, Agrupacion agrupacion, Usuario usuario) throws SQLException,
            StatementException, ExcepcionSeguridad {

        SQLSentences.doInsertStatement(conn, agrupacion, "sec_agrupacion");

        // The audit call takes key values as an array; here it has one element, the id read back
        // from the object after the insert.
        BigDecimal[] llaves = new BigDecimal[1];
        llaves[0] = agrupacion.getSecagrupacionid();

        BitacoraDAO bitacora = new BitacoraDAO();
        // A null old state marks a creation; the log row is written through the caller's
        // connection, so it shares that connection's transaction.
        bitacora.generaBitacora(conn, null, agrupacion, usuario, "sec_agrupacion", "INSERTAR", llaves);

    }

    public void update(Connection conn, Agrupacion agrupacion, Usuario usuario) throws SQLException,
            StatementException, ExcepcionSeguridad {
        // Read before the update runs, so ant holds the stored values; read afterwards, it would
        // equal the new ones and the log would show no change. ant is null if no row has that id.
        Agrupacion ant = obtenerAgrupacion(conn, agrupacion.getSecagrupacionid());

        // The column that matches the row to change; SQLSentences receives it as the key list.
        String[] ids = { "secagrupacionid" };

        SQLSentences.doUpdateStatement(conn, agrupacion, "sec_agrupacion", ids);

        BigDecimal[] llaves = new BigDecimal[1];
        llaves[0] = agrupacion.getSecagrupacionid();

        BitacoraDAO bitacora = new BitacoraDAO();
        bitacora.generaBitacora(conn, ant, agrupacion, usuario, "sec_agrupacion", "MODIFICAR", llaves);

    }

    public void delete(Connection conn, Agrupacion agrupacion, Usuario usuario) throws SQLException,
            StatementException, ExcepcionSeguridad {
        // Must run before the delete, because once the row is gone the lookup returns null and the
        // log would lose the deleted values.
        Agrupacion ant = obtenerAgrupacion(conn, agrupacion.getSecagrupacionid());

        String[] ids = { "secagrupacionid" };

        SQLSentences.doDeleteStatement(conn, agrupacion, "sec_agrupacion", ids);

        BigDecimal[] llaves = new BigDecimal[1];
        llaves[0] = agrupacion.getSecagrupacionid();

        BitacoraDAO bitacora = new BitacoraDAO();
        // A null new state marks a removal, mirroring the null old state in insert.
        bitacora.generaBitacora(conn, ant, null, usuario, "sec_agrupacion", "ELIMINAR", llaves);

    }

    /**
     * Runs the caller's SQL text as given and maps each row to Agrupacion.
     */
    public List<Agrupacion> select(Connection conn, String query) throws SQLException, StatementException {
        return SQLSentences.doSelectStatement(conn, Agrupacion.class, query);
    }

    public List<Agrupacion> select(Connection conn, List<Filter> filtros, List<Order> orden) throws SQLException,
            StatementException {
        return SQLSentences.doSelectStatement(conn, Agrupacion.class, "sec_agrupacion", filtros, orden);
    }

    /**
     * min and max are passed unchanged to SQLSentences as the row window for paging.
     */
    public List<Agrupacion> select(Connection conn, int min, int max, List<Filter> filtros, List<Order> orden)
            throws SQLException, StatementException {
        return SQLSentences.doSelectStatement(conn, Agrupacion.class, "sec_agrupacion", min, max, filtros, orden);
    }

    public BigDecimal count(Connection conn, List<Filter> filtros) throws SQLException, StatementException {
        return SQLSentences.doCount(conn, "sec_agrupacion", filtros);
    }

    /**
     * Returns the first row whose secagrupacionid equals the argument, or null when none matches.
     * With no order given, which row comes first among duplicates is up to the database.
     */
    public Agrupacion obtenerAgrupacion(Connection conn, BigDecimal secagrupacionid) throws SQLException,
            StatementException {
        Agrupacion ret = null;
        List<Filter> filter = new ArrayList<Filter>();
        filter.add(new Filter("secagrupacionid", "=", secagrupacionid));

        List<Agrupacion> agr = null;
        agr = this.select(conn, filter, null);

        if (agr != null && agr.size() > 0) {
            ret = agr.get(0);
        }

        return ret;
    }

}
