package com.solnolix.ms.seguridad;

import com.solnolix.ms.seguridad.orm.PermisosGenerales;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.sql.DataSource;

import org.h2.jdbcx.JdbcDataSource;

/**
 * Base de datos H2 en modo Oracle, propia de cada prueba, con el esquema de seguridad.sql.
 */
public class BaseDatosPrueba {

	public static Connection nueva() throws SQLException {
		// A random name gives each call its own in-memory database. Oracle mode lets sysdate and
		// dual run as written, and the database lives only while a connection to it is open.
		Connection conn = DriverManager.getConnection("jdbc:h2:mem:" + UUID.randomUUID() + ";MODE=Oracle");
		ejecuta(conn, "RUNSCRIPT FROM 'classpath:seguridad.sql'");
		return conn;
	}

	/**
	 * Base nueva con los datos de muestra.sql.
	 */
	public static Connection conMuestra() throws SQLException {
		Connection conn = nueva();
		ejecuta(conn, "RUNSCRIPT FROM 'classpath:muestra.sql'");
		return conn;
	}

	/**
	 * Un DataSource sobre la misma base que la conexion.
	 */
	public static DataSource dataSource(Connection conn) throws SQLException {
		JdbcDataSource dts = new JdbcDataSource();
		// Same URL, so its connections reach the same in-memory database, but only while conn
		// stays open.
		dts.setURL(conn.getMetaData().getURL());
		return dts;
	}

	/**
	 * Los permisos como "nombre del elemento=permiso", ordenados.
	 */
	public static List<String> permisos(List<PermisosGenerales> permisos) {
		List<String> ret = new ArrayList<>();
		for (PermisosGenerales p : permisos) {
			// Profile permissions use "perfil " and the profile name in place of an element name.
			ret.add(p.esPermisoPerfil() ? "perfil " + p.getPerfilPermiso().getNombre() + "=" + p.getPermiso()
					: p.getElementoPermiso().getNombre() + "=" + p.getPermiso());
		}
		// Sorted so that assertions do not depend on query order.
		Collections.sort(ret);
		return ret;
	}

	/**
	 * Los campos de un valor de la bitacora, "Campo = valor" cada uno.
	 */
	public static List<String> campos(String valores) {
		// split takes a regex, but <=> has no special characters, so it splits on the literal
		// text.
		return Arrays.asList(valores.split("<=>"));
	}

	public static void ejecuta(Connection conn, String... sentencias) throws SQLException {
		// One statement runs the sentences in order, and the first failure stops the rest.
		try (Statement stm = conn.createStatement()) {
			for (String sentencia : sentencias) {
				stm.execute(sentencia);
			}
		}
	}
}
