/*
 * Thin data access for sec_portal: the caller's filters and order go unchanged to
 * SQLSentences.doSelectStatement with the Portal type.
 */
package com.solnolix.ms.seguridad.dao;

import com.solnolix.db.Filter;
import com.solnolix.db.Order;
import com.solnolix.db.SQLSentences;
import com.solnolix.db.StatementException;
import com.solnolix.ms.seguridad.orm.Portal;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

public class PortalDAO {

    public List<Portal> select(Connection conn, List<Filter> filtros, List<Order> orden) throws SQLException,
            StatementException {
        return SQLSentences.doSelectStatement(conn, Portal.class, "sec_portal", filtros, orden);
    }

}
