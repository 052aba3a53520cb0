/*
 * Looks up a user by login name in sec_usuario and turns an absent row into a checked exception
 * rather than a null.
 */
package com.solnolix.ms.seguridad.dao;

import com.solnolix.db.Filter;
import com.solnolix.db.SQLSentences;
import com.solnolix.db.StatementException;
import com.solnolix.ms.seguridad.excepciones.ExcepcionUsuarioNoExistente;
import com.solnolix.ms.seguridad.orm.Usuario;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class UsuarioDAO {

    public Usuario obtenerUsuario(Connection conn, String usuario) throws SQLException, StatementException,
            ExcepcionUsuarioNoExistente {
        List<Filter> filter = new ArrayList<Filter>();
        filter.add(new Filter("usuario", "=", usuario));

        List<Usuario> usuarios = SQLSentences.doSelectStatement(conn, Usuario.class, "sec_usuario", filter, null);

        // Null and empty results are treated alike, and the message embeds the requested name.
        if (usuarios == null || usuarios.isEmpty()) {
            throw new ExcepcionUsuarioNoExistente("El usuario " + usuario + " no existe.");
        }

        // If several rows share the name, the first one returned wins.
        return usuarios.get(0);
    }

}
