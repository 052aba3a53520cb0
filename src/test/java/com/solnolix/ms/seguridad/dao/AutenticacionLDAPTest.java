/*
 * Tests AutenticacionLDAP.autenticar against two local LDAP directories. Each directory is started
 * on a free port before every test and stopped after it. Each server entry's sufijo is joined to
 * the login to form the bind name. The tests cover a correct bind, stopping at the first server
 * that accepts, a wrong or empty password, an empty server list, a non-numeric port, and an entry
 * that lists several suffixes separated by commas. Every call passes null for the connection and
 * for the second argument.
 */
package com.solnolix.ms.seguridad.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.novell.ldap.LDAPException;
import com.solnolix.ms.seguridad.admon.ConfiguracionModSec;
import com.solnolix.ms.seguridad.excepciones.ExcepcionClaveNoValidaLDAP;
import com.solnolix.ms.seguridad.excepciones.ExcepcionConfiguracionXML;
import com.solnolix.ms.seguridad.orm.ServidorLDAP;
import com.solnolix.stubs.DirectorioLDAP;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AutenticacionLDAPTest {

	/**
	 * Each directory knows one bind name and one password, and the two share no user, so a login
	 * can bind on only one of them.
	 */
	private DirectorioLDAP directorio1 = new DirectorioLDAP(Map.of("jperez@solnolix.com", "clave1"));
	private DirectorioLDAP directorio2 = new DirectorioLDAP(Map.of("mlopez@otra.com", "clave2"));
	private int puerto1;
	private int puerto2;

	@BeforeEach
	void iniciar() throws Exception {
		// Port 0 lets the listener pick a free port; the port it returns goes into the server
		// entries.
		puerto1 = directorio1.iniciar(0);
		puerto2 = directorio2.iniciar(0);
	}

	@AfterEach
	void detener() {
		directorio1.detener();
		directorio2.detener();
	}

	private static ServidorLDAP servidor(String sufijo, String puerto) {
		ServidorLDAP s = new ServidorLDAP();
		s.setSufijo(sufijo);
		s.setServidor("localhost");
		s.setPuerto(puerto);
		s.setVersion("3");
		return s;
	}

	private static ConfiguracionModSec conf(ServidorLDAP... servidores) {
		ConfiguracionModSec conf = new ConfiguracionModSec();
		// Wrapped in an ArrayList so the configuration holds a modifiable list rather than the
		// immutable result of List.of.
		conf.setServidoresLDAP(new ArrayList<>(List.of(servidores)));
		return conf;
	}

	@Test
	void autenticaConLaClaveCorrecta() throws Exception {
		AutenticacionLDAP.autenticar(null, null, "jperez", "clave1", conf(servidor("@solnolix.com", "" + puerto1)));
		// ya autenticado no se conecta a los servidores que siguen
		directorio2.detener();
		// The second directory is already stopped, so this call passes only if autenticar stops
		// after the first server accepts and never contacts the closed port.
		AutenticacionLDAP.autenticar(null, null, "jperez", "clave1",
				conf(servidor("@solnolix.com", "" + puerto1), servidor("@solnolix.com", "" + puerto2)));
	}

	@Test
	void rechazaClaveEquivocadaOVacia() {
		ConfiguracionModSec conf = conf(servidor("@solnolix.com", "" + puerto1));
		LDAPException e = assertThrows(LDAPException.class, () -> AutenticacionLDAP.autenticar(null, null, "jperez", "otra", conf));
		// A wrong password comes back as the library's LDAPException with the INVALID_CREDENTIALS
		// result code.
		assertEquals(LDAPException.INVALID_CREDENTIALS, e.getResultCode());
		// An empty password is rejected with a separate exception type.
		assertThrows(ExcepcionClaveNoValidaLDAP.class, () -> AutenticacionLDAP.autenticar(null, null, "jperez", "", conf));
	}

	@Test
	void configuracionInvalida() {
		// An empty server list and a port that is not a number both raise
		// ExcepcionConfiguracionXML.
		assertThrows(ExcepcionConfiguracionXML.class, () -> AutenticacionLDAP.autenticar(null, null, "jperez", "clave1", conf()));
		assertThrows(ExcepcionConfiguracionXML.class,
				() -> AutenticacionLDAP.autenticar(null, null, "jperez", "clave1", conf(servidor("@solnolix.com", "ldap"))));
	}

	@Test
	void usuarioDelSegundoServidor() throws Exception {
		// The first server's suffix does not give a name the first directory knows. The second
		// entry lists two comma-separated suffixes, and one of them forms the bind name the second
		// directory accepts.
		AutenticacionLDAP.autenticar(null, null, "mlopez", "clave2",
				conf(servidor("@solnolix.com", "" + puerto1), servidor("@solnolix.com,@otra.com", "" + puerto2)));
	}
}
