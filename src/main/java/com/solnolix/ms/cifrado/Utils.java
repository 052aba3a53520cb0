/*
 * Encrypts and decrypts strings with AES, carrying the ciphertext as uppercase hex. Both
 * directions derive the same key from the passphrase through llave, so decrypt recovers the text
 * only with an identical clave. Failures of every kind surface as GeneralSecurityException.
 */
package com.solnolix.ms.cifrado;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cifrado AES de textos; la llave son los primeros 16 bytes del SHA-256 de la
 * clave y el texto cifrado viaja como hexadecimal.
 */
public class Utils {

	/**
	 * With PKCS5 padding the output is always a multiple of 16 bytes: a 5-byte message becomes 16
	 * bytes, or 32 hex characters.
	 */
	private static final String ALGORITMO = "AES/ECB/PKCS5Padding";

	public static String encrypt(String mensaje, String clave) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance(ALGORITMO);
		cipher.init(Cipher.ENCRYPT_MODE, llave(clave));
		return byteArrayToHexString(cipher.doFinal(mensaje.getBytes(StandardCharsets.UTF_8)));
	}

	public static String decrypt(String mensaje, String clave) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance(ALGORITMO);
		cipher.init(Cipher.DECRYPT_MODE, llave(clave));
		// A wrong key usually fails here with a padding error, which is itself a
		// GeneralSecurityException.
		byte[] texto = cipher.doFinal(hexStringToByteArray(mensaje));
		try {
			// una clave equivocada que pase el relleno deja bytes que no son UTF-8
			return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(texto)).toString();
		} catch (CharacterCodingException e) {
			// Wrapping means callers handle a single checked exception type.
			throw new GeneralSecurityException("El texto descifrado no es valido", e);
		}
	}

	public static String stringToHexString(String word) {
		return byteArrayToHexString(word.getBytes(StandardCharsets.UTF_8));
	}

	public static String byteArrayToHexString(byte[] b) {
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			// Masking with 0xFF stops negative bytes from sign-extending: byte -1 becomes 255,
			// printed as FF.
			sb.append(String.format("%02X", b[i] & 0xFF));
		}
		return sb.toString();
	}

	private static byte[] hexStringToByteArray(String s) throws GeneralSecurityException {
		// An odd length, such as "ABC", cannot form whole bytes.
		if (s == null || s.length() % 2 != 0) {
			throw new GeneralSecurityException("El texto cifrado no es hexadecimal");
		}
		byte[] ret = new byte[s.length() / 2];
		for (int i = 0; i < ret.length; i++) {
			int alto = Character.digit(s.charAt(2 * i), 16);
			int bajo = Character.digit(s.charAt(2 * i + 1), 16);
			if (alto < 0 || bajo < 0) {
				throw new GeneralSecurityException("El texto cifrado no es hexadecimal");
			}
			// Each pair gives one byte: "7F" yields 7<<4 plus 15, which is 127.
			ret[i] = (byte) ((alto << 4) + bajo);
		}
		return ret;
	}

	private static SecretKeySpec llave(String clave) throws GeneralSecurityException {
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(clave.getBytes(StandardCharsets.UTF_8));
		// Keeping 16 of the 32 digest bytes gives an AES-128 key.
		return new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
	}

}
