/*
 * Tests the permission queries of PermisoperfilDAO, PermisousuarioDAO and Autorizar against the
 * sample database, which is reloaded with the sample user before each test. Results are compared
 * as lists of "name=type" strings built by BaseDatosPrueba.permisos. A name is either an element
 * or "perfil X" for a profile assignment, and the type is D or H. The expectations encode the
 * merge rules: a profile carries its own permissions plus those of the profiles it inherits, H
 * wins over D between inherited entries, and a user's direct permission replaces an inherited one
 * on the same element.
 */
package com.solnolix.ms.seguridad.dao;

import static com.solnolix.ms.seguridad.BaseDatosPrueba.permisos;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnolix.ms.seguridad.BaseDatosPrueba;
import com.solnolix.ms.seguridad.orm.Elemento;
import com.solnolix.ms.seguridad.orm.Perfil;
import com.solnolix.ms.seguridad.orm.PermisosGenerales;
import com.solnolix.ms.seguridad.orm.Usuario;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PermisosDAOTest {

	/**
	 * Id of CONTABILIDAD in the sample data, for the methods that take an id instead of a name.
	 */
	private static final BigDecimal CONTABILIDAD = BigDecimal.ONE;
	private Connection conn;
	private Usuario jperez;

	@BeforeEach
	void datos() throws Exception {
		conn = BaseDatosPrueba.conMuestra();
		jperez = new UsuarioDAO().obtenerUsuario(conn, "jperez");
	}

	private Perfil perfil(int id) throws Exception {
		return new PerfilDAO().obtenerPerfil(conn, new BigDecimal(id));
	}

	@Test
	void permisosDeUnPerfil() throws Exception {
		PermisoperfilDAO dao = new PermisoperfilDAO();
		// For profile 20, btnGuardar is its own permission and the other two come from the
		// inherited profile AUXILIAR, as the direct list below shows.
		List<PermisosGenerales> contador = dao.obtenerPermisosElemGeneralXPerfil(conn, perfil(20));
		assertEquals(Arrays.asList("btnBorrar=D", "btnGuardar=H", "txtNombre=D"), permisos(contador));
		for (PermisosGenerales p : contador) {
			// esHeredado must be false only for the profile's own btnGuardar.
			assertEquals(!p.getElementoPermiso().getNombre().equals("btnGuardar"), p.esHeredado());
		}
		assertEquals(Arrays.asList("btnGuardar=H", "perfil AUXILIAR=H"), permisos(dao.obtenerPermisosDirectoXPerfil(conn, perfil(20))));
		// JEFE hereda txtNombre D de AUXILIAR y H de SUPERVISOR: gana H
		assertEquals(Arrays.asList("btnBorrar=D", "txtNombre=H"), permisos(dao.obtenerPermisosElemGeneralXPerfil(conn, perfil(23))));

		// This variant also fills the country name and the area code on each entry.
		List<PermisosGenerales> porPais = dao.obtenerPermisosGeneralXPerfil(conn, perfil(23), 0, BigDecimal.ONE);
		assertEquals(Arrays.asList("btnBorrar=D", "perfil AUXILIAR=H", "perfil SUPERVISOR=H", "txtNombre=H"), permisos(porPais));
		assertEquals("Guatemala", porPais.get(0).getPais());
		assertEquals(new BigDecimal(502), porPais.get(0).getCodArea());
	}

	@Test
	void permisosDeUnUsuario() throws Exception {
		PermisousuarioDAO dao = new PermisousuarioDAO();
		// The user's direct rows: two element permissions and two profile assignments.
		assertEquals(Arrays.asList("btnGuardar=D", "btnImprimir=H", "perfil CONTADOR=H", "perfil SUPERVISOR=H"),
				permisos(dao.obtenerPermisosDirectoXUsuario(conn, jperez, CONTABILIDAD)));
		// The inherited rows keep both txtNombre entries; the per-application query below is what
		// reduces them to H.
		assertEquals(Arrays.asList("btnBorrar=D", "btnGuardar=H", "perfil AUXILIAR=H", "txtNombre=D", "txtNombre=H"),
				permisos(dao.obtenerPermisosHeredadosXUsuario(conn, jperez, CONTABILIDAD)));
		// el permiso propio del usuario sobre btnGuardar queda en lugar del heredado
		assertEquals(Arrays.asList("btnBorrar=D", "btnGuardar=D", "btnImprimir=H", "perfil AUXILIAR=H", "perfil CONTADOR=H",
				"perfil SUPERVISOR=H", "txtNombre=D", "txtNombre=H"), permisos(dao.obtenerPermisosGeneralXUsuario(conn, jperez)));
		// por aplicacion: directo sobre heredado y H entre heredados
		assertEquals(Arrays.asList("btnBorrar=D", "btnGuardar=D", "btnImprimir=H", "txtNombre=H"),
				permisos(dao.obtenerPermisosElemGeneralXUsuarioApp(conn, jperez, new AplicacionusuariovwDAO().obtenerAplicacion(conn, CONTABILIDAD), "T")));

		Elemento guardar = new ElementoDAO().obtenerElemento(conn, new BigDecimal(11));
		// With no profile and the flag true, the check matches the user's direct D on element 11
		// and rejects H.
		assertTrue(dao.existePermiso(conn, jperez, null, guardar, "D", true));
		assertFalse(dao.existePermiso(conn, jperez, null, guardar, "H", true));
		// With a profile and the flag false, the answer depends on whether that profile carries
		// the element: profile 20 does and profile 23 does not.
		assertTrue(dao.existePermiso(conn, jperez, perfil(20), guardar, null, false));
		assertFalse(dao.existePermiso(conn, jperez, perfil(23), guardar, null, false));

		assertEquals("GT", dao.obtenerPaisAplicacion(conn, jperez, "CONTABILIDAD").get(0).getAbreviatura());
		assertEquals(new BigDecimal(11), dao.obtenerPermisousuario(conn, new BigDecimal(303)).getSecelementoid());
		// Looks up the user's row for element 22; the expected row is permission 301.
		assertEquals(new BigDecimal(301), dao.obtenerPermisousuario(conn, jperez.getSecusuarioid(), new BigDecimal(22)).getSecpermisousuarioid());
	}

	@Test
	void autorizar() throws Exception {
		// Expected: D is granted on Guardar and H is not granted on Salir.
		assertTrue(Autorizar.tienePermiso(conn, "jperez", "Guardar", "CONTABILIDAD", "D"));
		assertFalse(Autorizar.tienePermiso(conn, "jperez", "Salir", "CONTABILIDAD", "H"));
		// el tipo que se pide es el del permiso heredado, no el de la asignacion del perfil
		assertTrue(nombres(Autorizar.elementosConPermiso(conn, "jperez", "CONTABILIDAD", "D")).containsAll(Arrays.asList("btnBorrar", "btnGuardar")));
		// The names are sorted first, so the order the method returns them in is not part of the
		// check.
		assertEquals(Arrays.asList("btnImprimir", "txtNombre"),
				nombres(Autorizar.elementosConPermiso(conn, "jperez", "CONTABILIDAD", "H")).stream().sorted().toList());

		assertTrue(Autorizar.tienePermisoAplicacion(conn, jperez, "CONTABILIDAD"));
		Usuario sinAcceso = new UsuarioDAO().obtenerUsuario(conn, "sinacceso");
		// A user with no assignment to the application is denied.
		assertFalse(Autorizar.tienePermisoAplicacion(conn, sinAcceso, "CONTABILIDAD"));
		AplicacionDAO apps = new AplicacionDAO();
		// AplicacionDAO's own check grants the same user access to VENTAS.
		assertTrue(apps.tienePermisoAplicacion(conn, jperez, apps.obtenerAplicacion(conn, "VENTAS")));
	}

	private static List<String> nombres(List<Elemento> elementos) {
		return elementos.stream().map(Elemento::getNombre).toList();
	}
}
