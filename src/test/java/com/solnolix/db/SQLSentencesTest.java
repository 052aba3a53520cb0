/*
 * Exercises the generic SQLSentences helpers against a fresh H2 table holding one root element and
 * two children. Rows are built as Elemento beans, inserted with doInsertStatement, then read back,
 * counted, updated and deleted through filter lists, order lists, key column names and a paged
 * select. Most checks reduce the returned beans to their names so ordering and filter semantics
 * show up as plain string lists.
 */
package com.solnolix.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.solnolix.ms.seguridad.BaseDatosPrueba;
import com.solnolix.ms.seguridad.orm.Elemento;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SQLSentencesTest {

	private Connection conn;

	@BeforeEach
	void datos() throws Exception {
		// Every test starts from its own in-memory database, so rows inserted, updated or deleted
		// in one test never reach another.
		conn = BaseDatosPrueba.nueva();
		inserta(1, null, "winPrincipal");
		inserta(2, 1, "btnGuardar");
		inserta(3, 1, "btnBorrar");
	}

	/**
	 * Application id is always 10 here. That lets the two-column keys (secelementoid,
	 * secaplicacionid) used by the update and delete tests match the inserted rows.
	 */
	private Elemento elemento(int id, Integer padre, String nombre) {
		Elemento e = new Elemento();
		e.setSecelementoid(new BigDecimal(id));
		e.setSecaplicacionid(BigDecimal.TEN);
		e.setSecelementoid_padre(padre == null ? null : new BigDecimal(padre));
		e.setNombre(nombre);
		e.setEtiqueta("Etiqueta " + nombre);
		return e;
	}

	private void inserta(int id, Integer padre, String nombre) throws Exception {
		// Each insert must report exactly one affected row, or the setup fails before any test
		// body runs.
		assertEquals(1, SQLSentences.doInsertStatement(conn, elemento(id, padre, nombre), "sec_elemento"));
	}

	private List<String> nombres(List<Filter> filtros, List<Order> orden) throws Exception {
		List<String> ret = new ArrayList<>();
		List<Elemento> lst = SQLSentences.doSelectStatement(conn, Elemento.class, "sec_elemento", filtros, orden);
		// doSelectStatement yields null rather than an empty list when nothing matches, as the
		// last test checks. This helper turns that into an empty list, which is why the "nada"
		// filter compares against an empty ArrayList.
		if (lst != null) {
			for (Elemento e : lst) {
				ret.add(e.getNombre());
			}
		}
		return ret;
	}

	private static List<Filter> filtro(String campo, String operador, Object valor) {
		// Wrapped in an ArrayList so the filter list is modifiable, unlike the fixed-size list
		// from Arrays.asList.
		return new ArrayList<>(Arrays.asList(new Filter(campo, operador, valor)));
	}

	@Test
	void seleccionaConFiltrosOrdenYPagina() throws Exception {
		List<Order> porNombre = Arrays.asList(new Order("nombre", "asc"));
		assertEquals(Arrays.asList("btnBorrar", "btnGuardar", "winPrincipal"), nombres(null, porNombre));
		assertEquals(Arrays.asList("btnGuardar"), nombres(filtro("secelementoid", "=", new BigDecimal(2)), null));
		// "btn" without wildcards still matches btnBorrar and btnGuardar, so like matches a
		// substring.
		assertEquals(Arrays.asList("btnBorrar", "btnGuardar"), nombres(filtro("nombre", "like", "btn"), porNombre));
		// A comma-separated string is accepted as the in list. Ordering by id gives winPrincipal
		// (1) before btnBorrar (3).
		assertEquals(Arrays.asList("winPrincipal", "btnBorrar"), nombres(filtro("secelementoid", "in", "1, 3"), Arrays.asList(new Order("secelementoid", "asc"))));
		assertEquals(Arrays.asList("btnGuardar"), nombres(filtro("secelementoid", "not in", "1, 3"), null));
		// una lista de valores va como parametros
		assertEquals(Arrays.asList("btnGuardar", "winPrincipal"), nombres(filtro("nombre", "in", Arrays.asList("winPrincipal", "btnGuardar")), porNombre));
		// Null-check operators take no value. Only the root row, inserted with a null parent, has
		// no parent.
		assertEquals(Arrays.asList("winPrincipal"), nombres(filtro("secelementoid_padre", "is null", null), null));
		assertEquals(2, nombres(filtro("secelementoid_padre", "is not null", null), null).size());
		assertEquals(new ArrayList<>(), nombres(filtro("nombre", "=", "nada"), null));

		// With 1 and 2 as paging arguments over the name-ordered rows btnBorrar, btnGuardar,
		// winPrincipal, only the second row comes back. Its parent id is read back as BigDecimal
		// 1.
		List<Elemento> pagina = SQLSentences.doSelectStatement(conn, Elemento.class, "sec_elemento", 1, 2, null, porNombre);
		assertEquals(1, pagina.size());
		assertEquals("btnGuardar", pagina.get(0).getNombre());
		assertEquals(new BigDecimal(1), pagina.get(0).getSecelementoid_padre());
	}

	@Test
	void cuenta() throws Exception {
		assertEquals(0, new BigDecimal(3).compareTo(SQLSentences.doCount(conn, "sec_elemento", null)));
		// "BTN" still counts the two button rows, so like ignores case in doCount as well.
		assertEquals(0, new BigDecimal(2).compareTo(SQLSentences.doCount(conn, "sec_elemento", filtro("nombre", "like", "BTN"))));
	}

	@Test
	void actualizaPorIdIdsYFiltros() throws Exception {
		// The three overloads pick the target row by one key column, by an array of key columns,
		// and by a filter list.
		assertEquals(1, SQLSentences.doUpdateStatement(conn, elemento(1, null, "winNueva"), "sec_elemento", "secelementoid"));
		assertEquals(1, SQLSentences.doUpdateStatement(conn, elemento(2, 1, "btnAceptar"), "sec_elemento",
				new String[] { "secelementoid", "secaplicacionid" }));
		assertEquals(1, SQLSentences.doUpdateStatement(conn, elemento(3, 2, "btnQuitar"), "sec_elemento",
				filtro("secelementoid", "=", new BigDecimal(3))));
		assertEquals(Arrays.asList("btnAceptar", "btnQuitar", "winNueva"), nombres(null, Arrays.asList(new Order("nombre", "asc"))));
		List<Elemento> lst = SQLSentences.doSelectStatement(conn, Elemento.class, "sec_elemento", filtro("secelementoid", "=", new BigDecimal(3)), null);
		// The update writes the parent column too: row 3 goes from parent 1 to parent 2.
		assertEquals(new BigDecimal(2), lst.get(0).getSecelementoid_padre());

		// el operador de cada filtro cuenta: like (sin distinguir mayusculas) y >
		assertEquals(1, SQLSentences.doUpdateStatement(conn, elemento(3, 1, "x"), "sec_elemento", filtro("nombre", "like", "quitar")));
		// Rows 2 and 3 both have an id greater than 1, so two rows change. Both then carry the
		// name btnHijo, as the next check shows.
		assertEquals(2, SQLSentences.doUpdateStatement(conn, elemento(0, 1, "btnHijo"), "sec_elemento", filtro("secelementoid", ">", BigDecimal.ONE)));
		assertEquals(Arrays.asList("btnHijo", "btnHijo", "winNueva"), nombres(null, Arrays.asList(new Order("nombre", "asc"))));
	}

	/** Un bean con un getter que pide un argumento. */
	static class ConArgumento extends Elemento {
		public String getTitulo(String prefijo) {
			return prefijo + getNombre();
		}
	}

	@Test
	void borraPorIdIdsYFiltros() throws Exception {
		// sin poder leer los getters del bean no se arma el delete
		assertThrows(StatementException.class,
				() -> SQLSentences.doDeleteStatement(conn, new ConArgumento(), "sec_elemento", new String[] { "secelementoid" }));
		// Delete by a single key column and then by two key columns removes rows 1 and 2, leaving
		// only btnBorrar.
		assertEquals(1, SQLSentences.doDeleteStatement(conn, elemento(1, null, "x"), "sec_elemento", "secelementoid"));
		assertEquals(1, SQLSentences.doDeleteStatement(conn, elemento(2, 1, "x"), "sec_elemento", new String[] { "secelementoid", "secaplicacionid" }));
		assertEquals(Arrays.asList("btnBorrar"), nombres(null, null));
		// With a filter list, the bean's own values play no part, so an empty Elemento is enough.
		// "borrar" matches btnBorrar regardless of case.
		assertEquals(1, SQLSentences.doDeleteStatement(conn, new Elemento(), "sec_elemento", filtro("nombre", "like", "borrar")));
		assertNull(SQLSentences.doSelectStatement(conn, Elemento.class, "sec_elemento", null, null));
	}
}
