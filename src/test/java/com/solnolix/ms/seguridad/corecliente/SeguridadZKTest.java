/*
 * Checks that SeguridadZK hides or disables the children of a ZK window according to permissions
 * read from the sample database. Before each test, setup loads a connection, the user, the
 * CONTABILIDAD application, that user's permissions and the application's elements into the fields
 * that both tests share. Each test then builds its own window, runs the security pass and compares
 * a map of component states. The second test changes the application's menu flag first, so that
 * the element paths no longer match the window.
 */
package com.solnolix.ms.seguridad.corecliente;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.solnolix.ms.seguridad.BaseDatosPrueba;
import com.solnolix.ms.seguridad.dao.UsuarioDAO;
import com.solnolix.ms.seguridad.orm.Aplicacion;
import com.solnolix.ms.seguridad.orm.Elemento;
import com.solnolix.ms.seguridad.orm.PermisosGenerales;
import com.solnolix.ms.seguridad.orm.Usuario;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.sql.DataSource;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Button;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Window;
import org.zkoss.zul.impl.InputElement;

class SeguridadZKTest {

	/**
	 * Used only in setup, to load the application, the permissions and the elements.
	 */
	private final SeguridadWeb web = new SeguridadWeb();
	private Connection conn;
	private Usuario jperez;
	private Aplicacion aplicacion;
	private List<PermisosGenerales> permisos;
	private List<Elemento> elementos;

	@BeforeEach
	void datos() throws Exception {
		conn = BaseDatosPrueba.conMuestra();
		jperez = new UsuarioDAO().obtenerUsuario(conn, "jperez");
		// The application is fetched again before every test, so the menu_dinamico change made in
		// one test does not carry over to the other.
		aplicacion = web.obtenerAplicacion(conn, "CONTABILIDAD");
		permisos = web.obtenerPermisos(conn, jperez, "CONTABILIDAD");
		elementos = web.obtenerElementosApp(conn, "CONTABILIDAD");
	}

	/** Ventana winPrincipal con un componente por elemento; btnAyuda es de winOtra. */
	private static Window ventana() {
		Window win = new Window();
		win.setId("winPrincipal");
		// btnAyuda is added even though its element belongs to another window; the expected map
		// checks that the pass leaves it visible.
		for (String id : new String[] { "btnGuardar", "btnBorrar", "btnImprimir", "btnSalir", "btnAyuda" }) {
			Button b = new Button(id);
			b.setId(id);
			win.appendChild(b);
		}
		Textbox txt = new Textbox();
		txt.setId("txtNombre");
		win.appendChild(txt);
		return win;
	}

	/** Cada componente como visible, oculto o deshabilitado. */
	private static Map<String, String> estado(Window win) {
		Map<String, String> ret = new TreeMap<>();
		for (Component c : win.getChildren()) {
			// Only Button and InputElement children are built here; any other component type would
			// fail this cast.
			boolean deshabilitado = c instanceof Button ? ((Button) c).isDisabled() : ((InputElement) c).isDisabled();
			// Hidden is checked before disabled, so a component that is both hidden and disabled
			// reports "oculto". Map equality ignores order, so using a TreeMap does not affect the
			// comparisons.
			ret.put(c.getId(), !c.isVisible() ? "oculto" : deshabilitado ? "deshabilitado" : "visible");
		}
		return ret;
	}

	@Test
	void ocultaYDeshabilitaSegunLosPermisos() throws Exception {
		Window win = ventana();
		// Expected result: btnGuardar and btnBorrar are disabled, btnSalir is hidden and every
		// other component keeps its default visible state.
		new SeguridadZK().generacionComponentesSeguridad(permisos, elementos, win, jperez, BigDecimal.ONE, aplicacion);
		assertEquals(Map.of("btnGuardar", "deshabilitado", "btnBorrar", "deshabilitado", "txtNombre", "visible", "btnImprimir", "visible",
				"btnSalir", "oculto", "btnAyuda", "visible"), estado(win));

		DataSource dts = BaseDatosPrueba.dataSource(conn);
		Window otra = ventana();
		// The DataSource overload must give the same result as the Connection overload, so the two
		// windows' snapshots are compared directly.
		new SeguridadZK().generacionComponentesSeguridad(dts, permisos, elementos, otra, jperez, BigDecimal.ONE, aplicacion);
		assertEquals(estado(win), estado(otra));
	}

	@Test
	void sinMenuDinamicoLaRutaIncluyeElMenu() throws Exception {
		// con menu_dinamico 0 la ruta de los elementos lleva MnuArchivo, que la ventana no tiene
		aplicacion.setMenu_dinamico(BigDecimal.ZERO);
		Window win = ventana();
		new SeguridadZK().generacionComponentesSeguridad(permisos, elementos, win, jperez, BigDecimal.ONE, aplicacion);
		// Because the paths do not match, neither the hide rule on btnSalir nor the disable rule
		// on btnGuardar takes effect.
		assertEquals("visible", estado(win).get("btnSalir"));
		assertEquals("visible", estado(win).get("btnGuardar"));
	}
}
