package com.solnolix.ms.cifrado;

import java.security.GeneralSecurityException;

public class Cifrado {
	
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
	 * Descifra un parametro con la clave fija de parametros.
	 */
	public static String descifraParametro(String parametro)
			throws GeneralSecurityException {
		return descifrar(parametro,"CLAVE_PARAMETROS_PLACEHOLDER");
	}

	/**
	 * Cifra un parametro con la clave fija de parametros.
	 */
	public static String encriptaParametro(String parametro)
			throws GeneralSecurityException {
		return cifrar(parametro,"CLAVE_PARAMETROS_PLACEHOLDER");
	}

	/**
	 * Cifra la cadena usuario||fecha||nombreAplicacion con la clave fija de
	 * parametros.
	 */
	public static String generaParametroCifrado(String usuario,
			String fecha, String nombreAplicacion)
			throws GeneralSecurityException {
		String param = "" + usuario + "||" + fecha + "||" + nombreAplicacion;
		String ret = cifrar(param, "CLAVE_PARAMETROS_PLACEHOLDER");
		return ret;
	}
	
	public static String stringToHexString(String word) {
		return Utils.stringToHexString(word);
	}
	
	public static String byteArrayToHexString(byte[] b) {
		return Utils.byteArrayToHexString(b);
	}

}
