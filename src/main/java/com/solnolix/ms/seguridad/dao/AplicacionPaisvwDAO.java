/*
 * Read-only queries on the SEC_APLICACION_PAIS_VW view, mapped to AplicacionPaisVW. On top of
 * these, lookups list all rows of one application ordered by cod_area, or fetch one row by
 * application id and cod_area, or by secaplicacionpaisid. Each lookup builds its own filter and
 * order lists and passes them to select. The single-row lookups return the first row or null.
 */
package com.solnolix.ms.seguridad.dao;

import com.solnolix.db.Filter;
import com.solnolix.db.Order;
import com.solnolix.db.SQLSentences;
import com.solnolix.db.StatementException;
import com.solnolix.ms.seguridad.orm.AplicacionPaisVW;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbutils.DbUtils;

public class AplicacionPaisvwDAO {
    
    /**
     * Reads the next value of SEC_APLICACION_PAIS_VW_SQ. No method in this class inserts, so the
     * value is only returned to the caller.
     */
    public BigDecimal secuencia(Connection conn) throws SQLException {
        Statement stm = conn.createStatement();
        ResultSet rst = null;
        try {
            rst = stm.executeQuery("select SEC_APLICACION_PAIS_VW_SQ.nextval from dual");
            rst.next();
            return rst.getBigDecimal(1);
        } finally {
            DbUtils.closeQuietly(rst);
            DbUtils.closeQuietly(stm);
        }
    }

    public List<AplicacionPaisVW> select(Connection conn, List<Filter> filtros, List<Order> orden)
            throws SQLException, StatementException {
        return SQLSentences.doSelectStatement(conn, AplicacionPaisVW.class, "SEC_APLICACION_PAIS_VW", filtros, orden);
    }
    
    /**
     * Runs the caller's SQL text as given and maps each row to AplicacionPaisVW.
     */
    public List<AplicacionPaisVW> select(Connection conn, String query) throws SQLException, StatementException {
        return SQLSentences.doSelectStatement(conn, AplicacionPaisVW.class, query);
    }
    
    /**
     * min and max are passed unchanged to SQLSentences as the row window.
     */
    public List<AplicacionPaisVW> select(Connection conn, int min, int max, List<Filter> filtros, List<Order> orden)
            throws SQLException, StatementException {
        return SQLSentences.doSelectStatement(conn, AplicacionPaisVW.class, "SEC_APLICACION_PAIS_VW", min, max, filtros, orden);
    }
    
    public BigDecimal count(Connection conn, List<Filter> filtros)
            throws SQLException, StatementException {
        return SQLSentences.doCount(conn, "SEC_APLICACION_PAIS_VW", filtros);
    }
    
    /**
     * Returns every row for one application, sorted ascending by cod_area so callers get a stable
     * order.
     */
    public List<AplicacionPaisVW> obtenerListadoPaisesXAplicacion(Connection conn, BigDecimal secaplicacionid) throws SQLException, StatementException {
        List<AplicacionPaisVW> lst = null;
        List<Filter> filtros = null;
        List<Order> orden = null;
        
        filtros = new ArrayList<Filter>();
        orden = new ArrayList<Order>();
        filtros.add(new Filter("secaplicacionid", "=", secaplicacionid));
        orden.add(new Order("cod_area", "asc"));
 
        lst = new AplicacionPaisvwDAO().select(conn, filtros, orden);
        
        return lst;
    }
    
    /**
     * Matches on both application id and cod_area; returns null when no row matches.
     */
    public AplicacionPaisVW obtenerPaisAplicacion(Connection conn, BigDecimal secaplicacionid, BigDecimal codArea) throws SQLException,
            StatementException {
        List<AplicacionPaisVW> lst = null;
        List<Filter> filtros = null;
        List<Order> orden = null;

        filtros = new ArrayList<Filter>();
        orden = new ArrayList<Order>();
        filtros.add(new Filter("secaplicacionid", "=", secaplicacionid));
        // codArea is turned into text before filtering. "" + codArea uses the BigDecimal's
        // toString, so 502 becomes "502". A null codArea becomes the text "null" rather than a
        // null value.
        filtros.add(new Filter("cod_area", "=", "" + codArea));
        // The ordering makes the pick of lst.get(0) repeatable if more than one row matches.
        orden.add(new Order("cod_area", "asc"));

        lst = new AplicacionPaisvwDAO().select(conn, filtros, orden);
        if (lst != null && !lst.isEmpty())
            return lst.get(0);
        else
            return null;
    }
    
    /**
     * Looks up by the view's own secaplicacionpaisid; returns null when it is absent.
     */
    public AplicacionPaisVW obtenerPaisAplicacion(Connection conn, BigDecimal secaplicacionpaisid) throws SQLException,
            StatementException {
        List<AplicacionPaisVW> lst = null;
        List<Filter> filtros = null;
        List<Order> orden = null;

        filtros = new ArrayList<Filter>();
        orden = new ArrayList<Order>();
        filtros.add(new Filter("secaplicacionpaisid", "=", secaplicacionpaisid));
        orden.add(new Order("cod_area", "asc"));

        lst = new AplicacionPaisvwDAO().select(conn, filtros, orden);
        if (lst != null && !lst.isEmpty())
            return lst.get(0);
        else
            return null;
    }
}
