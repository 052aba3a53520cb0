package com.solnolix.ms.seguridad.admon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.jupiter.api.Test;

class ConexionTest {

	@Test
	void abreLaBaseConfigurada() throws Exception {
		try (Connection conn = Conexion.obtenerConexion(); ResultSet rst = conn.createStatement().executeQuery("select sysdate from dual")) {
			assertTrue(rst.next());
			assertTrue(Math.abs(rst.getTimestamp(1).getTime() - System.currentTimeMillis()) < 60000);
			assertTrue(conn.getMetaData().getURL().startsWith("jdbc:h2:mem:seguridad"));
		}
	}

	@Test
	void abreUnDataSource() throws Exception {
		JdbcDataSource dts = new JdbcDataSource();
		dts.setURL("jdbc:h2:mem:otra;MODE=Oracle");
		try (Connection conn = Conexion.obtenerConexion(dts)) {
			assertEquals("jdbc:h2:mem:otra", conn.getMetaData().getURL().split(";")[0]);
		}
	}
}
