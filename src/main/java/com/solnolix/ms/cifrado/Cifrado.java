/*
 * Static helpers for encryption and decryption. The four plain methods pass the message and key
 * straight to Utils. The parameter methods instead fetch their key from the clave_parametros
 * setting through ConfigXMLModSec on every call. generaParametroCifrado joins user, date and
 * application name with "||" and encrypts the result with that key.
 */
package com.solnolix.ms.cifrado;

import com.solnolix.ms.seguridad.admon.ConfigXMLModSec;
import com.solnolix.ms.seguridad.excepciones.ExcepcionConfiguracionXML;

import java.security.GeneralSecurityException;

public class Cifrado {
	
	/**
	 * descifrar and decrypt both delegate to Utils.decrypt, and cifrar and encrypt both delegate
	 * to Utils.encrypt, so each pair gives the same result.
	 */
	public static String descifrar(String mensaje, String clave) throws GeneralSecurityException {
		return Utils.decrypt(mensaje, clave);
	}

	public static String cifrar(String mensaje, String clave) throws GeneralSecurityException {
		return Utils.encrypt(mensaje, clave);
	}

	public static String decrypt(String mensaje, String clave) throws GeneralSecurityException {
		return Utils.decrypt(mensaje, clave);
	}

	public static String encrypt(String mensaje, String clave) throws GeneralSecurityException {
		return Utils.encrypt(mensaje, clave);
	}

	/**
	 * La clave de parametros, del elemento clave_parametros de ConfModSec.xml.
	 */
	private static String claveParametros() throws GeneralSecurityException {
		// A new ConfiguracionModSec is built from the cached XML tree on each call. Any
		// configuration error, including a failed validation, comes back as
		// GeneralSecurityException with the original exception as its cause.
		String clave = null;
		try {
			clave = new ConfigXMLModSec().obtenerConfiguracion().getClaveParametros();
		} catch (ExcepcionConfiguracionXML e) {
			throw new GeneralSecurityException("No se pudo leer la clave de parametros de la configuracion", e);
		}
		// getChildText yields null when clave_parametros is absent, so a missing element and an
		// empty one both end here and nothing is encrypted.
		if (clave == null || clave.equals("")) {
			throw new GeneralSecurityException("La clave de parametros no esta configurada");
		}
		return clave;
	}

	/**
	 * Descifra un parametro con la clave de parametros de la configuracion.
	 */
	public static String descifraParametro(String parametro)
			throws GeneralSecurityException {
		return descifrar(parametro,claveParametros());
	}

	/**
	 * Cifra un parametro con la clave de parametros de la configuracion.
	 */
	public static String encriptaParametro(String parametro)
			throws GeneralSecurityException {
		return cifrar(parametro,claveParametros());
	}

	/**
	 * Cifra la cadena usuario||fecha||nombreAplicacion con la clave de
	 * parametros de la configuracion.
	 */
	public static String generaParametroCifrado(String usuario,
			String fecha, String nombreAplicacion)
			throws GeneralSecurityException {
		// Example: usuario "u1", fecha "f", nombreAplicacion "app" give "u1||f||app" before
		// encryption; a null argument appears as the text "null".
		String param = "" + usuario + "||" + fecha + "||" + nombreAplicacion;
		String ret = cifrar(param, claveParametros());
		return ret;
	}
	
	public static String stringToHexString(String word) {
		return Utils.stringToHexString(word);
	}
	
	public static String byteArrayToHexString(byte[] b) {
		return Utils.byteArrayToHexString(b);
	}

}
