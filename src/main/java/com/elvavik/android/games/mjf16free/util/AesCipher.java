/*
 * Encrypts and decrypts strings with a pair of AES ciphers built once, in the static initializer,
 * from a fixed key. Encryption turns UTF-8 bytes into cipher bytes and then into Base64 text, and
 * decryption reverses those steps. If the initializer fails, the ciphers stay null and every later
 * call throws.
 */
package com.elvavik.android.games.mjf16free.util;

import java.io.UnsupportedEncodingException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of strings, with the cipher text Base64-encoded.
 * 
 * @see Base64Codec
 */
public final class AesCipher {
	private static final byte[] keyBytes = new byte[] { 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	/**
	 * These instances are shared by every caller; "AES" alone leaves mode and padding to the
	 * provider's default.
	 */
	private static Cipher encryptCipher;
	private static Cipher decryptCipher;

	static {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");

			encryptCipher = Cipher.getInstance("AES");
			encryptCipher.init(Cipher.ENCRYPT_MODE, keySpec);

			decryptCipher = Cipher.getInstance("AES");
			decryptCipher.init(Cipher.DECRYPT_MODE, keySpec);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String encrypt(String data) throws UnsupportedEncodingException,
			BadPaddingException, IllegalBlockSizeException {
		return Base64Codec.encode(encryptCipher.doFinal(data.getBytes("UTF-8")));
	}

	public static String decrypt(String data) throws UnsupportedEncodingException,
			BadPaddingException, IllegalBlockSizeException {
		// The text is Base64-decoded first; cipher bytes not made with this key usually fail with
		// `BadPaddingException`.
		return new String(decryptCipher.doFinal(Base64Codec.decode(data)));
	}
}
