/*
 * Verifies that Conexion opens connections three ways. The first uses the project's configuration
 * (an in-memory H2 database). The second uses JNDI, with the configuration switched and the naming
 * context replaced by a mock. The third uses a DataSource handed in directly.
 */
package com.solnolix.ms.seguridad.admon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.solnolix.ms.seguridad.BaseDatosPrueba;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;
import javax.sql.DataSource;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.jupiter.api.Test;

class ConexionTest {

	@Test
	void abreLaBaseConfigurada() throws Exception {
		try (Connection conn = Conexion.obtenerConexion(); ResultSet rst = conn.createStatement().executeQuery("select sysdate from dual")) {
			assertTrue(rst.next());
			// The database clock must be within one minute of the JVM clock, which shows the query
			// really ran against a live database.
			assertTrue(Math.abs(rst.getTimestamp(1).getTime() - System.currentTimeMillis()) < 60000);
			assertTrue(conn.getMetaData().getURL().startsWith("jdbc:h2:mem:seguridad"));
		}
	}

	@Test
	void abrePorJndi() throws Throwable {
		DataSource dts = BaseDatosPrueba.dataSource(BaseDatosPrueba.nueva());
		// The mock context is stored statically because the JNDI machinery creates Contexto by
		// itself through the class name set as INITIAL_CONTEXT_FACTORY.
		Contexto.contexto = mock(Context.class);
		when(Contexto.contexto.lookup("jdbc/x")).thenReturn(dts);
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, Contexto.class.getName());
		// Changing the connection type to JNDI makes obtenerConexion look up "jdbc/x", the
		// nombre_jndi in the shared XML, which the mock maps to the test DataSource.
		try (Connection conn = (Connection) ConfModSecPrueba.invocar(ConfModSecPrueba.XML.replace(">JDBC<", ">JNDI<"), Conexion.class,
				"obtenerConexion")) {
			assertEquals(dts.getConnection().getMetaData().getURL(), conn.getMetaData().getURL());
		} finally {
			// Cleared in finally so later tests do not go on resolving JNDI through the mock
			// factory.
			System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
		}
	}

	/** El contexto JNDI que el contenedor daria a la aplicacion. */
	public static class Contexto implements InitialContextFactory {
		static Context contexto;

		@Override
		public Context getInitialContext(Hashtable<?, ?> ambiente) {
			return contexto;
		}
	}

	@Test
	void abreUnDataSource() throws Exception {
		JdbcDataSource dts = new JdbcDataSource();
		dts.setURL("jdbc:h2:mem:otra;MODE=Oracle");
		try (Connection conn = Conexion.obtenerConexion(dts)) {
			// Only the part before any ";" options is compared, so the test does not depend on
			// whether the reported URL keeps MODE=Oracle.
			assertEquals("jdbc:h2:mem:otra", conn.getMetaData().getURL().split(";")[0]);
		}
	}
}
