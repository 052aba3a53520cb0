/*
 * Thin data access for sec_perfil_app_usuario_vw: filters and order from the caller pass straight
 * to SQLSentences.doSelectStatement along with the Perfilappusuariovw type.
 */
package com.solnolix.ms.seguridad.dao;

import com.solnolix.db.Filter;
import com.solnolix.db.Order;
import com.solnolix.db.SQLSentences;
import com.solnolix.db.StatementException;
import com.solnolix.ms.seguridad.orm.Perfilappusuariovw;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

public class PerfilappusuariovwDAO {

    /**
     * Returns the list from the shared select unchanged.
     */
    public List<Perfilappusuariovw> select(Connection conn, List<Filter> filtros, List<Order> orden) throws SQLException,
            StatementException {
        return SQLSentences.doSelectStatement(conn, Perfilappusuariovw.class, "sec_perfil_app_usuario_vw", filtros, orden);
    }

}
