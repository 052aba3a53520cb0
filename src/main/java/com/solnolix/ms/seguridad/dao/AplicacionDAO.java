/*
 * Manages sec_aplicacion rows keyed by secaplicacionid and logs each insert, update and delete
 * through BitacoraDAO, reading the prior row first for updates and deletes. It also answers
 * whether a user may use an application. Lookups by name or by id return the first matching row.
 * Permission checks go through obtenerAplicacionesXUsuario, which always adds or keeps a
 * secusuarioid filter and hands the read to AplicacionusuariovwDAO.
 */
package com.solnolix.ms.seguridad.dao;

import com.solnolix.db.Filter;
import com.solnolix.db.Order;
import com.solnolix.db.SQLSentences;
import com.solnolix.db.StatementException;
import com.solnolix.ms.seguridad.excepciones.ExcepcionSeguridad;
import com.solnolix.ms.seguridad.orm.Aplicacion;
import com.solnolix.ms.seguridad.orm.Aplicacionusuariovw;
import com.solnolix.ms.seguridad.orm.Usuario;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbutils.DbUtils;

public class AplicacionDAO {

    /**
     * Next value of sec_aplicacion_SQ; a value that is taken but never inserted is used up, so ids
     * can have gaps.
     */
    public BigDecimal secuencia(Connection conn) throws SQLException {
        Statement stm = conn.createStatement();
        ResultSet rst = null;
        try {
            rst = stm.executeQuery("select sec_aplicacion_SQ.nextval from dual");
            rst.next();
            return rst.getBigDecimal(1);
        } finally {
            DbUtils.closeQuietly(rst);
            DbUtils.closeQuietly(stm);
        }
    }

    public void insert(Connection conn, Aplicacion aplicacion, Usuario usuario) throws SQLException,
            StatementException, ExcepcionSeguridad {
        
        SQLSentences.doInsertStatement(conn, aplicacion, "sec_aplicacion");
        
        BitacoraDAO bitacora = new BitacoraDAO();
        // The key array is filled after the insert from the object's own id, so the id must be set
        // on aplicacion for the log to name the row.
        BigDecimal[] llaves = new BigDecimal[1];
        llaves[0] = aplicacion.getSecaplicacionid();
        bitacora.generaBitacora(conn, null, aplicacion, usuario, "sec_aplicacion", "INSERTAR", llaves);
    }

    public void update(Connection conn, Aplicacion aplicacion, Usuario usuario) throws SQLException,
            StatementException, ExcepcionSeguridad {

        // The prior state is fetched before the update so the audit entry can compare old and new
        // values; it is null when the id is unknown.
        Aplicacion ant = obtenerAplicacion(conn, aplicacion.getSecaplicacionid());

        String[] ids = { "secaplicacionid" };
        SQLSentences.doUpdateStatement(conn, aplicacion, "sec_aplicacion", ids);

        BigDecimal[] llaves = new BigDecimal[1];
        llaves[0] = aplicacion.getSecaplicacionid();

        BitacoraDAO bitacora = new BitacoraDAO();
        bitacora.generaBitacora(conn, ant, aplicacion, usuario, "sec_aplicacion", "MODIFICAR", llaves);
    }

    public void delete(Connection conn, Aplicacion aplicacion, Usuario usuario) throws SQLException,
            StatementException, ExcepcionSeguridad {

        // Read before the row is removed, since afterwards it could not be found.
        Aplicacion ant = obtenerAplicacion(conn, aplicacion.getSecaplicacionid());

        String[] ids = { "secaplicacionid" };
        SQLSentences.doDeleteStatement(conn, aplicacion, "sec_aplicacion", ids);

        BigDecimal[] llaves = new BigDecimal[1];
        llaves[0] = aplicacion.getSecaplicacionid();

        BitacoraDAO bitacora = new BitacoraDAO();
        // A null new state marks the deletion.
        bitacora.generaBitacora(conn, ant, null, usuario, "sec_aplicacion", "ELIMINAR", llaves);
    }

    public List<Aplicacion> select(Connection conn, String query) throws SQLException, StatementException {
        return SQLSentences.doSelectStatement(conn, Aplicacion.class, query);
    }

    public List<Aplicacion> select(Connection conn, List<Filter> filtros, List<Order> orden) throws SQLException,
            StatementException {
        return SQLSentences.doSelectStatement(conn, Aplicacion.class, "sec_aplicacion", filtros, orden);
    }

    public List<Aplicacion> select(Connection conn, int min, int max, List<Filter> filtros, List<Order> orden)
            throws SQLException, StatementException {
        return SQLSentences.doSelectStatement(conn, Aplicacion.class, "sec_aplicacion", min, max, filtros, orden);
    }

    public BigDecimal count(Connection conn, List<Filter> filtros) throws SQLException, StatementException {
        return SQLSentences.doCount(conn, "sec_aplicacion", filtros);
    }

    /**
     * Looks up by the nombre column. Unlike the id overload, a missing name is an error:
     * ExcepcionSeguridad is thrown instead of returning null. A call with a literal null does not
     * compile, because both overloads accept it; a cast is needed to pick one.
     */
    public Aplicacion obtenerAplicacion(Connection conn, String nombre) throws SQLException, StatementException,
            ExcepcionSeguridad {
        Aplicacion aplicacion = null;

        List<Filter> filtro = new ArrayList<Filter>();
        filtro.add(new Filter("nombre", "=", nombre));

        List<Aplicacion> lst = this.select(conn, filtro, null);
        
        if (lst != null && lst.size() > 0) {
            aplicacion = lst.get(0);
        } else
            throw new ExcepcionSeguridad("La aplicación con el nombre indicado no existe.");

        return aplicacion;
    }

    /**
     * Returns the first row with this id, or null when none matches.
     */
    public Aplicacion obtenerAplicacion(Connection conn, BigDecimal secaplicacionid)
            throws SQLException, StatementException {
        Aplicacion aplicacion = null;

        List<Filter> filtro = new ArrayList<Filter>();
        filtro.add(new Filter("secaplicacionid", "=", secaplicacionid));

        List<Aplicacion> lst = this.select(conn, filtro, null);
        if (!lst.isEmpty()) {
            aplicacion = lst.get(0);
        } 

        return aplicacion;
    }

    /**
     * True when the Aplicacionusuariovw view has at least one row for this application id and this
     * user. aplicacion must not be null, because its id is read before any query.
     */
    public boolean tienePermisoAplicacion(Connection conn, Usuario usuario, Aplicacion aplicacion)
            throws SQLException, StatementException {
        boolean ret = false;
        List<Filter> filtros = new ArrayList<Filter>();
        List<Aplicacionusuariovw> app = null;
        Filter f = new Filter("secaplicacionid", "=", aplicacion.getSecaplicacionid());
        filtros.add(f);

        // No order is passed because only the presence of rows matters.
        app = obtenerAplicacionesXUsuario(conn, filtros, null, usuario);
        ret = app != null && app.size() > 0;
        return ret;
    }

    /**
     * Adds the filter secusuarioid = usuario's id unless the list already names secusuarioid. A
     * non-empty list from the caller is changed in place. A null or empty list is replaced by a
     * new one, so in that case the caller's list gets no filter.
     */
    public List<Aplicacionusuariovw> obtenerAplicacionesXUsuario(Connection conn,
            List<Filter> filtrosAplicacion, List<Order> orden, Usuario usuario) throws SQLException,
            StatementException {
        List<Aplicacionusuariovw> usrvw = null;

        if (filtrosAplicacion != null && filtrosAplicacion.size() > 0) {
            boolean existe = false;
            for (Filter f : filtrosAplicacion) {
                // Only the field name is checked, not the operator or value. A secusuarioid filter
                // supplied by the caller therefore stays, and usuario is then not read. Example:
                // [secaplicacionid = 3] with usuario id 5 becomes [secaplicacionid = 3,
                // secusuarioid = 5].
                if (f.getField().equals("secusuarioid")) {
                    existe = true;
                    break;
                }
            }
            if (!existe) {
                filtrosAplicacion.add(new Filter("secusuarioid", "=", usuario.getSecusuarioid()));
            }
        } else {
            filtrosAplicacion = new ArrayList<Filter>();
            filtrosAplicacion.add(new Filter("secusuarioid", "=", usuario.getSecusuarioid()));
        }

        usrvw = new AplicacionusuariovwDAO().select(conn, filtrosAplicacion, orden);
        return usrvw;
    }
}
