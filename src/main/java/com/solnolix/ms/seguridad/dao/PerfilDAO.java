/*
 * Reads profile rows from sec_perfil through the shared SQLSentences select, either with filters
 * and order built by the caller or by a single identifier.
 */
package com.solnolix.ms.seguridad.dao;

import com.solnolix.db.Filter;
import com.solnolix.db.Order;
import com.solnolix.db.SQLSentences;
import com.solnolix.db.StatementException;
import com.solnolix.ms.seguridad.orm.Perfil;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PerfilDAO {

    public List<Perfil> select(Connection conn, List<Filter> filtros, List<Order> orden) throws SQLException,
            StatementException {
        return SQLSentences.doSelectStatement(conn, Perfil.class, "sec_perfil", filtros, orden);
    }

    /**
     * Returns the first row whose secperfilid equals the argument, with no order given, or null
     * when none match or the select returns null.
     */
    public Perfil obtenerPerfil(Connection conn, BigDecimal secperfilid) throws SQLException, StatementException {
        Perfil ret = null;
        List<Filter> filter = new ArrayList<Filter>();
        filter.add(new Filter("secperfilid", "=", secperfilid));

        List<Perfil> perfiles = this.select(conn, filter, null);

        if (perfiles != null && perfiles.size() > 0) {
            ret = perfiles.get(0);
        }

        return ret;
    }

}
