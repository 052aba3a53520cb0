/*
 * Checks that ConfigXMLModSec reads the project's own configuration, and that each validation rule
 * rejects a broken document with its own error code. Broken variants are made by textual edits of
 * the shared XML and loaded in isolated class loaders. A final test shows a failed load is retried
 * on the next call in the same loader.
 */
package com.solnolix.ms.seguridad.admon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.solnolix.ms.seguridad.excepciones.ExcepcionConfiguracionXML;
import com.solnolix.ms.seguridad.orm.ServidorLDAP;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class ConfigXMLModSecTest {

	@Test
	void leeLaConfiguracionQueSeEntrega() throws Exception {
		// This reads the test classpath's ConfModSec.xml, not the shared XML: its LDAP port is
		// 10389, not 389.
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
	void cadaReglaTieneSuCodigoDeError() throws Throwable {
		// Each row lists the text to replace, its replacement and the expected code. Every row
		// starts again from the unedited shared XML.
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
			String xml = ConfModSecPrueba.XML.replace(caso[0], caso[1]);
			// The -9034 case renames the server element, so its closing tag must change too, or
			// the document would fail to parse with a different error.
			if (caso[2].equals("-9034")) {
				xml = xml.replace("</version></servidor>", "</version></otro>");
			}
			// Copied into an effectively final local so the lambda can capture it.
			String xmlCaso = xml;
			ExcepcionConfiguracionXML e = assertThrows(ExcepcionConfiguracionXML.class, () -> leer(xmlCaso), caso[2]);
			assertEquals(Integer.parseInt(caso[2]), e.getCodError(), caso[1]);
		}
		// Tested apart because it needs two edits: switch the connection type to JNDI, then empty
		// the JNDI name.
		assertEquals(-9027, assertThrows(ExcepcionConfiguracionXML.class,
				() -> leer(ConfModSecPrueba.XML.replace(">JDBC<", ">JNDI<").replace(">jdbc/x<", "><"))).getCodError());
	}

	@Test
	void seLeeDeNuevoTrasUnaPrimeraCargaFallida() throws Throwable {
		Path dir = Files.createTempDirectory("conf");
		// The loader is built before the file is written; resources are read from the directory on
		// each call, so rewriting the file between calls takes effect.
		ClassLoader cargador = ConfModSecPrueba.cargador(dir);
		Files.writeString(dir.resolve("ConfModSec.xml"), "<configuracion>");
		// An unclosed root element gives -9022 here, a different code from ConfigXMLDB's parse
		// failure.
		assertEquals(-9022, assertThrows(ExcepcionConfiguracionXML.class,
				() -> ConfModSecPrueba.invocar(cargador, ConfigXMLModSec.class, "obtenerConfiguracion")).getCodError());
		Files.writeString(dir.resolve("ConfModSec.xml"), ConfModSecPrueba.XML);
		ConfiguracionModSec conf = (ConfiguracionModSec) ConfModSecPrueba.invocar(cargador, ConfigXMLModSec.class, "obtenerConfiguracion");
		assertEquals("jdbc:h2:mem:x", conf.getUrlJDBC());
	}

	private static ConfiguracionModSec leer(String xml) throws Throwable {
		return (ConfiguracionModSec) ConfModSecPrueba.invocar(xml, ConfigXMLModSec.class, "obtenerConfiguracion");
	}
}
