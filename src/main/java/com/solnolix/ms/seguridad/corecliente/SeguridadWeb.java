package com.solnolix.ms.seguridad.corecliente;

import com.solnolix.db.Filter;
import com.solnolix.db.Order;
import com.solnolix.db.StatementException;
import com.solnolix.ms.seguridad.dao.AplicacionDAO;
import com.solnolix.ms.seguridad.dao.AplicacionusuariovwDAO;
import com.solnolix.ms.seguridad.dao.AtributousuarioDAO;
import com.solnolix.ms.seguridad.dao.ElementoDAO;
import com.solnolix.ms.seguridad.dao.PerfilaplicacionvwDAO;
import com.solnolix.ms.seguridad.dao.PerfilappusuariovwDAO;
import com.solnolix.ms.seguridad.dao.PermisousuarioDAO;
import com.solnolix.ms.seguridad.dao.PortalDAO;
import com.solnolix.ms.seguridad.excepciones.ExcepcionConfiguracionXML;
import com.solnolix.ms.seguridad.excepciones.ExcepcionSeguridad;
import com.solnolix.ms.seguridad.excepciones.ExcepcionUsuarioNoExistente;
import com.solnolix.ms.seguridad.orm.Aplicacion;
import com.solnolix.ms.seguridad.orm.AplicacionPaisVW;
import com.solnolix.ms.seguridad.orm.Aplicacionusuariovw;
import com.solnolix.ms.seguridad.orm.Atributousuario;
import com.solnolix.ms.seguridad.orm.Elemento;
import com.solnolix.ms.seguridad.orm.Perfilaplicacionvw;
import com.solnolix.ms.seguridad.orm.Perfilappusuariovw;
import com.solnolix.ms.seguridad.orm.PermisosGenerales;
import com.solnolix.ms.seguridad.orm.Portal;
import com.solnolix.ms.seguridad.orm.Usuario;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;
import javax.sql.DataSource;

import org.apache.commons.dbutils.DbUtils;
import org.zkoss.zk.ui.Execution;
import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.util.Clients;

/**
 * En esta Clase se encuentran todos los métodos que se ofrecen para el API del
 * Framework, desde esta clase se pueden consultar los permisos asociados a los
 * elementos de la aplicación del usuario, autorizar los accesos de los usuarios,
 * encriptar parametros para ser entregados al framework en los portales a
 * través de una URL y otros utilitarios que se utilizan con mucha frecuencia.
 *
 */
public class SeguridadWeb implements Cloneable {
	/**
	 * These codes are compared with PermisosGenerales.getPermiso(). SeguridadZK acts only on H
	 * (leave visible) and D (disable if possible). N or any other code leaves the element hidden.
	 * T is used only as the query argument in obtenerPermisos.
	 */
	public static final String PERMISO_HABILITADO = "H";
	public static final String PERMISO_DESHABILITADO = "D";
	public static final String PERMISO_NOVISIBLE = "N";
	public static final String PERMISO_TODOS = "T";

	/**
	 * Devuelve los permisos generales que posee el usuario sobre la aplicación
	 *
	 * @param conn
	 *            La conexión a la base de datos
	 * @param usr
	 *            El Usuario que se quiere consultar
	 * @param aplicacion
	 *            La aplicación de donde se quiere obtener los permisos
	 * @return Los permisos generales que tiene el usuario en la aplicación
	 * @throws SQLException
	 * @throws StatementException
	 * @throws ExcepcionSeguridad
	 *             se arrojará si la aplicación es nula o no existe.
	 */
	public List<PermisosGenerales> obtenerPermisos(Connection conn, Usuario usr, String aplicacion) throws SQLException, StatementException, ExcepcionSeguridad {
		// A null name fails with -9113 before any query, and an unknown name fails with -9114, so
		// callers can tell the two apart by code.
		if (aplicacion == null)
			throw new ExcepcionSeguridad("-9113 La aplicaci\u00f3n con el nombre indicado no existe.");
		Aplicacionusuariovw app = new AplicacionusuariovwDAO().obtenerAplicacion(conn, aplicacion);
		if (app == null)
			throw new ExcepcionSeguridad("-9114 La aplicaci\u00f3n con el nombre indicado no existe.");

		// Always queried with PERMISO_TODOS. Choosing between H, D and N is left to the caller.
		List<PermisosGenerales> permisosGenerales = new PermisousuarioDAO().obtenerPermisosElementosGeneralXUsuarioApp(conn, usr, app, SeguridadWeb.PERMISO_TODOS);
		return permisosGenerales;
	}

	/**
	 * Devuelve los permisos generales que posee el usuario sobre la aplicación
	 * para el código de área indicado
	 *
	 * @param conn
	 *            La conexión a la base de datos
	 * @param usr
	 *            El Usuario que se quiere consultar
	 * @param aplicacion
	 *            La aplicación de donde se quiere obtener los permisos
	 * @param codArea
	 *            El código de área
	 * @return Los permisos generales que tiene el usuario en la aplicación
	 * @throws SQLException
	 * @throws StatementException
	 * @throws ExcepcionSeguridad
	 *             se arrojará si la aplicación es nula o no existe.
	 */
	public List<PermisosGenerales> obtenerPermisos(Connection conn, Usuario usr, String aplicacion, BigDecimal codArea) throws SQLException, StatementException, ExcepcionSeguridad {
		if (aplicacion == null)
			throw new ExcepcionSeguridad("-9113 La aplicaci\u00f3n con el nombre indicado no existe.");
		Aplicacionusuariovw app = new AplicacionusuariovwDAO().obtenerAplicacion(conn, aplicacion);
		if (app == null)
			throw new ExcepcionSeguridad("-9114 La aplicaci\u00f3n con el nombre indicado no existe.");

		// Same flow as the three-argument overload, with codArea passed to the DAO unchanged. The
		// DAO method name differs (Elem instead of Elementos).
		List<PermisosGenerales> permisosGenerales = new PermisousuarioDAO().obtenerPermisosElemGeneralXUsuarioApp(conn, usr, app, SeguridadWeb.PERMISO_TODOS, codArea);
		return permisosGenerales;
	}

	/**
	 * Devuelve los permisos que posee el usuario sobre la aplicación
	 *
	 * @param dts
	 *            El dataSource del lado del cliente
	 * @param usr
	 *            El Usuario que se quiere consultar
	 * @param secaplicacionid
	 *            ID de aplicación de donde se quiere obtener los permisos
	 * @return Los permisos que tiene el usuario en la aplicación
	 * @throws StatementException
	 * @throws InterruptedException
	 * @throws SQLException
	 * @throws ExcepcionSeguridad
	 *             se arrojará si la aplicación no existe.
	 * 
	 */
	public List<PermisosGenerales> obtenerPermisos(DataSource dts, Usuario usr, BigDecimal secaplicacionid) throws ExcepcionSeguridad, SQLException, InterruptedException, StatementException {
		List<PermisosGenerales> permisosGenerales = null;
		Connection conn = null;
		try {
			// This overload owns its connection. It is opened here and closed in finally, even
			// when ExcepcionSeguridad is thrown.
			conn = dts.getConnection();
			// The lookup is by ID, and unlike the overloads that take a name, no null check comes
			// before it.
			Aplicacionusuariovw app = new AplicacionusuariovwDAO().obtenerAplicacion(conn, secaplicacionid);
			if (app == null)
				throw new ExcepcionSeguridad("-9114 La aplicaci\u00f3n con el nombre indicado no existe.");

			permisosGenerales = new PermisousuarioDAO().obtenerPermisosElemGeneralXUsuarioApp(conn, usr, app, SeguridadWeb.PERMISO_TODOS);

		} finally {
			DbUtils.closeQuietly(conn);
		}

		return permisosGenerales;
	}

	/**
	 * Devuelve los perfiles que contiene la aplicación
	 *
	 * @param conn
	 *            La conexión a la base de datos
	 * @param nombreAplicacion
	 *            El nombre de la aplicación a la cual se desean conocer los
	 *            perfiles.
	 * @return Una lista de los perfiles con base de datos
	 * @throws SQLException
	 * @throws StatementException
	 * @throws ExcepcionSeguridad
	 *             se arrojará si la aplicación cuyos perfiles se desean
	 *             consultar no tiene perfiles.
	 */
	public List<Perfilaplicacionvw> obtenerPerfilesXAplicacion(Connection conn, String nombreAplicacion) throws SQLException, StatementException, ExcepcionSeguridad {
		List<Perfilaplicacionvw> ret = null;
		List<Filter> filtro = new ArrayList<Filter>();
		filtro.add(new Filter("nombre_aplicacion", "=", nombreAplicacion));
		ret = new PerfilaplicacionvwDAO().select(conn, filtro, null);
		// Never returns null or an empty list. Having no profiles is reported as -9134.
		if (ret == null || ret.size() == 0)
			throw new ExcepcionSeguridad("-9134 No existen perfiles creados para la aplicaci\u00f3n ingresada.");
		return ret;
	}

	/**
	 * Devuelve los perfiles de la aplicación que se encuentran asignados a un
	 * Usuario.
	 *
	 * @param conn
	 *            La conexión a la base de datos
	 * @param nombreAplicacion
	 *            El nombre de la aplicación de la cual se quieren los perfiles.
	 * @param usuario
	 *            El Usuario del que se quieren saber los perfiles.
	 * @return Una lista de perfiles
	 * @throws SQLException
	 * @throws StatementException
	 * @throws ExcepcionSeguridad
	 *             se arrojará si el usuario no posee ningún perfil dentro de la
	 *             aplicación.
	 */
	public List<Perfilappusuariovw> obtenerPerfilesXAplicacionUsuario(Connection conn, String nombreAplicacion, Usuario usuario)
			throws SQLException, StatementException, ExcepcionSeguridad {
		List<Perfilappusuariovw> ret = null;
		List<Filter> filtro = new ArrayList<Filter>();
		// usuario must not be null, because its ID is read before any query runs.
		filtro.add(new Filter("secusuarioid", "=", usuario.getSecusuarioid()));
		filtro.add(new Filter("nombre_aplicacion", "=", nombreAplicacion));
		// Keeps only rows where the user actually holds a profile. An empty result raises -9135
		// instead of returning an empty list.
		filtro.add(new Filter("secperfilid", "is not null", null));

		ret = new PerfilappusuariovwDAO().select(conn, filtro, null);
		if (ret == null || ret.size() == 0)
			throw new ExcepcionSeguridad("-9135 No se encontraron perfiles de aplicaci\u00f3n asociados al usuario ingresado.");
		return ret;
	}

	/**
	 * Devuelve la lista de elementos de una aplicación, ordenados por nombre
	 *
	 * @param conn
	 *            La conexión a la base de datos
	 * @param secaplicacionid
	 *            El ID de la aplicación a la que se quieren obtener los
	 *            elementos
	 * @return Una lista con los elementos de la aplicación
	 * @throws InterruptedException
	 * @throws SQLException
	 * @throws StatementException
	 * @throws ExcepcionSeguridad
	 */
	public List<Elemento> obtenerElementosApp(Connection conn, BigDecimal secaplicacionid) throws ExcepcionSeguridad, SQLException, InterruptedException, StatementException {
		List<Elemento> elementos = null;
		List<Order> ordenEle = new ArrayList<Order>();
		ordenEle.add(new Order("nombre", "asc"));
		List<Filter> filtroEle = new ArrayList<Filter>();
		// There is no existence check on the ID. An unknown application just yields whatever the
		// DAO returns when nothing matches.
		filtroEle.add(new Filter("secaplicacionid", "=", secaplicacionid));
		elementos = new ElementoDAO().select(conn, filtroEle, ordenEle);
		return elementos;
	}

	/**
	 * Devuelve la lista de elementos de una aplicación, ordenados por nombre
	 *
	 * @param conn
	 *            La conexión a la base de datos
	 * @param aplicacion
	 *            El nombre de la aplicación
	 * @return Una lista con los elementos de la aplicación
	 * @throws InterruptedException
	 * @throws SQLException
	 * @throws StatementException
	 * @throws ExcepcionSeguridad
	 */
	public List<Elemento> obtenerElementosApp(Connection conn, String aplicacion) throws ExcepcionSeguridad, SQLException, InterruptedException, StatementException {
		List<Elemento> elementos = null;
		List<Order> ordenEle = new ArrayList<Order>();
		ordenEle.add(new Order("nombre", "asc"));
		List<Filter> filtroEle = new ArrayList<Filter>();
		// The name is resolved first, so an unknown application raises an exception with no
		// numeric code, unlike the ID overload.
		Aplicacion app = new AplicacionDAO().obtenerAplicacion(conn, aplicacion);
		if (app == null)
			throw new ExcepcionSeguridad("La aplicaci\u00f3n con el nombre indicado no existe.");
		filtroEle.add(new Filter("secaplicacionid", "=", app.getSecaplicacionid()));
		elementos = new ElementoDAO().select(conn, filtroEle, ordenEle);
		return elementos;
	}

	/**
	 * Valida que el parámetro que se le ingrese sea una autorización válida
	 * para ingresar a la aplicación que se indica.
	 *
	 * @param conn
	 *            La conexión a la base de datos
	 * @param param
	 *            El parámetro encriptado con que se quiere ingresar el sistema.
	 * @param app
	 *            El nombre, código interno o código del cliente de la
	 *            aplicación que hace el llamado a este proceso.
	 * @return Devuelve un objeto de tipo Usuario donde se encuentra toda la
	 *         información del usuario para el uso en el portal que hace el
	 *         llamado.
	 * 
	 * @throws SQLException
	 * @throws StatementException
	 * @throws ExcepcionSeguridad
	 *             se puede arrojar si la autorización no es válida.
	 * @throws ExcepcionUsuarioNoExistente
	 *             se puede arrojar si el usuario que intentó autorizar no
	 *             existe.
	 * 
	 */
	public Usuario validaAutorizacion(Connection conn, String param, String app) throws ExcepcionSeguridad, SQLException, ExcepcionUsuarioNoExistente, StatementException {
		// Each call builds a new Autorizacion, and SeguridadWeb holds no state between calls.
		return new Autorizacion().validaAutorizacion(conn, param, app);
	}

	/**
	 * Valida que el parámetro que se le ingrese sea una autorización válida
	 * para ingresar a la aplicación que se indica.
	 *
	 * @param conn
	 *            La conexión a la base de datos
	 * @param param
	 *            El parámetro encriptado con que se quiere ingresar el sistema.
	 * @param app
	 *            El nombre, código interno o código del cliente de la
	 *            aplicación que hace el llamado a este proceso.
	 * @param ip
	 *            IP de donde se hace el requerimiento.
	 * @return Devuelve un objeto de tipo Usuario donde se encuentra toda la
	 *         información del usuario para el uso en el portal que hace el
	 *         llamado.
	 * @throws SQLException
	 * @throws StatementException
	 * @throws ExcepcionSeguridad
	 *             se puede arrojar si la autorización no es válida.
	 * @throws ExcepcionUsuarioNoExistente
	 *             se puede arrojar si el usuario que intentó autorizar no
	 *             existe.
	 * 
	 */
	public Usuario validaAutorizacion(Connection conn, String param, String app, String ip) throws ExcepcionSeguridad, SQLException, ExcepcionUsuarioNoExistente, StatementException {
		return new Autorizacion().validaAutorizacion(conn, param, app, ip);
	}

	/**
	 * Valida que el parámetro que se le ingrese sea una autorización válida
	 * para ingresar a la aplicación que se indica.
	 *
	 * @param conn
	 *            La conexión a la base de datos
	 * @param param
	 *            El parámetro encriptado con que se quiere ingresar el sistema.
	 * @param app
	 *            El nombre, código interno o código del cliente de la
	 *            aplicación que hace el llamado a este proceso.
	 * @param request
	 *            La petición HTTP de donde se hace el requerimiento.
	 * @return Devuelve un objeto de tipo Usuario donde se encuentra toda la
	 *         información del usuario para el uso en el portal que hace el
	 *         llamado.
	 * 
	 * @throws SQLException
	 * @throws StatementException
	 * @throws ExcepcionSeguridad
	 *             se puede arrojar si la autorización no es válida.
	 * @throws ExcepcionUsuarioNoExistente
	 *             se puede arrojar si el usuario que intentó autorizar no
	 *             existe.
	 * 
	 */
	public Usuario validaAutorizacion(Connection conn, String param, String app, HttpServletRequest request) throws ExcepcionSeguridad, SQLException, ExcepcionUsuarioNoExistente, StatementException {
		return new Autorizacion().validaAutorizacion(conn, param, app, request);
	}

	/**
	 * Obtiene la dirección web del Portal a base de datos asociado a la
	 * aplicación indicada.
	 *
	 * @param conn
	 *            La conexión a la base de datos
	 * @param nombreAplicacion
	 *            El nombre de la aplicación
	 * @return La URL del portal web asociado a la aplicación
	 * @throws ExcepcionSeguridad
	 * @throws SQLException
	 * @throws StatementException
	 */
	public String obtenerUrlPortal(Connection conn, String nombreAplicacion) throws ExcepcionSeguridad, SQLException, StatementException {
		String ret = "";
		List<Filter> filtros = null;
		Aplicacion aplicacion = new AplicacionDAO().obtenerAplicacion(conn, nombreAplicacion);
		if (aplicacion == null)
			throw new ExcepcionSeguridad("Error al obtener url de portal, no se encontr\u00f3 la aplicaci\u00f3n con nombre " + nombreAplicacion);

		// "!cualquier!" indica que la aplicación no está ligada a un portal específico
		if (!aplicacion.getNombre_portal().equals("!cualquier!")) {
			filtros = new ArrayList<Filter>();
			filtros.add(new Filter("nombre", "=", aplicacion.getNombre_portal()));
		}

		// In the !cualquier! case no filter list is passed. In every case no Order is passed, and
		// the first row returned is used.
		List<Portal> portales = new PortalDAO().select(conn, filtros, null);
		// Returns "" rather than null when no portal row comes back. When several rows match, only
		// the first URL is used.
		if (portales != null && !portales.isEmpty())
			ret = portales.get(0).getUrl();
		return ret;
	}

	/**
	 * Obtiene una aplicación por su nombre.
	 *
	 * @param conn
	 *            La conexión a la base de datos
	 * @param nombre
	 *            El nombre de la aplicación a obtener.
	 * @return La aplicación completa
	 * 
	 * @throws SQLException
	 * @throws StatementException
	 * @throws ExcepcionSeguridad
	 */
	public Aplicacion obtenerAplicacion(Connection conn, String nombre) throws SQLException, StatementException, ExcepcionSeguridad {
		Aplicacion ret = null;

		// The DAO result is returned as is, with no exception here for an unknown name. Callers
		// must handle a null result.
		ret = new AplicacionDAO().obtenerAplicacion(conn, nombre);
		return ret;
	}

	/**
	 * Obtiene los atributos registrados para un usuario, ordenados por nombre
	 *
	 * @param conn
	 *            La conexión a la base de datos
	 * @param usuario
	 *            El usuario al que se quiere obtener los atributos
	 * @return Una lista de atributos de usuario
	 * @throws SQLException
	 * @throws StatementException
	 */
	public List<Atributousuario> obtenerAtributosUsuario(Connection conn, Usuario usuario) throws SQLException, StatementException {
		List<Atributousuario> ret = null;
		List<Filter> filtros = new ArrayList<Filter>();
		List<Order> orden = new ArrayList<Order>();

		// usuario must not be null. Attributes are filtered only by user ID and sorted by name,
		// ascending.
		filtros.add(new Filter("secusuarioid", "=", usuario.getSecusuarioid()));
		orden.add(new Order("nombre", "asc"));
		ret = new AtributousuarioDAO().select(conn, filtros, orden);
		return ret;
	}

	/**
	 * Cierra una sesión ZK, primero encripta un parámetro para enviarlo al
	 * portal nuevamente y después elimina la sesión y si tiene un portal realiza un sendRedirect
	 *
	 * @param conn
	 *            La conexión a la base de datos
	 * @param nombreApp
	 *            El nombre de la aplicación
	 * @param usuarioFirmado
	 *            El usuario firmado al momento de hacer la invalidación.
	 * @param session
	 *            La Session ZK
	 * @param execution
	 *            La Execution ZK
	 * @param clients
	 *            El objeto Clients de ZK
	 * @throws SQLException
	 * @throws StatementException
	 * @throws ExcepcionSeguridad
	 *             se arrojará si algún parámetro requerido es nulo o la
	 *             aplicación no existe.
	 * @throws ExcepcionConfiguracionXML
	 * 
	 */
	public void cierraSesionZK(Connection conn, String nombreApp, Usuario usuarioFirmado, Session session, Execution execution, Clients clients)
			throws SQLException, StatementException, ExcepcionSeguridad, ExcepcionConfiguracionXML {
		String sql, retEncriptado;

		if (clients == null)
			throw new ExcepcionSeguridad("Clients no puede ser nulo");
		// A name made only of spaces is rejected as well, because it is trimmed before the check.
		// A null session or execution is allowed and simply skipped.
		if (nombreApp == null || nombreApp.trim().equals(""))
			throw new ExcepcionSeguridad("El nombre de la aplicaci\u00f3n no puede ser nulo o vac\u00edo");
		if (conn == null)
			throw new ExcepcionSeguridad("La conexi\u00f3n no puede ser nula");

		// Only rows with estado 'ALTA' count. An application in any other state ends in the "No
		// existe" exception below.
		sql = "select nueva_ventana " + "from   sec_aplicacion " + "where  nombre = ? " + "and    estado = 'ALTA'";
		PreparedStatement stm = null;
		ResultSet rst = null;

		// The statement is prepared before the try. Once it exists, finally closes it, and closes
		// rst too, which may still be null if executeQuery failed.
		stm = conn.prepareStatement(sql);
		try {
			stm.setString(1, nombreApp);
			rst = stm.executeQuery();

			if (rst.next()) {
				// getInt returns 0 for a SQL NULL, so a null nueva_ventana takes the redirect path
				// in the same window. Any nonzero value closes the browser window instead.
				if (rst.getInt(1) == 0) {
					// The portal URL and the autoriza token are both computed while the session is
					// still valid. The redirect then takes the user back to the portal carrying
					// the token.
					String url = obtenerUrlPortal(conn, nombreApp);
					retEncriptado = encriptaParametro(conn, usuarioFirmado, nombreApp);
					// In this overload the session is invalidated before sendRedirect. The
					// overload without Clients does the reverse: it redirects first and
					// invalidates afterwards.
					if (session != null)
						session.invalidate();
					if (execution != null)
						execution.sendRedirect(url + "?autoriza=" + retEncriptado);
				} else {
					if (session != null)
						session.invalidate();
					// Path for an application opened in a new window: the window is closed, and no
					// portal URL or token is computed.
					Clients.evalJavaScript("window.close()");
				}
			} else
				throw new ExcepcionSeguridad("No existe la aplicaci\u00f3n \"" + nombreApp + "\"");
		} finally {
			DbUtils.closeQuietly(rst);
			DbUtils.closeQuietly(stm);
		}
	}

	/**
	 * Cierra una sesión ZK, primero encripta un parámetro para enviarlo al
	 * portal nuevamente y si tiene un portal realiza un sendRedirect, después elimina la sesión
	 *
	 * @param conn
	 *            La conexión a la base de datos
	 * @param nombreApp
	 *            El nombre de la aplicación
	 * @param usuarioFirmado
	 *            El usuario firmado al momento de hacer la invalidación.
	 * @param session
	 *            La Session ZK
	 * @param execution
	 *            La Execution ZK
	 * @throws SQLException
	 * @throws StatementException
	 * @throws ExcepcionSeguridad
	 *             se arrojará si algún parámetro requerido es nulo o la
	 *             aplicación no existe.
	 * @throws ExcepcionConfiguracionXML
	 * 
	 */
	public void cierraSesionZK(Connection conn, String nombreApp, Usuario usuarioFirmado, Session session, Execution execution)
			throws ExcepcionSeguridad, SQLException, ExcepcionConfiguracionXML, StatementException {
		String sql, retEncriptado;

		if (nombreApp == null || nombreApp.trim().equals(""))
			throw new ExcepcionSeguridad("El nombre de la aplicaci\u00f3n no puede ser nulo o vac\u00edo");
		if (conn == null)
			throw new ExcepcionSeguridad("La conexi\u00f3n no puede ser nula");

		sql = "select nueva_ventana " + "from   sec_aplicacion " + "where  nombre = ? " + "and    estado = 'ALTA'";
		PreparedStatement stm = null;
		ResultSet rst = null;

		stm = conn.prepareStatement(sql);
		try {
			stm.setString(1, nombreApp);
			rst = stm.executeQuery();

			if (rst.next()) {
				if (rst.getInt(1) == 0) {
					String url = obtenerUrlPortal(conn, nombreApp);
					retEncriptado = encriptaParametro(conn, usuarioFirmado, nombreApp);
					// Here the redirect is issued before the session is invalidated, the opposite
					// order from the overload that takes Clients.
					if (execution != null)
						execution.sendRedirect(url + "?autoriza=" + retEncriptado);
					if (session != null)
						session.invalidate();
				} else {
					if (session != null)
						session.invalidate();
					Clients.evalJavaScript("window.close()");
				}
			} else
				throw new ExcepcionSeguridad("No existe la aplicaci\u00f3n \"" + nombreApp + "\"");
		} finally {
			DbUtils.closeQuietly(rst);
			DbUtils.closeQuietly(stm);
		}
	}

	/**
	 * Encripta el nombre de usuario y la aplicación para desde allí hacer la
	 * autenticación del usuario desde el portal web.
	 *
	 * @param conn
	 *            La conexión a la base de datos
	 * @param usr
	 *            El usuario al que se desea autorizar en la aplicación.
	 * @param nombreAplicacion
	 *            El nombre de la aplicación.
	 * @return El código a través del cual se puede autorizar el usuario en la
	 *         aplicación.
	 * @throws SQLException
	 * @throws ExcepcionConfiguracionXML
	 * @throws ExcepcionSeguridad
	 */
	public String encriptaParametro(Connection conn, Usuario usr, String nombreAplicacion) throws ExcepcionSeguridad, SQLException, ExcepcionConfiguracionXML {
		// cierraSesionZK calls this to build the autoriza token for the redirect.
		return new Autorizacion().encriptaParametro(conn, usr, nombreAplicacion);
	}

	/**
	 * Encripta el nombre de usuario y la aplicación para desde allí hacer la
	 * autenticación del usuario desde el portal web.
	 *
	 * @param usr
	 *            El usuario al que se desea autorizar en la aplicación.
	 * @param nombreAplicacion
	 *            El nombre de la aplicación.
	 * @return El código a través del cual se puede autorizar el usuario en la
	 *         aplicación.
	 * @throws NamingException
	 * @throws SQLException
	 * @throws ExcepcionConfiguracionXML
	 * @throws ExcepcionSeguridad
	 */
	public String encriptaParametro(Usuario usr, String nombreAplicacion) throws ExcepcionSeguridad, ExcepcionConfiguracionXML, SQLException, NamingException {
		return new Autorizacion().encriptaParametro(usr, nombreAplicacion);
	}

	/**
	 * Encripta el nombre de usuario y la aplicación para desde allí hacer la
	 * autenticación del usuario desde el portal web.
	 *
	 * @param dts
	 *            El dataSource del lado del cliente
	 * @param usr
	 *            El usuario al que se desea autorizar en la aplicación.
	 * @param nombreAplicacion
	 *            El nombre de la aplicación.
	 * @return El código a través del cual se puede autorizar el usuario en la
	 *         aplicación.
	 * @throws NamingException
	 * @throws SQLException
	 * @throws ExcepcionConfiguracionXML
	 * @throws ExcepcionSeguridad
	 */
	public String encriptaParametro(DataSource dts, Usuario usr, String nombreAplicacion) throws ExcepcionSeguridad, ExcepcionConfiguracionXML, SQLException, NamingException {
		return new Autorizacion().encriptaParametro(dts, usr, nombreAplicacion);
	}

	/**
	 * Encripta el nombre de usuario y la aplicación para desde allí hacer la
	 * autenticación del usuario desde el portal web.
	 *
	 * @param usr
	 *            El usuario al que se desea autorizar en la aplicación.
	 * @param nombreAplicacion
	 *            El nombre de la aplicación.
	 * @return El código a través del cual se puede autorizar el usuario en la
	 *         aplicación.
	 * @throws NamingException
	 * @throws SQLException
	 * @throws ExcepcionConfiguracionXML
	 * @throws ExcepcionSeguridad
	 */
	public String encriptaParametroPortal(Usuario usr, String nombreAplicacion) throws ExcepcionSeguridad, ExcepcionConfiguracionXML, SQLException, NamingException {
		return new Autorizacion().encriptaParametroPortal(usr, nombreAplicacion);
	}

	/**
	 * Encripta el nombre de usuario y la aplicación para desde allí hacer la
	 * autenticación del usuario desde el portal web.
	 *
	 * @param dts
	 *            El dataSource del lado del cliente
	 * @param usr
	 *            El usuario al que se desea autorizar en la aplicación.
	 * @param nombreAplicacion
	 *            El nombre de la aplicación.
	 * @return El código a través del cual se puede autorizar el usuario en la
	 *         aplicación.
	 * @throws NamingException
	 * @throws SQLException
	 * @throws ExcepcionConfiguracionXML
	 * @throws ExcepcionSeguridad
	 */
	public String encriptaParametroPortal(DataSource dts, Usuario usr, String nombreAplicacion)
			throws ExcepcionSeguridad, ExcepcionConfiguracionXML, SQLException, NamingException {
		return new Autorizacion().encriptaParametroPortal(dts, usr, nombreAplicacion);
	}

	/**
	 * Encripta el nombre de usuario y la aplicación para desde allí hacer la
	 * autenticación del usuario desde el portal web.
	 *
	 * @param conn
	 *            La conexión con la base de datos
	 * @param usr
	 *            El usuario al que se desea autorizar en la aplicación.
	 * @param nombreAplicacion
	 *            El nombre de la aplicación.
	 * @return El código a través del cual se puede autorizar el usuario en la
	 *         aplicación.
	 * @throws NamingException
	 * @throws SQLException
	 * @throws ExcepcionConfiguracionXML
	 * @throws ExcepcionSeguridad
	 */
	public String encriptaParametroPortal(Connection conn, Usuario usr, String nombreAplicacion) throws ExcepcionSeguridad, ExcepcionConfiguracionXML, SQLException, NamingException {
		return new Autorizacion().encriptaParametroPortal(conn, usr, nombreAplicacion);
	}
	
	/**
	 * Devuelve la lista de aplicaciones por país asociadas al usuario para la
	 * aplicación indicada
	 *
	 * @param conn
	 *            La conexión a la base de datos
	 * @param usuario
	 *            El usuario que se quiere consultar
	 * @param aplicacion
	 *            El nombre de la aplicación
	 * @return Una lista de aplicaciones por país
	 * @throws SQLException
	 * @throws StatementException
	 * @throws ExcepcionSeguridad
	 */
	public List<AplicacionPaisVW> obtenerPaisAplicacion(Connection conn, Usuario usuario, String aplicacion) throws SQLException, StatementException, ExcepcionSeguridad{
		return new Autorizacion().obtenerPaisAplicacion(conn, usuario, aplicacion);
	}
}
