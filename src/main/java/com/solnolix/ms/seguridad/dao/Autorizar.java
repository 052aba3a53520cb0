/*
 * Answers permission questions for a user given by name, delegating the lookups to
 * PermisousuarioDAO, UsuarioDAO, AplicacionusuariovwDAO and AplicacionDAO over the caller's
 * connection. Database failures come back as ExcepcionSeguridad, so callers see one error type for
 * them.
 */
package com.solnolix.ms.seguridad.dao;

import com.solnolix.db.StatementException;
import com.solnolix.ms.seguridad.excepciones.ExcepcionSeguridad;
import com.solnolix.ms.seguridad.excepciones.ExcepcionUsuarioNoExistente;
import com.solnolix.ms.seguridad.orm.Aplicacion;
import com.solnolix.ms.seguridad.orm.Aplicacionusuariovw;
import com.solnolix.ms.seguridad.orm.Elemento;
import com.solnolix.ms.seguridad.orm.PermisosGenerales;
import com.solnolix.ms.seguridad.orm.Usuario;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Autorizar {

	public static boolean tienePermiso(Connection cnx, String usuario, String nombreElemento, String nombreAplicacion, String tipoPermiso) throws ExcepcionSeguridad,
			ExcepcionUsuarioNoExistente, StatementException {
		boolean ret = false;
		try {
			// The whole check, including resolving the names, happens in PermisousuarioDAO; this
			// method only turns SQLException into ExcepcionSeguridad.
			ret = new PermisousuarioDAO().tienePermiso(cnx, usuario, nombreElemento, nombreAplicacion, tipoPermiso);
		} catch (SQLException e) {
			throw new ExcepcionSeguridad(Autorizar.class.getName() + ": Ocurrio un error al obtener la conexion hacia la base de datos", e);
		}
		return ret;
	}

	public static List<Elemento> elementosConPermiso(Connection cnx, String usuario, String nombreAplicacion, String tipoPermiso) throws SQLException,
			ExcepcionUsuarioNoExistente, StatementException, ExcepcionSeguridad {
		Usuario usr = null;
		Aplicacionusuariovw app = null;
		List<Elemento> ret = new ArrayList<Elemento>();
		List<PermisosGenerales> temp = null;

		try {
			// User and application are resolved by name first; the application comes from the
			// user-application view, so the first matching view row is used.
			usr = new UsuarioDAO().obtenerUsuario(cnx, usuario);
			app = new AplicacionusuariovwDAO().obtenerAplicacion(cnx, nombreAplicacion);
			temp = new PermisousuarioDAO().obtenerPermisosElemGeneralXUsuarioApp(cnx, usr, app, tipoPermiso);
			// Each permission record contributes its element, so the result keeps the DAO's order
			// and any repeated elements.
			Iterator<PermisosGenerales> i = temp.iterator();
			while (i.hasNext()) {
				ret.add(i.next().getElementoPermiso());
			}
		} catch (SQLException e) {
			throw new ExcepcionSeguridad(Autorizar.class.getName() + ": Ocurrio un error al obtener la conexion hacia la base de datos", e);
		}
		return ret;
	}

	/**
	 * Este metodo valida si el usuario tiene permisos para acceder a una aplicacion
	 * 
	 * @param cnx
	 * @param usuario
	 * @param nombreAplicacion
	 * @return
	 * @throws ExcepcionSeguridad
	 */
	public static boolean tienePermisoAplicacion(Connection cnx, Usuario usuario, String nombreAplicacion) throws ExcepcionSeguridad {
		boolean ret = false;
		try {
			AplicacionDAO apps = new AplicacionDAO();
			Aplicacion app = apps.obtenerAplicacion(cnx, nombreAplicacion);
			ret = apps.tienePermisoAplicacion(cnx, usuario, app);
		} catch (Exception e) {
			throw new ExcepcionSeguridad(Autorizar.class.getName() + ": Ocurrio un error al obtener la conexion hacia la base de datos", e);
		}
		return ret;
	}

}
