/*
 * Covers ConfigXMLDB's lookups of table and column names from the project's ConfDB.xml. It also
 * covers the error codes for unknown tables and columns, and a reload after a broken file. The
 * output forms (bare, aliased, table-qualified, comma-joined lists) are fixed by exact string
 * comparisons.
 */
package com.solnolix.ms.seguridad.admon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.solnolix.ms.seguridad.excepciones.ExcepcionConfiguracionXML;
import com.solnolix.ms.seguridad.excepciones.ExcepcionSeguridad;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class ConfigXMLDBTest {

	@Test
	void nombresDeTablasYColumnas() throws Exception {
		ConfigXMLDB db = new ConfigXMLDB();
		assertEquals("sec_usuario", db.obtenerNTabla("sec_usuario"));
		assertEquals("usuario", db.obtenerCTabla("sec_usuario", "usuario"));
		assertEquals("usuario as usuario", db.obtenerCAsTabla("sec_usuario", "usuario"));
		// The qualified alias form is table.column followed by "as" and the bare column name.
		assertEquals("sec_usuario.usuario as usuario", db.obtenerNCAsTabla("sec_usuario", "usuario"));
		assertEquals("sec_usuario.usuario", db.obtenerNCTabla("sec_usuario", "usuario"));
		assertEquals("secusuarioid, usuario", db.obtenerColsTabla("sec_usuario"));
		assertEquals("nombre_parametro as nombre_parametro, valor_parametro as valor_parametro", db.obtenerColsAsTabla("sec_parametros"));
		assertEquals("sec_portal.nombre as nombre, sec_portal.url as url", db.obtenerNColsAsTabla("sec_portal"));
	}

	@Test
	void tablaDesconocida() throws Exception {
		ConfigXMLDB db = new ConfigXMLDB();
		// Each lookup raises its own code: -9052 for an unknown table, -9053 for an unknown
		// column, and -9057 when listing columns of an unknown table.
		assertEquals(-9052, assertThrows(ExcepcionSeguridad.class, () -> db.obtenerNTabla("sec_nada")).getCodError());
		assertEquals(-9053, assertThrows(ExcepcionSeguridad.class, () -> db.obtenerCTabla("sec_usuario", "nada")).getCodError());
		assertEquals(-9057, assertThrows(ExcepcionSeguridad.class, () -> db.obtenerColsTabla("sec_nada")).getCodError());
	}

	@Test
	void seLeeDeNuevoTrasUnaPrimeraCargaFallida() throws Throwable {
		Path dir = Files.createTempDirectory("conf");
		// The file sits under the package path, where ConfigXMLDB is expected to find ConfDB.xml
		// through the loader, which exposes only this directory.
		Path xml = dir.resolve("com/solnolix/ms/seguridad/admon/ConfDB.xml");
		Files.createDirectories(xml.getParent());
		// An unclosed root element cannot be parsed, which yields -9020.
		Files.writeString(xml, "<tablas>");
		// One loader is shared by both calls, so the second call runs in the same reloaded class.
		// Its success shows a failed first load is not kept.
		ClassLoader cargador = ConfModSecPrueba.cargador(dir);
		assertEquals(-9020, assertThrows(ExcepcionConfiguracionXML.class,
				() -> ConfModSecPrueba.invocar(cargador, ConfigXMLDB.class, "obtenerNTabla", "sec_usuario")).getCodError());
		Files.writeString(xml, "<tablas><sec_usuario><nombre_tabla>sec_usuario</nombre_tabla></sec_usuario></tablas>");
		assertEquals("sec_usuario", ConfModSecPrueba.invocar(cargador, ConfigXMLDB.class, "obtenerNTabla", "sec_usuario"));
	}
}
