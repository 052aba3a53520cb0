/*
 * Issues and checks short-lived encrypted authorization parameters made of a user name, a
 * "dd/MM/yyyy HH:mm:ss" timestamp and an application name joined by "||". The encriptaParametro
 * and encriptaParametroPortal overloads stamp the parameter with the database clock read by
 * obtenerFechaSistema. The validaAutorizacion overloads decrypt it, measure its age against that
 * same database clock and the TIEMPO_PARAM_AUTORIZA limit, then check the user, the application
 * and the permission before writing a session log row and an application log row. Because both
 * timestamps come from the database, the age check does not depend on the clocks of the machines
 * that create or check the parameter. Two further helpers list the countries a user may use in an
 * application and look up configured error messages by code and area.
 */
package com.solnolix.ms.seguridad.corecliente;

import com.solnolix.db.Filter;
import com.solnolix.db.SQLSentences;
import com.solnolix.db.StatementException;
import com.solnolix.ms.cifrado.Cifrado;
import com.solnolix.ms.seguridad.admon.Conexion;
import com.solnolix.ms.seguridad.admon.ConfigXMLModSec;
import com.solnolix.ms.seguridad.admon.ConfiguracionModSec;
import com.solnolix.ms.seguridad.dao.AplicacionDAO;
import com.solnolix.ms.seguridad.dao.AplicacionPaisvwDAO;
import com.solnolix.ms.seguridad.dao.Autorizar;
import com.solnolix.ms.seguridad.dao.IniciosesionDAO;
import com.solnolix.ms.seguridad.dao.LogaplicacionDAO;
import com.solnolix.ms.seguridad.dao.ParametrosDAO;
import com.solnolix.ms.seguridad.dao.UsuarioDAO;
import com.solnolix.ms.seguridad.excepciones.ExcepcionConfiguracionXML;
import com.solnolix.ms.seguridad.excepciones.ExcepcionCuenta;
import com.solnolix.ms.seguridad.excepciones.ExcepcionSeguridad;
import com.solnolix.ms.seguridad.excepciones.ExcepcionUsuarioNoExistente;
import com.solnolix.ms.seguridad.orm.Aplicacion;
import com.solnolix.ms.seguridad.orm.AplicacionPaisVW;
import com.solnolix.ms.seguridad.orm.Iniciosesion;
import com.solnolix.ms.seguridad.orm.Logaplicacion;
import com.solnolix.ms.seguridad.orm.MensajeError;
import com.solnolix.ms.seguridad.orm.Parametros;
import com.solnolix.ms.seguridad.orm.Usuario;

import java.math.BigDecimal;
import java.security.GeneralSecurityException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;
import javax.sql.DataSource;

import org.apache.commons.dbutils.DbUtils;

/**
 * Package-private and without fields; every method creates its own DAOs and statements, so an
 * instance carries no state between calls.
 */
class Autorizacion {

	/**
	 * Runs the query text configured as getHoraSistema on the caller's connection and reads the
	 * first column of the first row as a timestamp; the connection is left open for the caller.
	 */
	private Date obtenerFechaSistema(Connection conn) throws ExcepcionConfiguracionXML, SQLException {
		Date ret = null;

		ConfigXMLModSec confXML = new ConfigXMLModSec();
		ConfiguracionModSec conf = confXML.obtenerConfiguracion();
		Statement stm = null;
		ResultSet rst = null;
		try {
			stm = conn.createStatement();
			rst = stm.executeQuery(conf.getHoraSistema());
			rst.next();
			// getTime keeps milliseconds, so the returned Date is as precise as the database
			// timestamp.
			ret = new Date(rst.getTimestamp(1).getTime());
		} finally {
			DbUtils.closeQuietly(rst);
			DbUtils.closeQuietly(stm);
		}
		return ret;
	}
	
	/**
	 * Same query as the Connection overload, but it opens its own connection through Conexion and
	 * closes it in the finally block, so callers need no connection of their own.
	 */
	private Date obtenerFechaSistema() throws ExcepcionConfiguracionXML, SQLException, NamingException, ExcepcionSeguridad {
		Date ret = null;

		ConfigXMLModSec confXML = new ConfigXMLModSec();
		ConfiguracionModSec conf = confXML.obtenerConfiguracion();
		Connection conn = null;
		Statement stm = null;
		ResultSet rst = null;
		try {
			conn = Conexion.obtenerConexion();
			stm = conn.createStatement();
			rst = stm.executeQuery(conf.getHoraSistema());
			rst.next();
			ret = new Date(rst.getTimestamp(1).getTime());
		} finally {
			DbUtils.closeQuietly(rst);
			DbUtils.closeQuietly(stm);
			DbUtils.closeQuietly(conn);
			rst = null;
			stm = null;
			conn = null;
		}
		return ret;
	}
	
	/**
	 * Borrows a connection from the data source, delegates to the Connection overload and closes
	 * the connection afterwards.
	 */
	private Date obtenerFechaSistema(DataSource dts) throws ExcepcionConfiguracionXML, SQLException, NamingException, ExcepcionSeguridad {
		Date ret = null;

		Connection conn = null;
		try {
			conn = dts.getConnection();
			ret = obtenerFechaSistema(conn);
		} finally {
			DbUtils.closeQuietly(conn);
		}
		return ret;
	}
	
	/**
	 * Este m&eacute;todo se encarga de validar la autorización enviada al servicio por medio de un parametro cifrado.
	 */
	protected Usuario validaAutorizacion(Connection conn, String param, String app) throws ExcepcionSeguridad, SQLException, ExcepcionUsuarioNoExistente, StatementException {
		Usuario usr = null;
		String desc = "";
		String usuario = "";
		String fechaHora = "";
		String appParam = "";
		String ip = "";
		boolean tienePermiso = false;

		try {
			// Any GeneralSecurityException raised while decrypting is turned into an
			// ExcepcionSeguridad by the catch at the end of the try block.
			desc = Cifrado.descifraParametro(param);
			// StringTokenizer treats "||" as a set of delimiter characters, not as a two-character
			// separator, so any run of '|' splits and empty fields are skipped; "user1||dd/MM/yyyy
			// HH:mm:ss||VENTAS" gives three tokens, while a value containing '|' gives more than
			// three and is rejected.
			StringTokenizer tokens = new StringTokenizer(desc, "||");
			if (tokens.countTokens() != 3) {
				throw new ExcepcionSeguridad("Error en informaci\u00f3n de par\u00e1metro de autorizaci\u00f3n");
			} else {
				usuario = tokens.nextToken();
				fechaHora = tokens.nextToken();
				appParam = tokens.nextToken();
				ip = "0.0.0.0";
				
				// Must match the pattern used by encriptaParametro. It has only second precision,
				// so the parsed time always ends in .000, while the database time keeps its
				// milliseconds.
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
				Date fecha = null;
				try {
					fecha = sdf.parse(fechaHora);
				} catch (ParseException e) {
					throw new ExcepcionSeguridad("Error al convertir fecha", e);
				}
				Date fecSys = null;
				try {
					// Any failure while reading the database time is printed and replaced by a
					// generic ExcepcionSeguridad; the underlying exception is not attached.
					fecSys = obtenerFechaSistema(conn);
				} catch (Exception e) {
					e.printStackTrace();
					throw new ExcepcionSeguridad("Ocurri\u00f3 un error al tratar de obtener la fecha del sistema, comun\u00edquese con su administrador.");
				}
				if (fecha == null)throw new ExcepcionSeguridad("La fecha definida en par\u00e1metro es nula");
				Parametros paramTiempo = new ParametrosDAO().obtenerParametro(conn, "TIEMPO_PARAM_AUTORIZA");
				// Default limit of 120000 ms, two minutes. When the TIEMPO_PARAM_AUTORIZA row
				// exists, its value is read as milliseconds, and a non-numeric value raises an
				// unchecked NumberFormatException that none of the catches here handle.
				Integer tiempoExpira = 120000;
				if (paramTiempo != null) {
					tiempoExpira = Integer.parseInt(paramTiempo.getValor_parametro());
				}
				// Example with the default limit: parameter 10:00:00 and database 10:01:30.500
				// give 90500 ms and pass; database 10:02:00.001 gives 120001 ms and is rejected;
				// exactly 120000 ms still passes. A negative age means the parameter was stamped
				// later than the current database time and is rejected too.
				if (fecSys.getTime() - fecha.getTime() > tiempoExpira  || fecSys.getTime() - fecha.getTime() < 0) {
					throw new ExcepcionSeguridad("El parametro de autorizacion ha expirado");
				} 

				// The user is loaded before the application check; ExcepcionUsuarioNoExistente
				// from the DAO passes straight to the caller.
				usr = new UsuarioDAO().obtenerUsuario(conn, usuario);
				// The comparison is exact and case-sensitive, so the name encoded in the parameter
				// must be spelled exactly like the argument.
				if (!appParam.equals(app))throw new ExcepcionSeguridad("La aplicaci\u00f3n definida en par\u00e1metro no es igual a la definida en el argumento del m\u00e9todo");

				Aplicacion aplicacion = new AplicacionDAO().obtenerAplicacion(conn, app);
				if (aplicacion == null)throw new ExcepcionSeguridad("La aplicaci\u00f3n con el nombre indicado no existe.");

				tienePermiso = Autorizar.tienePermisoAplicacion(conn, usr, app);
				if (!tienePermiso)throw new ExcepcionSeguridad("El usuario definida en par\u00e1metro no tiene permiso para acceder a esta aplicaci\u00f3n");
			}
		} catch (GeneralSecurityException e) {
			throw new ExcepcionSeguridad("Ocurri\u00f3 un error en el cifrado de par\u00e1metro.", e);
		}
		// Reached only when every check passed. insertLogSession swallows its own errors, but
		// insertLogAplicacion propagates them, so a failure there makes validation fail after the
		// session row has already been written.
		this.insertLogSession(conn, usr.getSecusuarioid(), app,  "Exitoso", ip);
		this.insertLogAplicacion(conn, usr.getSecusuarioid(), app, ip);
		return usr;
	}
	
	/**
	 * Same validation flow as the first overload, but the caller supplies the client address and
	 * every failure carries a numeric code from -9114 to -9123. The application name and the
	 * address are checked before any decryption or database work.
	 */
	protected Usuario validaAutorizacion(Connection conn, String param, String app,String ip) throws ExcepcionSeguridad, SQLException, ExcepcionUsuarioNoExistente, StatementException {
		Usuario usr = null;
		String desc = "";
		String usuario = "";
		String fechaHora = "";
		String appParam = "";
		boolean tienePermiso = false;
		if(app == null || app.equals(""))
			throw new ExcepcionSeguridad(-9114,"El nombre de la aplicaci\u00f3n no es v\u00e1lido");

		if(ip == null || ip.equals("")){
			throw new ExcepcionSeguridad(-9115,"El direcci\u00f3n ip no es v\u00e1lido");
		}

		try {
			desc = Cifrado.descifraParametro(param);
			StringTokenizer tokens = new StringTokenizer(desc, "||");
			if (tokens.countTokens() != 3) {
				throw new ExcepcionSeguridad(-9116,"Error en informaci\u00f3n de par\u00e1metro de autorizaci\u00f3n");
			} else {
				usuario = tokens.nextToken();
				fechaHora = tokens.nextToken();
				appParam = tokens.nextToken();

				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
				Date fecha = null;
				try {
					fecha = sdf.parse(fechaHora);
				} catch (ParseException e) {
					throw new ExcepcionSeguridad("Error al convertir fecha", e);
				}
				Date fecSys = null;
				try {
					fecSys = obtenerFechaSistema(conn);
				} catch (Exception e) {
					e.printStackTrace();
					throw new ExcepcionSeguridad(-9117,"Ocurri\u00f3 un error al tratar de obtener la fecha del sistema, comun\u00edquese con su administrador");
				}
				if (fecha == null)throw new ExcepcionSeguridad(-9118,"La fecha definida en par\u00e1metro es nula");
				Parametros paramTiempo = new ParametrosDAO().obtenerParametro(conn, "TIEMPO_PARAM_AUTORIZA");
				Integer tiempoExpira = 120000;
				if (paramTiempo != null) {
					tiempoExpira = Integer.parseInt(paramTiempo.getValor_parametro());
				}
				if (fecSys.getTime() - fecha.getTime() > tiempoExpira  || fecSys.getTime() - fecha.getTime() < 0) {
					throw new ExcepcionSeguridad(-9119,"El parametro de autorizacion ha expirado");
				} 

				usr = new UsuarioDAO().obtenerUsuario(conn, usuario);
				if (!appParam.equals(app))throw new ExcepcionSeguridad(-9120,"La aplicaci\u00f3n definida en par\u00e1metro no es igual a la definida en el argumento del m\u00e9todo");

				Aplicacion aplicacion = new AplicacionDAO().obtenerAplicacion(conn, app);
				if (aplicacion == null)throw new ExcepcionSeguridad(-9121,"La aplicaci\u00f3n con el nombre indicado no existe.");

				tienePermiso = Autorizar.tienePermisoAplicacion(conn, usr, app);
				if (!tienePermiso)throw new ExcepcionSeguridad(-9122,"El usuario definida en par\u00e1metro no tiene permiso para acceder a esta aplicaci\u00f3n");
			}
		} catch (GeneralSecurityException e) {
			// Unlike the first overload, the GeneralSecurityException is not chained as the cause.
			throw new ExcepcionSeguridad(-9123,"Ocurri\u00f3 un error en el cifrado de par\u00e1metro.");
		}
		this.insertLogSession(conn, usr.getSecusuarioid(), app,  "Exitoso", ip);
		this.insertLogAplicacion(conn, usr.getSecusuarioid(), app, ip);
		return usr;
	}
	
	/**
	 * Same flow again, with the client address taken from the servlet request. Here the error
	 * codes are part of the message text rather than a separate numeric argument.
	 */
	protected Usuario validaAutorizacion(Connection conn, String param, String app, HttpServletRequest request)throws ExcepcionSeguridad, SQLException, ExcepcionUsuarioNoExistente, StatementException {
		Usuario usr = null;
		String desc = "";
		String usuario = "";
		String fechaHora = "";
		String appParam = "";
		boolean tienePermiso = false;
		String ipClient;
		
		if(app == null || app.equals(""))
			throw new ExcepcionSeguridad("-9124, El nombre de la aplicaci\u00f3n no es v\u00e1lido");
		
		if(request == null){
			throw new ExcepcionSeguridad("-9125 - Error en el parametro request");
		}
		
		// getRemoteAddr returns the address of the immediate peer; behind a proxy that is the
		// proxy's address, and that value is what gets logged.
		ipClient = request.getRemoteAddr();
			
			
		try {
			desc = Cifrado.descifraParametro(param);
			StringTokenizer tokens = new StringTokenizer(desc, "||");
			if (tokens.countTokens() != 3) {
				throw new ExcepcionSeguridad("-9126 -Error en informaci\u00f3n de par\u00e1metro de autorizaci\u00f3n");
			} else {
				usuario = tokens.nextToken();
				fechaHora = tokens.nextToken();
				appParam = tokens.nextToken();

				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
				Date fecha = null;
				try {
					fecha = sdf.parse(fechaHora);
				} catch (ParseException e) {
					throw new ExcepcionSeguridad("Error al convertir fecha", e);
				}
				Date fecSys = null;
				try {
					fecSys = obtenerFechaSistema(conn);
				} catch (Exception e) {
					e.printStackTrace();
					throw new ExcepcionSeguridad("-9127 - Ocurri\u00f3 un error al tratar de obtener la fecha del sistema, comun\u00edquese con su administrador");
				}
				if (fecha == null)throw new ExcepcionSeguridad("-9128, La fecha definida en par\u00e1metro es nula");
				Parametros paramTiempo = new ParametrosDAO().obtenerParametro(conn, "TIEMPO_PARAM_AUTORIZA");
				Integer tiempoExpira = 120000;
				
				if (paramTiempo != null) {
					tiempoExpira = Integer.parseInt(paramTiempo.getValor_parametro());
				}
				if (fecSys.getTime() - fecha.getTime() > tiempoExpira  || fecSys.getTime() - fecha.getTime() < 0) {
					throw new ExcepcionSeguridad("-9129,  El parametro de autorizacion ha expirado");
				} 

				usr = new UsuarioDAO().obtenerUsuario(conn, usuario);
				if (!appParam.equals(app))throw new ExcepcionSeguridad("-9130 La aplicaci\u00f3n definida en par\u00e1metro no es igual a la definida en el argumento del m\u00e9todo");

				Aplicacion aplicacion = new AplicacionDAO().obtenerAplicacion(conn, app);
				if (aplicacion == null)throw new ExcepcionSeguridad(" -9131 La aplicaci\u00f3n con el nombre indicado no existe.");

				tienePermiso = Autorizar.tienePermisoAplicacion(conn, usr, app);
				if (!tienePermiso)throw new ExcepcionSeguridad("-9132 El usuario definida en par\u00e1metro no tiene permiso para acceder a esta aplicaci\u00f3n");
			}
		} catch (GeneralSecurityException e) {
			throw new ExcepcionSeguridad("-9133 Ocurri\u00f3 una excepci\u00f3n de SQL no controlada.");
		}
		this.insertLogSession(conn, usr.getSecusuarioid(), app,  "Exitoso", ipClient);
		this.insertLogAplicacion(conn, usr.getSecusuarioid(), app, ipClient);
		return usr;
	}
	
	
	/**
	 * Records that a user entered an application. It resolves the application by name, takes a new
	 * id from the LogaplicacionDAO sequence and inserts the row. Errors propagate to the caller.
	 */
	protected void insertLogAplicacion(Connection conn, BigDecimal secusuarioid, String aplicacion,String ip) throws SQLException, StatementException, ExcepcionSeguridad {
		Logaplicacion apli = new Logaplicacion();
		String nombreAplicacion = aplicacion;
		if(aplicacion == null || aplicacion.equals("")){
			System.out.println("El nombre de la aplicacion no es v\u00e1lido.");
		}
		// Any name ending in PORTALCAUTIVO, for example "XPORTALCAUTIVO", is looked up as "PORTAL
		// CAUTIVO", with a space.
		if(aplicacion.endsWith("PORTALCAUTIVO")){
			nombreAplicacion = "PORTAL CAUTIVO";
		}
		List<Filter> filtros = new ArrayList<Filter>();
		// nombreAplicacion is empty only when aplicacion itself is empty, so both branches filter
		// on the same value in that case.
		if(!nombreAplicacion.equals("")) filtros.add(new Filter("nombre", "=", nombreAplicacion));
		else filtros.add(new Filter("nombre", "=", aplicacion));
		// A null list is treated as a failure. Otherwise the first matching application supplies
		// the id.
		List<Aplicacion> apps = new AplicacionDAO().select(conn, filtros, null);
		if(apps == null){
			throw new ExcepcionSeguridad("Error al intentar registrar la aplicaci\u00f3n");
		}
		Aplicacion app = apps.get(0);
		apli.setSeclogaplicacionid(new LogaplicacionDAO().secuencia(conn));
		// The creation time comes from the JVM clock, not from the database clock used for the
		// expiry check.
		apli.setCreado_el(new Timestamp(new Date().getTime()));
		apli.setIp_address(ip);
		apli.setSecaplicacionid(app.getSecaplicacionid());
		apli.setSecusuarioid(secusuarioid);	
		new LogaplicacionDAO().insert(conn, apli);
	}
	
	/**
	 * Builds the encrypted parameter from the user name, the current database time in the pattern
	 * validaAutorizacion parses, and the application name. This overload opens its own connection
	 * through obtenerFechaSistema(). A null user or name that surfaces as a NullPointerException
	 * is reported as ExcepcionSeguridad.
	 */
	protected String encriptaParametro(Usuario usr, String nombreAplicacion) throws ExcepcionSeguridad,ExcepcionConfiguracionXML,SQLException,NamingException {
		String ret = "";
		try {
			Date dtm = obtenerFechaSistema();
			// If this pattern changes, the pattern in every validaAutorizacion overload must
			// change with it, or parsing fails there.
			ret = Cifrado.generaParametroCifrado(usr.getUsuario(), new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(dtm), nombreAplicacion);
		} catch (GeneralSecurityException e) {
			throw new ExcepcionSeguridad("Ocurri\u00f3 un error en el cifrado de par\u00e1metro.", e);
		} catch (NullPointerException e) {
			throw new ExcepcionSeguridad("Los parametros para encriptacion no pueden ser nulos.", e);
		}
		return ret;
	}
	
	/**
	 * Same as the previous overload, but reads the database time on the caller's connection and
	 * leaves it open.
	 */
	protected String encriptaParametro(Connection conn, Usuario usr, String nombreAplicacion)throws ExcepcionSeguridad,SQLException,ExcepcionConfiguracionXML {
		String ret = "";
		try {
			Date dtm = obtenerFechaSistema(conn);
			ret = Cifrado.generaParametroCifrado(usr.getUsuario(), new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(dtm), nombreAplicacion);
		} catch (GeneralSecurityException e) {
			throw new ExcepcionSeguridad("Ocurri\u00f3 un error en el cifrado de par\u00e1metro.", e);
		} catch (NullPointerException e) {
			throw new ExcepcionSeguridad("Los parametros para encriptacion no pueden ser nulos.", e);
		}
		return ret;
	}
	
	/**
	 * Same as the previous overloads, but takes a pooled connection from the data source only to
	 * read the database time.
	 */
	protected String encriptaParametro(DataSource dts, Usuario usr, String nombreAplicacion)throws ExcepcionSeguridad,ExcepcionConfiguracionXML,SQLException,NamingException {
		String ret = "";
		try {
			Date dtm = obtenerFechaSistema(dts);
			ret = Cifrado.generaParametroCifrado(usr.getUsuario(), new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(dtm), nombreAplicacion);
		} catch (GeneralSecurityException e) {
			throw new ExcepcionSeguridad("Ocurri\u00f3 un error en el cifrado de par\u00e1metro.", e);
		} catch (NullPointerException e) {
			throw new ExcepcionSeguridad("Los parametros para encriptacion no pueden ser nulos.", e);
		}
		return ret;
	}
	
	
	/**
	 * Produces exactly the same parameter as encriptaParametro; the application name is used as
	 * given, so any PORTALCAUTIVO mapping happens only when the log rows are written.
	 */
	protected String encriptaParametroPortal(Usuario usr, String nombreAplicacion) throws ExcepcionSeguridad,ExcepcionConfiguracionXML,SQLException,NamingException {
		String ret = "";
		try {
			Date dtm = obtenerFechaSistema();
			ret = Cifrado.generaParametroCifrado(usr.getUsuario(), new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(dtm), nombreAplicacion);
		} catch (GeneralSecurityException e) {
			throw new ExcepcionSeguridad("Ocurri\u00f3 un error en el cifrado de par\u00e1metro.", e);
		} catch (NullPointerException e) {
			throw new ExcepcionSeguridad("Los parametros para encriptacion no pueden ser nulos.", e);
		}
		return ret;
	}
	
	/**
	 * Data-source variant of encriptaParametroPortal; the connection is closed before encryption
	 * starts.
	 */
	protected String encriptaParametroPortal(DataSource dts, Usuario usr, String nombreAplicacion)throws ExcepcionSeguridad,ExcepcionConfiguracionXML,SQLException,NamingException {
		String ret = "";
		try {
			Date dtm = obtenerFechaSistema(dts);
			ret = Cifrado.generaParametroCifrado(usr.getUsuario(), new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(dtm), nombreAplicacion);
		} catch (GeneralSecurityException e) {
			throw new ExcepcionSeguridad("Ocurri\u00f3 un error en el cifrado de par\u00e1metro.", e);
		} catch (NullPointerException e) {
			throw new ExcepcionSeguridad("Los parametros para encriptacion no pueden ser nulos.", e);
		}
		return ret;
	}
	
	/**
	 * Connection variant of encriptaParametroPortal; the caller keeps ownership of the connection.
	 */
	protected String encriptaParametroPortal(Connection conn, Usuario usr, String nombreAplicacion)throws ExcepcionSeguridad,ExcepcionConfiguracionXML,SQLException,NamingException {
		String ret = "";
		try {
			Date dtm = obtenerFechaSistema(conn);
			ret = Cifrado.generaParametroCifrado(usr.getUsuario(), new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(dtm), nombreAplicacion);
		} catch (GeneralSecurityException e) {
			throw new ExcepcionSeguridad("Ocurri\u00f3 un error en el cifrado de par\u00e1metro.", e);
		} catch (NullPointerException e) {
			throw new ExcepcionSeguridad("Los parametros para encriptacion no pueden ser nulos.", e);
		}
		return ret;
	}
	
	/**
	 * Inserta log de sesion de los usuarios con su tipo de acción (exitoso o fallido).
	 */
	protected void insertLogSession(Connection conn, BigDecimal secusuarioid,String aplicacion, String estado, String ip_address) {
		// Applies the same PORTALCAUTIVO name mapping and lookup as insertLogAplicacion, so both
		// log rows point to the same application id.
		Iniciosesion sesion = new Iniciosesion();
		String nombreAplicacion = aplicacion;
		if(aplicacion.endsWith("PORTALCAUTIVO")){
			nombreAplicacion = "PORTAL CAUTIVO";
		}
		// Every exception is caught and printed, so a failed session log never makes the caller
		// fail.
		try {
			List<Filter> filtros = new ArrayList<Filter>();
			if(!nombreAplicacion.equals(""))filtros.add(new Filter("nombre", "=", nombreAplicacion));
			else filtros.add(new Filter("nombre", "=", aplicacion));
			List<Aplicacion> apps = new AplicacionDAO().select(conn, filtros, null);
			if(apps == null){
				// Thrown and caught inside this same method; in practice it only produces a
				// printed stack trace.
				throw new ExcepcionCuenta(-9870,"Error en la aplicaci\u00f3n a la que intenta ingresar.");
			}
			Aplicacion app = apps.get(0);
			// The id comes from the IniciosesionDAO sequence, and creado_el below uses the JVM
			// clock.
			sesion.setSeciniciosesionid(new IniciosesionDAO().secuencia(conn));
			sesion.setCreado_el(new Timestamp(new Date().getTime()));
			sesion.setEstado(estado);
			sesion.setIp_address(ip_address);
			sesion.setSecaplicacionid(app.getSecaplicacionid());
			sesion.setSecusuarioid(secusuarioid);
			new IniciosesionDAO().insert(conn, sesion);
		} catch (ExcepcionCuenta e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
	/**
	 * Obtiene los pa&iacute;s disponibles para la aplicaci&oacute;n.
	 * @param conn	Conexi&oacute;n a base de datos.
	 * @param usuario Usuario
	 * @param aplicacion Aplicaci&oacute;n
	 */
	public List<AplicacionPaisVW> obtenerPaisAplicacion(Connection conn, Usuario usuario, String aplicacion) throws SQLException, StatementException, ExcepcionSeguridad {
		List<AplicacionPaisVW> lstApp = null;
		
		// The application must exist; its id restricts both permission paths in the query below.
		Aplicacion app = new AplicacionDAO().obtenerAplicacion(conn, aplicacion);
		if (app == null) throw new ExcepcionSeguridad("La aplicaci\u00f3n con el nombre indicado no existe.");
		
		// Selects country-application rows whose id appears among the user's SEC_PERMISO_USUARIO
		// rows when the permission comes either from a profile of this application or from an
		// element of this application. Both ids are written into the SQL as the text of their
		// BigDecimal values.
		String query = new StringBuilder("SELECT * FROM SEC_APLICACION_PAIS_VW WHERE SECAPLICACIONPAISID  IN(SELECT SECAPLICACIONPAISID ")
		.append("\t\t\t\t\tFROM SEC_PERMISO_USUARIO WHERE SECUSUARIOID = ").append(usuario.getSecusuarioid()).append(" ")
		.append("AND (SECPERFILID_PERMISO IN (SELECT SECPERFILID")
		.append("\t\t\t\t\t\t\t    FROM SEC_PERFIL ")
		.append("\t\t\t\t\t\t\t\tWHERE SECAPLICACIONID = ").append(app.getSecaplicacionid()).append(") ")
		.append(" OR SECELEMENTOID IN (SELECT SECELEMENTOID FROM SEC_ELEMENTO ")
		.append(" WHERE SECAPLICACIONID = ").append(app.getSecaplicacionid()).append("))) ").toString();
		
		// The list is returned exactly as the DAO produces it.
		lstApp = new AplicacionPaisvwDAO().select(conn, query);
		return lstApp;
	}
	
	/**
	 * Obtiene el mensaje de error relacionado al c&oacute;digo de error lanzado del servicio.
	 * @param conn	Conexi&oacute;n a base de datos.
	 * @param codigoError	C&oacute;digo del error devuelto por el proceso.
	 * @param area Codigo de area del pa&iacute;s &uuml;til en caso se requiera el mensaje de error espec&iacute;fico al pa&iacute;s.
	 */
	public static String obtenerMensajeError(Connection conn, int codigoError, String mensajeError, String area) {
		// The function never throws: each path ends by returning either the configured text or the
		// caller's mensajeError.
		String mensaje = "";
		MensajeError orm = null;
		String query = "";
		try{
			query = new StringBuilder("SELECT * FROM SEC_MENSAJE_ERROR")
			.append("\tWHERE CODIGO=").append(codigoError).toString();
			
			// When an area is given, only the country-specific row is searched; there is no second
			// try with the generic row. With area "502", code -9119 and no row for that pair, the
			// caller's mensajeError is returned even if a generic row exists. An area that matches
			// no country returns the fallback before any message query runs.
			if(area != null && !area.isEmpty()){
				// el codigo de area se resuelve con una consulta parametrizada
				BigDecimal paisId = obtenerPaisId(conn, area);
				if(paisId == null){
					return mensajeError;
				}
				query += new StringBuilder("  AND PAISID = ").append(paisId).toString();
			}
			else{
				// With no area, only the generic message stored with a null PAISID is used.
				query += new StringBuilder(" AND PAISID IS NULL").toString();
			}
			List<MensajeError> lst = null;
			// If several rows match, the first one the query returns wins.
			lst = SQLSentences.doSelect(conn, query, MensajeError.class);
			if(lst != null && !lst.isEmpty()){
				orm = lst.get(0);
				mensaje = orm.getMensaje();
			}
			else{
				mensaje = mensajeError;
			}
		}
		catch(Exception e){
			e.printStackTrace();
			mensaje = mensajeError;
		}
		
		return mensaje;
	}
	
	/**
	 * Resolves an area code to a country id with a bound parameter. Returns null when no row
	 * matches, or the first row's id when several share the code.
	 */
	private static BigDecimal obtenerPaisId(Connection conn, String area) throws SQLException {
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			pst = conn.prepareStatement("SELECT PAISID FROM PAIS WHERE COD_AREA = ?");
			pst.setString(1, area);
			rst = pst.executeQuery();
			return rst.next() ? rst.getBigDecimal(1) : null;
		} finally {
			DbUtils.closeQuietly(rst);
			DbUtils.closeQuietly(pst);
		}
	}
}
