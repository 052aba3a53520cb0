/*
 * Runnable walk-through of the client flow. It starts a local LDAP directory on port 10389 and
 * runs the schema and sample-data scripts on the connection from Conexion. It then authenticates
 * the sample user over LDAP, builds the encrypted portal parameter and validates it, loads the
 * user's permissions, applies them to a ZK window and prints each step. The directory is stopped
 * in the finally block even if a step throws.
 */
package com.solnolix.ms.seguridad.ejemplo;

import com.solnolix.ms.seguridad.admon.Conexion;
import com.solnolix.ms.seguridad.admon.ConfigXMLModSec;
import com.solnolix.ms.seguridad.admon.ConfiguracionModSec;
import com.solnolix.ms.seguridad.corecliente.SeguridadWeb;
import com.solnolix.ms.seguridad.corecliente.SeguridadZK;
import com.solnolix.ms.seguridad.dao.AutenticacionLDAP;
import com.solnolix.ms.seguridad.dao.UsuarioDAO;
import com.solnolix.ms.seguridad.orm.Aplicacion;
import com.solnolix.ms.seguridad.orm.PermisosGenerales;
import com.solnolix.ms.seguridad.orm.Usuario;
import com.solnolix.stubs.DirectorioLDAP;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Button;
import org.zkoss.zul.Window;

/**
 * Ejemplo: una aplicacion ZK que recibe a jperez desde el portal. Usa la base de ConfModSec.xml con los datos de
 * muestra.sql y el directorio LDAP de prueba en el puerto 10389.
 */
public class Ejemplo {

	public static void main(String[] args) throws Exception {
		// The password must match the one passed to autenticar below; the fixed port is the one
		// the class comment says the configuration uses.
		DirectorioLDAP directorio = new DirectorioLDAP(Map.of("jperez@solnolix.com", "Clave123"));
		directorio.iniciar(10389);
		try (Connection conn = Conexion.obtenerConexion()) {
			// The schema script has to run before the sample-data script that fills its tables.
			conn.createStatement().execute("RUNSCRIPT FROM 'classpath:seguridad.sql'");
			conn.createStatement().execute("RUNSCRIPT FROM 'classpath:muestra.sql'");

			ConfiguracionModSec conf = new ConfigXMLModSec().obtenerConfiguracion();
			AutenticacionLDAP.autenticar(conn, null, "jperez", "Clave123", conf);
			System.out.println("LDAP: jperez autenticado");

			SeguridadWeb web = new SeguridadWeb();
			Usuario usuario = new UsuarioDAO().obtenerUsuario(conn, "jperez");
			// This parameter stands for what the portal passes; validaAutorizacion turns it back
			// into the user for CONTABILIDAD, given a loopback client address.
			String parametro = web.encriptaParametro(conn, usuario, "CONTABILIDAD");
			System.out.println("Parametro: " + parametro);
			usuario = web.validaAutorizacion(conn, parametro, "CONTABILIDAD", "127.0.0.1");
			System.out.println("Autorizado: " + usuario.getUsuario());

			Aplicacion aplicacion = web.obtenerAplicacion(conn, "CONTABILIDAD");
			List<PermisosGenerales> permisos = web.obtenerPermisos(conn, usuario, "CONTABILIDAD");
			for (PermisosGenerales p : permisos) {
				System.out.println("Permiso: " + p.getElementoPermiso().getNombre() + " = " + p.getPermiso());
			}

			Window ventana = new Window();
			ventana.setId("winPrincipal");
			// Every child here is a Button, including txtNombre, so the cast in the printing loop
			// holds.
			for (String id : new String[] { "btnGuardar", "btnBorrar", "txtNombre", "btnImprimir", "btnSalir" }) {
				Button boton = new Button(id);
				boton.setId(id);
				ventana.appendChild(boton);
			}
			// The application's own id is passed where the tests pass BigDecimal.ONE.
			new SeguridadZK().generacionComponentesSeguridad(permisos, web.obtenerElementosApp(conn, "CONTABILIDAD"), ventana,
					usuario, aplicacion.getSecaplicacionid(), aplicacion);
			for (Component c : ventana.getChildren()) {
				Button b = (Button) c;
				// Hidden is reported before disabled, the same order the ZK test's snapshot uses.
				System.out.println(b.getId() + ": " + (!b.isVisible() ? "oculto" : b.isDisabled() ? "deshabilitado" : "visible"));
			}
		} finally {
			directorio.detener();
		}
	}
}
