/*
 * Fills a new, empty database with one application, two countries, one user with access, a log
 * entry, a login entry, a company and a grouping, then reads them back through the view DAOs. It
 * adds two application-country links through AplicacionpaisDAO and reads the joined country view
 * by application, by area and by link id. Finally it deletes an access row through its view DAO
 * and checks that the delete is logged with the old values.
 */
package com.solnolix.ms.seguridad.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnolix.db.Filter;
import com.solnolix.ms.seguridad.BaseDatosPrueba;
import com.solnolix.ms.seguridad.orm.AplicacionPaisVW;
import com.solnolix.ms.seguridad.orm.Aplicacionpais;
import com.solnolix.ms.seguridad.orm.Aplicacionusuariovw;
import com.solnolix.ms.seguridad.orm.Bitacora;
import com.solnolix.ms.seguridad.orm.Iniciosesionvw;
import com.solnolix.ms.seguridad.orm.Logaplicacionvw;
import com.solnolix.ms.seguridad.orm.Usuario;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class VistasDAOTest {

	@Test
	void vistasYBitacorasDeAcceso() throws Exception {
		Connection conn = BaseDatosPrueba.nueva();
		// These rows go in by plain SQL, so the only audit row at the end is the one the final
		// delete writes.
		BaseDatosPrueba.ejecuta(conn,
				"insert into sec_aplicacion (secaplicacionid, nombre, etiqueta, url) values (1, 'CONTABILIDAD', 'Contabilidad', 'http://localhost/conta')",
				"insert into pais (paisid, nombre, cod_area, abreviatura) values (10, 'Guatemala', 502, 'GT')",
				"insert into pais (paisid, nombre, cod_area, abreviatura) values (20, 'El Salvador', 503, 'SV')",
				"insert into sec_usuario values (7, 'jperez')", "insert into sec_aplicacion_usuario (secusuarioid, secaplicacionid) values (7, 1)",
				"insert into sec_log_aplicacion (seclogaplicacionid, secusuarioid, secaplicacionid, ip_address) values (1, 7, 1, '10.0.0.1')",
				"insert into sec_inicio_sesion (seciniciosesionid, secusuarioid, secaplicacionid, estado, ip_address) values (1, 7, 1, 'Exitoso', '10.0.0.2')",
				"insert into sec_empresa (secempresaid, nombre) values (3, 'Solnolix')",
				"insert into sec_agrupacion (secagrupacionid, agrupacion, secempresaid) values (4, 'Finanzas', 3)");

		// Each pair is a link id and a country id: link 100 points to country 20 and link 101 to
		// country 10.
		for (int[] ap : new int[][] { { 100, 20 }, { 101, 10 } }) {
			Aplicacionpais aplicacionpais = new Aplicacionpais();
			aplicacionpais.setSecaplicacionpaisid(new BigDecimal(ap[0]));
			aplicacionpais.setSecaplicacionid(BigDecimal.ONE);
			aplicacionpais.setPaisid(new BigDecimal(ap[1]));
			// Unlike the other DAOs' inserts, this one takes no acting user.
			new AplicacionpaisDAO().insert(conn, aplicacionpais);
		}
		AplicacionPaisvwDAO paises = new AplicacionPaisvwDAO();
		List<AplicacionPaisVW> lst = paises.obtenerListadoPaisesXAplicacion(conn, BigDecimal.ONE);
		// Guatemala comes first even though its link was inserted second, so the order comes from
		// the view query and not from insertion order.
		assertEquals(Arrays.asList("Guatemala", "El Salvador"), Arrays.asList(lst.get(0).getNombre_pais(), lst.get(1).getNombre_pais()));
		// Area 503 is country 20, reached through link 100; the view also carries the
		// application's name.
		AplicacionPaisVW sv = paises.obtenerPaisAplicacion(conn, BigDecimal.ONE, new BigDecimal(503));
		assertEquals(new BigDecimal(100), sv.getSecaplicacionpaisid());
		assertEquals("CONTABILIDAD", sv.getNombre());
		// With no link for area 504 the lookup returns null rather than throwing.
		assertNull(paises.obtenerPaisAplicacion(conn, BigDecimal.ONE, new BigDecimal(504)));
		assertEquals("GT", paises.obtenerPaisAplicacion(conn, new BigDecimal(101)).getAbreviatura());

		// The same user filter is reused on the log, login and access views, each of which exposes
		// application fields such as the label and the URL.
		List<Filter> deUsuario = Arrays.asList(new Filter("secusuarioid", "=", new BigDecimal(7)));
		Logaplicacionvw log = new LogaplicacionDAO().select(conn, deUsuario, null).get(0);
		assertEquals("Contabilidad", log.getEtiqueta());
		assertEquals("10.0.0.1", log.getIp_address());
		Iniciosesionvw sesion = new IniciosesionDAO().select(conn, deUsuario, null).get(0);
		assertEquals("http://localhost/conta", sesion.getUrl());
		assertEquals("Exitoso", sesion.getEstado());

		// The grouping view resolves the company name from secempresaid 3.
		assertEquals("Solnolix", new AgrupacionvwDAO().select(conn, null, null).get(0).getEmpresa());

		AplicacionusuariovwDAO accesos = new AplicacionusuariovwDAO();
		Aplicacionusuariovw acceso = accesos.select(conn, deUsuario, null).get(0);
		assertEquals("CONTABILIDAD", acceso.getNombre());
		Usuario admin = new Usuario();
		admin.setSecusuarioid(new BigDecimal(99));
		admin.setUsuario("admin");
		accesos.delete(conn, acceso, admin);
		// After the delete, select returns null because no rows remain.
		assertNull(accesos.select(conn, deUsuario, null));
		Bitacora bitacora = new BitacoraDAO().select(conn, null, null).get(0);
		assertEquals("ELIMINAR", bitacora.getAccion());
		// The audit's previous value includes the user id of the deleted access row.
		assertTrue(BaseDatosPrueba.campos(bitacora.getValor_anterior()).contains("Secusuarioid = 7"));
	}
}
