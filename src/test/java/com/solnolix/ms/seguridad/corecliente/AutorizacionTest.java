/*
 * Exercises the encrypted authorisation parameter of SeguridadWeb against the sample database.
 * Parameters from every encryption overload must validate back to user jperez. Successful
 * validation records a login row and a log row with the client IP. Wrong application, unknown
 * user, undecryptable text, missing fields and expired timestamps each give their own error code.
 * The age limit can be widened through the TIEMPO_PARAM_AUTORIZA parameter.
 */
package com.solnolix.ms.seguridad.corecliente;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.solnolix.ms.cifrado.Cifrado;
import com.solnolix.ms.seguridad.BaseDatosPrueba;
import com.solnolix.ms.seguridad.dao.UsuarioDAO;
import com.solnolix.ms.seguridad.excepciones.ExcepcionSeguridad;
import com.solnolix.ms.seguridad.orm.Usuario;

import java.sql.Connection;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.sql.DataSource;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AutorizacionTest {

	private final SeguridadWeb web = new SeguridadWeb();
	private Connection conn;
	private Usuario jperez;

	@BeforeEach
	void datos() throws Exception {
		conn = BaseDatosPrueba.conMuestra();
		jperez = new UsuarioDAO().obtenerUsuario(conn, "jperez");
	}

	private List<String> columna(String sql) throws Exception {
		List<String> ret = new ArrayList<>();
		try (ResultSet rst = conn.createStatement().executeQuery(sql)) {
			while (rst.next()) {
				ret.add(rst.getString(1));
			}
		}
		return ret;
	}

	/**
	 * Runs validation with a fixed IP and returns only the error code of the ExcepcionSeguridad it
	 * must throw.
	 */
	private int rechazo(String param, String app) {
		return assertThrows(ExcepcionSeguridad.class, () -> web.validaAutorizacion(conn, param, app, "10.1.2.3")).getCodError();
	}

	/**
	 * Builds a parameter by hand with a timestamp moved into the past, for example 300000 ms for
	 * one five minutes old. The date format is dd/MM/yyyy HH:mm:ss, the same one CifradoTest
	 * passes to generaParametroCifrado.
	 */
	private static String parametro(String usuario, long milisegundosAtras) throws Exception {
		String fecha = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() - milisegundosAtras));
		return Cifrado.generaParametroCifrado(usuario, fecha, "CONTABILIDAD");
	}

	@Test
	void entregaYValidaElParametro() throws Exception {
		String param = web.encriptaParametro(conn, jperez, "CONTABILIDAD");
		assertEquals("jperez", web.validaAutorizacion(conn, param, "CONTABILIDAD", "10.1.2.3").getUsuario());
		// One successful validation leaves one login row in state "Exitoso" with the given IP, and
		// one application log row with the same IP.
		assertEquals(List.of("Exitoso 10.1.2.3"), columna("select estado || ' ' || ip_address from sec_inicio_sesion"));
		assertEquals(List.of("10.1.2.3"), columna("select ip_address from sec_log_aplicacion"));

		HttpServletRequest request = mock(HttpServletRequest.class);
		when(request.getRemoteAddr()).thenReturn("10.9.8.7");
		web.validaAutorizacion(conn, param, "CONTABILIDAD", request);
		web.validaAutorizacion(conn, param, "CONTABILIDAD");
		assertEquals(List.of("0.0.0.0", "10.1.2.3", "10.9.8.7"), columna("select distinct ip_address from sec_inicio_sesion order by 1"));
	}

	@Test
	void otrasFormasDeCifrarDanParametrosValidos() throws Exception {
		DataSource dts = BaseDatosPrueba.dataSource(conn);
		String[] params = { web.encriptaParametro(dts, jperez, "CONTABILIDAD"), web.encriptaParametro(jperez, "CONTABILIDAD"),
				web.encriptaParametroPortal(dts, jperez, "CONTABILIDAD"), web.encriptaParametroPortal(jperez, "CONTABILIDAD"),
				web.encriptaParametroPortal(conn, jperez, "CONTABILIDAD") };
		for (String param : params) {
			assertEquals("jperez", web.validaAutorizacion(conn, param, "CONTABILIDAD", "10.1.2.3").getUsuario());
		}
	}

	@Test
	void rechazos() throws Exception {
		// Codes: -9120 for a parameter issued for another application, -9122 for a user without
		// access, -9123 for text that does not decrypt, and -9116 for a parameter missing its date
		// field.
		assertEquals(-9120, rechazo(web.encriptaParametro(conn, jperez, "VENTAS"), "CONTABILIDAD"));
		assertEquals(-9122, rechazo(parametro("sinacceso", 0), "CONTABILIDAD"));
		assertEquals(-9123, rechazo("ZZ", "CONTABILIDAD"));
		assertEquals(-9116, rechazo(Cifrado.encriptaParametro("jperez||CONTABILIDAD"), "CONTABILIDAD"));

		String cincoMinutos = parametro("jperez", 300000);
		// By default a five-minute-old parameter is too old. With the limit set to 600000 ms (ten
		// minutes) it passes, while one fifteen minutes old (900000 ms) is still rejected.
		assertEquals(-9119, rechazo(cincoMinutos, "CONTABILIDAD"));
		BaseDatosPrueba.ejecuta(conn, "insert into sec_parametros values ('TIEMPO_PARAM_AUTORIZA', '600000')");
		assertEquals("jperez", web.validaAutorizacion(conn, cincoMinutos, "CONTABILIDAD", "10.1.2.3").getUsuario());
		assertEquals(-9119, rechazo(parametro("jperez", 900000), "CONTABILIDAD"));
		// Only the single accepted validation wrote a login row; none of the rejections added one.
		assertEquals(1, columna("select 1 from sec_inicio_sesion").size());
	}
}
