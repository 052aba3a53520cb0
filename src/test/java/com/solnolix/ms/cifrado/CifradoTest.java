/*
 * Checks the Cifrado helpers. Text survives an encrypt/decrypt round trip with the same key, under
 * both the Spanish and English method names. Parameter encryption takes its key from the
 * configuration, and fails when that key is absent. A wrong key or non-hex input raises
 * GeneralSecurityException. Hex conversion gives uppercase text with two digits per byte.
 */
package com.solnolix.ms.cifrado;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.solnolix.ms.seguridad.admon.ConfModSecPrueba;

import java.security.GeneralSecurityException;

import org.junit.jupiter.api.Test;

class CifradoTest {

	@Test
	void cifraYDescifraConLaMismaClave() throws Exception {
		String cifrado = Cifrado.cifrar("Texto de prueba ñ", "clave1");
		assertNotEquals("Texto de prueba ñ", cifrado);
		assertEquals("Texto de prueba ñ", Cifrado.descifrar(cifrado, "clave1"));
		assertEquals("otro", Cifrado.decrypt(Cifrado.encrypt("otro", "k"), "k"));
	}

	@Test
	void parametroConLaClaveDeLaConfiguracion() throws Throwable {
		assertEquals("abc", Cifrado.descifraParametro(Cifrado.encriptaParametro("abc")));
		// The three parts come back joined with "||" once decrypted, as the next assertion shows.
		String param = Cifrado.generaParametroCifrado("jperez", "10/12/2026 09:15:00", "CONTABILIDAD");
		assertEquals("jperez||10/12/2026 09:15:00||CONTABILIDAD", Cifrado.descifraParametro(param));

		// la clave es la de clave_parametros en ConfModSec.xml, y sin ella no se cifra
		String xml = ConfModSecPrueba.XML.replace("</hora_sistema>", "</hora_sistema><clave_parametros>otra</clave_parametros>");
		// The config-loading classes and Cifrado are reloaded with the edited XML. Only the key
		// "otra" then decrypts the result.
		assertEquals("abc", Cifrado.descifrar((String) ConfModSecPrueba.invocar(xml, Cifrado.class, "encriptaParametro", "abc"), "otra"));
		assertThrows(GeneralSecurityException.class, () -> ConfModSecPrueba.invocar(ConfModSecPrueba.XML, Cifrado.class, "encriptaParametro", "abc"));
	}

	@Test
	void otraClaveOTextoQueNoEsHexFallan() throws Exception {
		String cifrado = Cifrado.cifrar("secreto", "clave1");
		assertThrows(GeneralSecurityException.class, () -> Cifrado.descifrar(cifrado, "clave2"));
		// "ZZ12" holds characters outside hex, so decryption fails before any key is tried.
		assertThrows(GeneralSecurityException.class, () -> Cifrado.descifrar("ZZ12", "clave1"));
	}

	@Test
	void hexadecimal() {
		assertEquals("486F6C61", Cifrado.stringToHexString("Hola"));
		assertEquals("486F6C61", Cifrado.byteArrayToHexString("Hola".getBytes()));
		// Zero keeps its leading digit ("00"), and the signed byte -1 prints as FF rather than a
		// negative value.
		assertEquals("00FF", Cifrado.byteArrayToHexString(new byte[] { 0, -1 }));
	}
}
