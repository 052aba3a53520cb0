/*
 * Opens a database connection described by ConfModSec.xml, either directly through DriverManager
 * or from a JNDI DataSource, or else from a DataSource the caller passes in. The configuration is
 * reread through ConfigXMLModSec on every call. The returned connection is left open, and closing
 * it is the caller's job.
 */
package com.solnolix.ms.seguridad.admon;

import com.solnolix.ms.seguridad.excepciones.ExcepcionConfiguracionXML;
import com.solnolix.ms.seguridad.excepciones.ExcepcionSeguridad;

import java.sql.SQLException;

import javax.naming.NamingException;
import javax.sql.DataSource;

public class Conexion {
	public static java.sql.Connection obtenerConexion() throws SQLException,
			NamingException, ExcepcionConfiguracionXML, ExcepcionSeguridad {
		java.sql.Connection conn = null;
		ConfigXMLModSec confXML = new ConfigXMLModSec();
		ConfiguracionModSec conf = confXML.obtenerConfiguracion();
		// obtenerConfiguracion has already rejected any tipo_conexion other than JDBC or JNDI, so
		// the else branch handles JNDI only.
		if (conf.getTipoConexion().equals("JDBC")) {
			try {
				/**
				 * Se carga el manejador de JDBC especificado en el archivo de
				 * configuracion Se se produce una excepcion es porque el driver
				 * no se encuentra dentro de la aplicacion.
				 */
				Class.forName(conf.getManejadorJDBC());
			} catch (ClassNotFoundException e) {
				throw new ExcepcionSeguridad(
						Conexion.class.getName()
								+ ": No se encuentra el driver especificado en la "
								+ "configuracion XML dentro de la aplicacion. ", e);
			}

			conn = java.sql.DriverManager.getConnection(conf.getUrlJDBC(),
					conf.getUsuarioJDBC(), conf.getClaveJDBC());
		} else {
			// The name in nombre_jndi must be bound to a javax.sql.DataSource, otherwise the cast
			// fails with ClassCastException.
			javax.naming.Context contexto = new javax.naming.InitialContext();
			conn = ((javax.sql.DataSource) contexto.lookup(conf.getNombreJNDI()))
					.getConnection();
		}
		return conn;
	}

	public static java.sql.Connection obtenerConexion(DataSource dts) throws SQLException {
		return dts.getConnection();
	}
}
