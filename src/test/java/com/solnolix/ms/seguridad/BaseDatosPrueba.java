package com.solnolix.ms.seguridad;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.UUID;

/**
 * Base de datos H2 en modo Oracle, propia de cada prueba, con el esquema de seguridad.sql.
 */
public class BaseDatosPrueba {

	public static Connection nueva() throws SQLException {
		Connection conn = DriverManager.getConnection("jdbc:h2:mem:" + UUID.randomUUID() + ";MODE=Oracle");
		ejecuta(conn, "RUNSCRIPT FROM 'classpath:seguridad.sql'");
		return conn;
	}

	public static void ejecuta(Connection conn, String... sentencias) throws SQLException {
		try (Statement stm = conn.createStatement()) {
			for (String sentencia : sentencias) {
				stm.execute(sentencia);
			}
		}
	}
}
