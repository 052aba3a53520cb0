/*
 * Read-only access to the Agrupacionvw view: one filtered, ordered select whose table name comes
 * from the constant Agrupacionvw.N_TABLA.
 */
package com.solnolix.ms.seguridad.dao;

import com.solnolix.db.Filter;
import com.solnolix.db.Order;
import com.solnolix.db.SQLSentences;
import com.solnolix.db.StatementException;
import com.solnolix.ms.seguridad.orm.Agrupacionvw;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

public class AgrupacionvwDAO {
    
    public List<Agrupacionvw> select(Connection conn, List<Filter> filtros, List<Order> orden) throws SQLException, StatementException {
        return SQLSentences.doSelectStatement(conn, Agrupacionvw.class, Agrupacionvw.N_TABLA, filtros, orden);
    }
}
