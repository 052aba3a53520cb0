/*
 * Checks a user name and password by binding to the LDAP servers listed in the module
 * configuration, one after another, until a bind succeeds. Each server's suffix setting is split
 * on commas, and the user name joined with each suffix is tried in turn over one connection.
 * Success returns normally; a failed check ends in ExcepcionClaveNoValidaLDAP, a configuration
 * error or the last LDAPException.
 */
package com.solnolix.ms.seguridad.dao;

import com.solnolix.db.StatementException;
import com.solnolix.ms.seguridad.admon.ConfiguracionModSec;
import com.solnolix.ms.seguridad.excepciones.ExcepcionClaveNoValidaLDAP;
import com.solnolix.ms.seguridad.excepciones.ExcepcionClaveNoValidaModsec;
import com.solnolix.ms.seguridad.excepciones.ExcepcionConfiguracionXML;
import com.solnolix.ms.seguridad.excepciones.ExcepcionSeguridad;
import com.solnolix.ms.seguridad.excepciones.ExcepcionUsuarioNoExistente;
import com.solnolix.ms.seguridad.orm.ServidorLDAP;
import com.solnolix.ms.seguridad.orm.Usuario;
import com.novell.ldap.LDAPConnection;
import com.novell.ldap.LDAPException;

import java.security.GeneralSecurityException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public class AutenticacionLDAP {

	public static void autenticar(Connection cnxBD, Usuario usr, String usuario, String clave, ConfiguracionModSec conf) throws ExcepcionConfiguracionXML, LDAPException, ExcepcionClaveNoValidaModsec, ExcepcionClaveNoValidaLDAP, ExcepcionSeguridad, SQLException,
			ExcepcionUsuarioNoExistente, GeneralSecurityException, StatementException {

		// obtiene la lista de servidores configurados
		List<ServidorLDAP> servidores = conf.getServidoresLDAP();
		String[] sufijos = null;

		if (servidores != null && !servidores.isEmpty()) {

			// An empty or missing password is refused before any server is contacted.
			if (clave == null || clave.isEmpty()) {
				throw new ExcepcionClaveNoValidaLDAP("La clave ingresada es incorrecta");
			}

			ServidorLDAP servidor = null;
			String sufijo = "";
			int puerto;
			int version;
			LDAPConnection conn;

			Iterator<ServidorLDAP> i = servidores.iterator();
			boolean autentico = false;
			while (i.hasNext() && !autentico) {

				servidor = i.next();

				// For example a suffix setting of "X,Y" gives two bind names, usuario + "X" then
				// usuario + "Y"; spaces around commas are kept in the names.
				sufijos = servidor.getSufijo().split(",");
				try {
					// A port or version that is not an integer stops the whole loop with a
					// configuration error, even when later servers are valid.
					puerto = Integer.valueOf(servidor.getPuerto());
				} catch (Exception e) {
					throw new ExcepcionConfiguracionXML("El puerto del servidor " + servidor.getServidor() + " esta configurado incorrectamente en archivo XML", e);
				}

				try {
					version = Integer.valueOf(servidor.getVersion());
				} catch (Exception e) {
					throw new ExcepcionConfiguracionXML("La version del servidor " + servidor.getServidor() + " esta configurada incorrectamente en archivo XML", e);
				}

				if (sufijos != null) {
					conn = new LDAPConnection();

					try {
						conn.connect(servidor.getServidor(), puerto);

						for (int j = 0; j < sufijos.length && !autentico; j++) {
							sufijo = sufijos[j];
							try {
								conn.bind(version, usuario + sufijo, clave.getBytes());
							} catch (LDAPException e) {
								// el usuario puede estar con el siguiente sufijo del servidor
								if (j == sufijos.length - 1) {
									// Only the failure on the last suffix reaches the outer
									// handler; earlier failures fall through to isBound, which
									// reports no bind, so the next suffix is tried.
									throw e;
								}
							}
							autentico = conn.isBound();
							if (autentico) {
								break;
							}
						}

					} catch (LDAPException e) {
						// el usuario puede estar en el siguiente servidor configurado
						if (!i.hasNext()) {
							// Rethrown only when no server is left; otherwise the loop moves on to
							// the next configured server.
							throw e;
						}
					} finally {
						if (conn != null) {
							conn.disconnect();
						}
					}

				}
			} // recorre lista de servidores configurados

			if (!autentico) {
				throw new ExcepcionClaveNoValidaLDAP("La clave ingresada es incorrecta");
			}

		} else {
			throw new ExcepcionConfiguracionXML("No existen servidores LDAP configurados en archivo XML");
		} // else
	}
}
