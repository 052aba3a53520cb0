/*
 * Checks the three parameter lookups of ParametroDAO on rows inserted directly into tc_amt_pais
 * and tc_amt_parametro. The expected results show that getParametro picks the country by id and
 * matches group and name regardless of case, with the name as a fragment. getParametro2 picks the
 * country by area and needs the full name. getParametro3 matches the start of the name.
 */
package com.solnolix.ms.seguridad.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.solnolix.ms.seguridad.BaseDatosPrueba;
import com.solnolix.ms.seguridad.orm.Parametro;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.Test;

class ParametroDAOTest {

	@Test
	void parametrosPorPaisAgrupacionYNombre() throws Exception {
		Connection conn = BaseDatosPrueba.nueva();
		BaseDatosPrueba.ejecuta(conn,
				"insert into tc_amt_pais (tcamtpais, area) values (1, '502')",
				"insert into tc_amt_pais (tcamtpais, area) values (2, '503')",
				"insert into tc_amt_parametro values (1, 'CORREO', 'SERVIDOR_SMTP', 'smtp.gt')",
				"insert into tc_amt_parametro values (1, 'CORREO', 'PUERTO_SMTP', '25')",
				"insert into tc_amt_parametro values (1, 'OTRA', 'SERVIDOR_SMTP', 'otra')",
				"insert into tc_amt_parametro values (2, 'CORREO', 'SERVIDOR_SMTP', 'smtp.sv')");
		ParametroDAO dao = new ParametroDAO();

		// "smtp" is found in both SERVIDOR_SMTP and PUERTO_SMTP of country 1 in group CORREO; the
		// OTRA row is excluded by its group.
		List<Parametro> lst = dao.getParametro(conn, "1", "correo", "smtp");
		assertEquals(2, lst.size());
		lst = dao.getParametro(conn, "1", "correo", "servidor");
		assertEquals("smtp.gt", lst.get(0).getValor());

		// Area 503 selects country 2, so only that country's server row comes back, even though
		// the group and name differ in case.
		lst = dao.getParametro2(conn, "Correo", "servidor_smtp", "503");
		assertEquals(1, lst.size());
		assertEquals("smtp.sv", lst.get(0).getValor());
		assertEquals(new BigDecimal(2), lst.get(0).getTcamtpais());
		// A partial name finds nothing here, unlike getParametro.
		assertEquals(0, dao.getParametro2(conn, "CORREO", "SERVIDOR", "503").size());

		lst = dao.getParametro3(conn, "CORREO", "PUERTO", "502");
		assertEquals(1, lst.size());
		assertEquals("PUERTO_SMTP", lst.get(0).getNombre());
		// "SMTP" does not begin any name, so nothing is found.
		assertEquals(0, dao.getParametro3(conn, "CORREO", "SMTP", "502").size());
	}
}
