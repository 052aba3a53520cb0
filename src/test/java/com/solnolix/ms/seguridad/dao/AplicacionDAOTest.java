/*
 * Runs the DAOs against a new, empty test database. It covers insert, update, delete, count and
 * paging on AplicacionDAO, a two-column key on AplicacionusuarioDAO, and the audit rows that each
 * write adds through BitacoraDAO. Every write passes an acting user. The tests read the audit log
 * back in id order to check the action, old and new values, table, key columns and user. A proxied
 * Connection checks that each DAO's secuencia call closes the statement it opens.
 */
package com.solnolix.ms.seguridad.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnolix.db.Filter;
import com.solnolix.db.Order;
import com.solnolix.ms.seguridad.BaseDatosPrueba;
import com.solnolix.ms.seguridad.orm.Aplicacion;
import com.solnolix.ms.seguridad.orm.Aplicacionusuario;
import com.solnolix.ms.seguridad.orm.Bitacora;
import com.solnolix.ms.seguridad.orm.Configuracion;
import com.solnolix.ms.seguridad.orm.Usuario;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class AplicacionDAOTest {

	/**
	 * Acting user stored in each audit row; only the id and the login are set.
	 */
	private Usuario admin() {
		Usuario u = new Usuario();
		u.setSecusuarioid(new BigDecimal(99));
		u.setUsuario("admin");
		return u;
	}

	/**
	 * Builds a minimal application row with its state fixed to ALTA, so only the id and the name
	 * change between calls.
	 */
	private Aplicacion aplicacion(BigDecimal id, String nombre) {
		Aplicacion a = new Aplicacion();
		a.setSecaplicacionid(id);
		a.setNombre(nombre);
		a.setEstado("ALTA");
		return a;
	}

	private List<Bitacora> bitacora(Connection conn) throws Exception {
		// A null filter selects every row; ordering by secbitacoraid ascending puts the first
		// write at index 0.
		return new BitacoraDAO().select(conn, null, Arrays.asList(new Order("secbitacoraid", "asc")));
	}

	@Test
	void cambiosConBitacora() throws Exception {
		Connection conn = BaseDatosPrueba.nueva();
		AplicacionDAO dao = new AplicacionDAO();
		BigDecimal id = dao.secuencia(conn);
		// The sequence must advance on each call, so a second call has to return a larger value.
		assertTrue(dao.secuencia(conn).compareTo(id) > 0);

		dao.insert(conn, aplicacion(id, "CONTABILIDAD"), admin());
		// The second application uses id+10 (for example 1 gives 11), so its key cannot clash with
		// the first.
		dao.insert(conn, aplicacion(id.add(BigDecimal.TEN), "PLANILLA"), admin());
		dao.update(conn, aplicacion(id, "CONTABILIDAD2"), admin());
		assertEquals("CONTABILIDAD2", dao.obtenerAplicacion(conn, id).getNombre());
		dao.delete(conn, aplicacion(id, "CONTABILIDAD2"), admin());
		// After the first application is deleted exactly one row remains; compareTo is used
		// because BigDecimal.equals would also compare scale.
		assertEquals(0, BigDecimal.ONE.compareTo(dao.count(conn, null)));
		// Paging with offset 0 and size 1 returns that single remaining row.
		assertEquals("PLANILLA", dao.select(conn, 0, 1, null, null).get(0).getNombre());

		List<Bitacora> b = bitacora(conn);
		// Four audit rows in write order: two inserts, one update, one delete.
		assertEquals(4, b.size());
		assertEquals("INSERTAR", b.get(0).getAccion());
		// An insert records no previous value; likewise the delete further down records no new
		// value.
		assertNull(b.get(0).getValor_anterior());
		assertEquals(id, b.get(0).getId1_tabla());
		// The stored value is checked through BaseDatosPrueba.campos for a single "Nombre = ..."
		// entry, so other fields and their order do not matter.
		assertTrue(BaseDatosPrueba.campos(b.get(0).getValor_nuevo()).contains("Nombre = CONTABILIDAD"));
		assertEquals("MODIFICAR", b.get(2).getAccion());
		assertTrue(BaseDatosPrueba.campos(b.get(2).getValor_anterior()).contains("Nombre = CONTABILIDAD"));
		assertTrue(BaseDatosPrueba.campos(b.get(2).getValor_nuevo()).contains("Nombre = CONTABILIDAD2"));
		assertEquals(id, b.get(2).getId1_tabla());
		assertEquals("ELIMINAR", b.get(3).getAccion());
		assertNull(b.get(3).getValor_nuevo());
		assertEquals("admin", b.get(3).getUsuario());
		assertEquals("sec_aplicacion", b.get(3).getTabla());
		// Audit ids grow with each write.
		assertTrue(b.get(3).getSecbitacoraid().compareTo(b.get(2).getSecbitacoraid()) > 0);

		Configuracion configuracion = new Configuracion();
		configuracion.setSecempresaid(new BigDecimal(5));
		new ConfiguracionDAO().insert(conn, configuracion, admin());
		// ConfiguracionDAO writes to the same log, as its fifth row.
		assertTrue(BaseDatosPrueba.campos(bitacora(conn).get(4).getValor_nuevo()).contains("Secempresaid = 5"));
	}

	@Test
	void secuenciaCierraSusCursores() throws Exception {
		Connection conn = BaseDatosPrueba.nueva();
		List<Statement> sentencias = new ArrayList<>();
		// The proxy forwards every Connection call to the real connection and records each
		// Statement that comes back, whichever method created it.
		Connection espia = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Connection.class },
				(proxy, metodo, args) -> {
					Object ret = metodo.invoke(conn, args);
					if (ret instanceof Statement) {
						sentencias.add((Statement) ret);
					}
					return ret;
				});
		new AgrupacionDAO().secuencia(espia);
		new AplicacionDAO().secuencia(espia);
		new AplicacionPaisvwDAO().secuencia(espia);
		new AplicacionpaisDAO().secuencia(espia);
		new AplicacionusuarioDAO().secuencia(espia);
		new AtributousuarioDAO().secuencia(espia);
		new BitacoraDAO().secuencia(espia);
		new ConfiguracionDAO().secuencia(espia);
		new ElementoDAO().secuencia(espia);
		new IniciosesionDAO().secuencia(espia);
		new LogaplicacionDAO().secuencia(espia);
		new ParametrosDAO().secuencia(espia);
		new PermisoperfilDAO().secuencia(espia);
		// Thirteen DAOs produce thirteen statements, so each secuencia opens exactly one, and
		// every one must be closed once the call returns.
		assertEquals(13, sentencias.size());
		for (Statement sentencia : sentencias) {
			assertTrue(sentencia.isClosed());
		}
	}

	@Test
	void llaveDeDosColumnas() throws Exception {
		Connection conn = BaseDatosPrueba.nueva();
		AplicacionusuarioDAO dao = new AplicacionusuarioDAO();
		Aplicacionusuario au = new Aplicacionusuario();
		au.setSecusuarioid(new BigDecimal(5));
		au.setSecaplicacionid(new BigDecimal(7));
		au.setCreado_por("admin");
		dao.insert(conn, au, admin());
		au.setCreado_por("otro");
		dao.update(conn, au, admin());
		// The lookup takes the application id first and the user id second, the reverse of the
		// setter order above.
		assertEquals("otro", dao.obtenerAplicacionusuario(conn, new BigDecimal(7), new BigDecimal(5)).getCreado_por());
		dao.delete(conn, au, admin());
		// select returns null, not an empty list, when no row matches.
		assertNull(dao.select(conn, Arrays.asList(new Filter("secusuarioid", "=", new BigDecimal(5))), null));

		List<Bitacora> b = bitacora(conn);
		// The insert adds no audit row here, so the first two entries are the update and the
		// delete.
		assertEquals(Arrays.asList("MODIFICAR", "ELIMINAR"), Arrays.asList(b.get(0).getAccion(), b.get(1).getAccion()));
		// For this two-column key, id1 holds the user id and id2 holds the application id.
		assertEquals(new BigDecimal(5), b.get(1).getId1_tabla());
		assertEquals(new BigDecimal(7), b.get(1).getId2_tabla());
		assertTrue(BaseDatosPrueba.campos(b.get(1).getValor_anterior()).contains("Creado_por = otro"));
	}
}
