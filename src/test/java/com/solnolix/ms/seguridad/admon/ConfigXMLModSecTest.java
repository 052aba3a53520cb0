package com.solnolix.ms.seguridad.admon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.solnolix.ms.seguridad.excepciones.ExcepcionConfiguracionXML;
import com.solnolix.ms.seguridad.orm.ServidorLDAP;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class ConfigXMLModSecTest {

	private static final String XML = "<configuracion><tipo_conexion>JDBC</tipo_conexion>"
			+ "<conf_jdbc><url>jdbc:h2:mem:x</url><usuario>u</usuario><clave>c</clave><driver_manager>org.h2.Driver</driver_manager></conf_jdbc>"
			+ "<conf_jndi><nombre_jndi>jdbc/x</nombre_jndi></conf_jndi>"
			+ "<conf_autenticacion><autentica_ldap>SI</autentica_ldap><autentica_modsec>NO</autentica_modsec><prioridad>LDAP</prioridad></conf_autenticacion>"
			+ "<hora_sistema>select sysdate from dual</hora_sistema>"
			+ "<conf_ldap><servidor><sufijo>@a.com</sufijo><servidor>localhost</servidor><puerto>389</puerto><version>3</version></servidor></conf_ldap>"
			+ "</configuracion>";

	@Test
	void leeLaConfiguracionQueSeEntrega() throws Exception {
		ConfiguracionModSec conf = new ConfigXMLModSec().obtenerConfiguracion();
		assertEquals(ConfiguracionModSec.TCJDBC, conf.getTipoConexion());
		assertEquals("org.h2.Driver", conf.getManejadorJDBC());
		assertEquals("select sysdate from dual", conf.getHoraSistema());
		assertEquals(1, conf.getServidoresLDAP().size());
		ServidorLDAP servidor = conf.getServidoresLDAP().get(0);
		assertEquals("localhost", servidor.getServidor());
		assertEquals("10389", servidor.getPuerto());
		assertEquals("@solnolix.com", servidor.getSufijo());
	}

	@Test
	void leeUnaConfiguracionJndiSinLdap() throws Throwable {
		ConfiguracionModSec conf = leer(XML.replace(">JDBC<", ">JNDI<").replace("<url>jdbc:h2:mem:x</url>", "<url></url>")
				.replace(">SI<", ">NO<").replace("<autentica_modsec>NO", "<autentica_modsec>SI"));
		assertEquals("jdbc/x", conf.getNombreJNDI());
		assertEquals(null, conf.getServidoresLDAP());
	}

	@Test
	void cadaReglaTieneSuCodigoDeError() throws Throwable {
		String[][] casos = {
				{ "<hora_sistema>select sysdate from dual</hora_sistema>", "", "-9024" },
				{ ">JDBC<", ">ODBC<", "-9025" },
				{ "<clave>c</clave>", "<clave></clave>", "-9026" },
				{ "<autentica_ldap>SI", "<autentica_ldap>TAL VEZ", "-9028" },
				{ "<autentica_modsec>NO", "<autentica_modsec>", "-9029" },
				{ "select sysdate from dual", " ", "-9030" },
				{ "<autentica_ldap>SI", "<autentica_ldap>NO", "-9031" },
				{ ">LDAP<", ">AMBOS<", "-9032" },
				{ "<puerto>389</puerto>", "<puerto></puerto>", "-9033" },
				{ "<servidor><sufijo>", "<otro><sufijo>", "-9034" } };
		for (String[] caso : casos) {
			String xml = XML.replace(caso[0], caso[1]);
			if (caso[2].equals("-9034")) {
				xml = xml.replace("</version></servidor>", "</version></otro>");
			}
			String xmlCaso = xml;
			ExcepcionConfiguracionXML e = assertThrows(ExcepcionConfiguracionXML.class, () -> leer(xmlCaso), caso[2]);
			assertEquals(Integer.parseInt(caso[2]), e.getCodError(), caso[1]);
		}
		assertEquals(-9027, assertThrows(ExcepcionConfiguracionXML.class,
				() -> leer(XML.replace(">JDBC<", ">JNDI<").replace(">jdbc/x<", "><"))).getCodError());
	}

	/**
	 * ConfigXMLModSec guarda su documento en campos estaticos: cada lectura carga la clase de nuevo
	 * en un cargador propio, que solo ve el ConfModSec.xml de la prueba.
	 */
	private ConfiguracionModSec leer(String xml) throws Throwable {
		Path dir = Files.createTempDirectory("conf");
		Files.writeString(dir.resolve("ConfModSec.xml"), xml);
		ClassLoader padre = getClass().getClassLoader();
		String nombre = ConfigXMLModSec.class.getName();
		ClassLoader cargador = new URLClassLoader(new URL[] { dir.toUri().toURL() }, padre) {
			@Override
			public URL getResource(String recurso) {
				return findResource(recurso);
			}

			@Override
			protected Class<?> loadClass(String clase, boolean resolver) throws ClassNotFoundException {
				if (!clase.equals(nombre)) {
					return super.loadClass(clase, resolver);
				}
				try (InputStream in = padre.getResourceAsStream(clase.replace('.', '/') + ".class")) {
					byte[] b = in.readAllBytes();
					return defineClass(clase, b, 0, b.length);
				} catch (java.io.IOException e) {
					throw new ClassNotFoundException(clase, e);
				}
			}
		};
		Thread hilo = Thread.currentThread();
		ClassLoader anterior = hilo.getContextClassLoader();
		hilo.setContextClassLoader(cargador);
		try {
			Object config = cargador.loadClass(nombre).getConstructor().newInstance();
			return (ConfiguracionModSec) config.getClass().getMethod("obtenerConfiguracion").invoke(config);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		} finally {
			hilo.setContextClassLoader(anterior);
		}
	}
}
