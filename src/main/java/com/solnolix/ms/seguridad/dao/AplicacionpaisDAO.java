/*
 * Plain create, update, delete and query on the sec_aplicacion_pais table, keyed by
 * secaplicacionpaisid. No audit logging is done, so changes to these rows make no BitacoraDAO
 * entry. All work is delegated to SQLSentences with the caller's connection.
 */
package com.solnolix.ms.seguridad.dao;

import com.solnolix.db.Filter;
import com.solnolix.db.Order;
import com.solnolix.db.SQLSentences;
import com.solnolix.db.StatementException;
import com.solnolix.ms.seguridad.orm.Aplicacionpais;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import org.apache.commons.dbutils.DbUtils;

public class AplicacionpaisDAO {

    /**
     * Next value of sec_aplicacion_pais_SQ; insert does not draw one itself, so any id must
     * already be on the object.
     */
    public BigDecimal secuencia(Connection conn) throws SQLException {
        Statement stm = conn.createStatement();
        ResultSet rst = null;
        try {
            rst = stm.executeQuery("select sec_aplicacion_pais_SQ.nextval from dual");
            rst.next();
            return rst.getBigDecimal(1);
        } finally {
            DbUtils.closeQuietly(rst);
            DbUtils.closeQuietly(stm);
        }
    }

    /**
     * Writes the object as given.
     */
    public void insert(Connection conn, Aplicacionpais secaplicacionpais) throws SQLException,
            StatementException {
        SQLSentences.doInsertStatement(conn, secaplicacionpais, "sec_aplicacion_pais");
    }

    public void update(Connection conn, Aplicacionpais secaplicacionpais) throws SQLException,
            StatementException {
        // Update matches the row by this single column, so the object's secaplicacionpaisid must
        // hold the target key.
        String[] ids = { "secaplicacionpaisid" };
        SQLSentences.doUpdateStatement(conn, secaplicacionpais, "sec_aplicacion_pais", ids);
    }

    public void delete(Connection conn, Aplicacionpais secaplicacionpais) throws SQLException,
            StatementException {
        // Delete matches on the same single key column as update.
        String[] ids = { "secaplicacionpaisid" };
        SQLSentences.doDeleteStatement(conn, secaplicacionpais, "sec_aplicacion_pais", ids);
    }

    /**
     * Runs the caller's SQL text as given.
     */
    public List<Aplicacionpais> select(Connection conn, String query) throws SQLException, StatementException {
        return SQLSentences.doSelectStatement(conn, Aplicacionpais.class, query);
    }
    
    public List<Aplicacionpais> select(Connection conn, List<Filter> filtros, List<Order> orden)
            throws SQLException, StatementException {
        return SQLSentences.doSelectStatement(conn, Aplicacionpais.class, "sec_aplicacion_pais", filtros, orden);
    }
    
    /**
     * min and max are passed unchanged to SQLSentences as the row window.
     */
    public List<Aplicacionpais> select(Connection conn, int min, int max, List<Filter> filtros, List<Order> orden)
            throws SQLException, StatementException {
        return SQLSentences.doSelectStatement(conn, Aplicacionpais.class, "sec_aplicacion_pais", min, max, filtros, orden);
    }
    
    /**
     * Counts with the same filter form that select takes, so a list page and its total can share
     * one filter list.
     */
    public BigDecimal count(Connection conn, List<Filter> filtros)
            throws SQLException, StatementException {
        return SQLSentences.doCount(conn, "sec_aplicacion_pais", filtros);
    }

}
