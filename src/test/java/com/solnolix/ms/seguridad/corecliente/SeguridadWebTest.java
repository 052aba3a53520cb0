/*
 * Runs SeguridadWeb's queries and ZK logout against the sample database for user jperez.
 * Permissions are flattened to sorted "element=permission" strings and compared with a fixed list.
 * The queries cover profiles, elements, attributes, portal URL and country per application, and
 * unknown cases must throw ExcepcionSeguridad. Logout either redirects to the portal with a fresh
 * authorisation parameter, or, when given a Clients, sends a window-closing script. Each test
 * reads from its own freshly loaded sample database.
 */
package com.solnolix.ms.seguridad.corecliente;

import static com.solnolix.ms.seguridad.BaseDatosPrueba.permisos;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.solnolix.ms.seguridad.BaseDatosPrueba;
import com.solnolix.ms.seguridad.dao.UsuarioDAO;
import com.solnolix.ms.seguridad.excepciones.ExcepcionSeguridad;
import com.solnolix.ms.seguridad.orm.Atributousuario;
import com.solnolix.ms.seguridad.orm.Elemento;
import com.solnolix.ms.seguridad.orm.Perfilappusuariovw;
import com.solnolix.ms.seguridad.orm.Perfilaplicacionvw;
import com.solnolix.ms.seguridad.orm.Usuario;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import javax.sql.DataSource;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;
import org.zkoss.zk.au.AuResponse;
import org.zkoss.zk.ui.Execution;
import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.sys.ExecutionsCtrl;
import org.zkoss.zk.ui.util.Clients;

class SeguridadWebTest {

	/**
	 * Already in the sorted order produced by BaseDatosPrueba.permisos, so the comparison is
	 * exact.
	 */
	private static final List<String> PERMISOS_JPEREZ = List.of("btnBorrar=D", "btnGuardar=D", "btnImprimir=H", "txtNombre=H");
	private final SeguridadWeb web = new SeguridadWeb();
	private Connection conn;
	private Usuario jperez;

	@BeforeEach
	void datos() throws Exception {
		conn = BaseDatosPrueba.conMuestra();
		jperez = new UsuarioDAO().obtenerUsuario(conn, "jperez");
	}

	@AfterEach
	void sinEjecucion() {
		// One test installs a mock as ZK's current execution. Clearing it after every test keeps
		// it from reaching later tests.
		ExecutionsCtrl.setCurrent(null);
	}

	@Test
	void permisosDelUsuario() throws Exception {
		assertEquals(PERMISOS_JPEREZ, permisos(web.obtenerPermisos(conn, jperez, "CONTABILIDAD")));
		// Restricting to area 502 gives the same permissions, while area 503 gives an empty list
		// rather than an exception.
		assertEquals(PERMISOS_JPEREZ, permisos(web.obtenerPermisos(conn, jperez, "CONTABILIDAD", new BigDecimal(502))));
		assertEquals(List.of(), web.obtenerPermisos(conn, jperez, "CONTABILIDAD", new BigDecimal(503)));
		DataSource dts = BaseDatosPrueba.dataSource(conn);
		// Looking up by DataSource and application id 1 yields the same permissions as by
		// connection and application name.
		assertEquals(PERMISOS_JPEREZ, permisos(web.obtenerPermisos(dts, jperez, BigDecimal.ONE)));
		assertThrows(ExcepcionSeguridad.class, () -> web.obtenerPermisos(conn, jperez, "NADA"));
	}

	@Test
	void consultas() throws Exception {
		List<Perfilaplicacionvw> perfiles = web.obtenerPerfilesXAplicacion(conn, "CONTABILIDAD");
		assertEquals(4, perfiles.size());
		assertThrows(ExcepcionSeguridad.class, () -> web.obtenerPerfilesXAplicacion(conn, "VENTAS"));
		List<Perfilappusuariovw> deJperez = web.obtenerPerfilesXAplicacionUsuario(conn, "CONTABILIDAD", jperez);
		assertEquals(List.of("CONTADOR", "SUPERVISOR"), deJperez.stream().map(Perfilappusuariovw::getNombre_perfil).sorted().toList());
		// The first profile returned for jperez carries area 502, the same area used in the
		// permission test.
		assertEquals(new BigDecimal(502), deJperez.get(0).getCod_area());
		Usuario mlopez = new UsuarioDAO().obtenerUsuario(conn, "mlopez");
		assertThrows(ExcepcionSeguridad.class, () -> web.obtenerPerfilesXAplicacionUsuario(conn, "CONTABILIDAD", mlopez));

		List<String> elementos = web.obtenerElementosApp(conn, "CONTABILIDAD").stream().map(Elemento::getNombre).toList();
		// The assertion fixes both membership and order, so a change in the query's sort would
		// fail here.
		assertEquals(List.of("MnuArchivo", "btnAyuda", "btnBorrar", "btnGuardar", "btnImprimir", "btnSalir", "txtNombre", "winOtra",
				"winPrincipal"), elementos);
		assertEquals(9, web.obtenerElementosApp(conn, BigDecimal.ONE).size());
		assertEquals("Contabilidad", web.obtenerAplicacion(conn, "CONTABILIDAD").getEtiqueta());
		assertEquals(List.of("correo", "puesto"), web.obtenerAtributosUsuario(conn, jperez).stream().map(Atributousuario::getNombre).toList());
		assertEquals("http://localhost:8080/portal", web.obtenerUrlPortal(conn, "CONTABILIDAD"));
		// VENTAS yields the same portal URL as CONTABILIDAD.
		assertEquals("http://localhost:8080/portal", web.obtenerUrlPortal(conn, "VENTAS"));
		assertEquals("Guatemala", web.obtenerPaisAplicacion(conn, jperez, "CONTABILIDAD").get(0).getNombre_pais());
	}

	@Test
	void cierraSesionConRedireccionAlPortal() throws Exception {
		Session session = mock(Session.class);
		Execution execution = mock(Execution.class);
		// The five-argument overload redirects and invalidates the session. The redirect target is
		// the portal URL with an "autoriza" query parameter.
		web.cierraSesionZK(conn, "CONTABILIDAD", jperez, session, execution);
		ArgumentCaptor<String> url = ArgumentCaptor.forClass(String.class);
		verify(execution).sendRedirect(url.capture());
		verify(session).invalidate();
		String prefijo = "http://localhost:8080/portal?autoriza=";
		assertTrue(url.getValue().startsWith(prefijo));
		// The value after the prefix is used as is, with no URL decoding, and must validate back
		// to jperez.
		assertEquals("jperez", web.validaAutorizacion(conn, url.getValue().substring(prefijo.length()), "CONTABILIDAD", "10.1.2.3").getUsuario());
	}

	@Test
	void cierraSesionCerrandoLaVentana() throws Exception {
		Session session = mock(Session.class);
		Execution execution = mock(Execution.class);
		// Set as the current execution so the script response from Clients is delivered to this
		// mock through addAuResponse.
		ExecutionsCtrl.setCurrent(execution);
		// For VENTAS with a Clients instance, the session is still invalidated, but instead of
		// redirecting a single "window.close()" script is sent.
		web.cierraSesionZK(conn, "VENTAS", jperez, session, execution, new Clients());
		verify(session).invalidate();
		verify(execution, never()).sendRedirect(any(String.class));
		ArgumentCaptor<AuResponse> respuesta = ArgumentCaptor.forClass(AuResponse.class);
		verify(execution).addAuResponse(respuesta.capture());
		assertEquals("script", respuesta.getValue().getCommand());
		assertEquals(List.of("window.close()"), respuesta.getValue().getEncodedData());

		// An unknown application throws; so does the VENTAS path when its Clients argument is
		// null.
		assertThrows(ExcepcionSeguridad.class, () -> web.cierraSesionZK(conn, "NADA", jperez, session, execution));
		assertThrows(ExcepcionSeguridad.class, () -> web.cierraSesionZK(conn, "VENTAS", jperez, session, execution, null));
	}
}
