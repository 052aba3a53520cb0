/*
 * Thin data access for sec_perfil_aplicacion_vw: filters and order from the caller pass straight
 * to SQLSentences.doSelectStatement along with the Perfilaplicacionvw type.
 */
package com.solnolix.ms.seguridad.dao;

import com.solnolix.db.Filter;
import com.solnolix.db.Order;
import com.solnolix.db.SQLSentences;
import com.solnolix.db.StatementException;
import com.solnolix.ms.seguridad.orm.Perfilaplicacionvw;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

public class PerfilaplicacionvwDAO {

    /**
     * Returns the list from the shared select unchanged.
     */
    public List<Perfilaplicacionvw> select(Connection conn, List<Filter> filtros, List<Order> orden) throws SQLException,
            StatementException {
        return SQLSentences.doSelectStatement(conn, Perfilaplicacionvw.class, "sec_perfil_aplicacion_vw", filtros, orden);
    }

}
