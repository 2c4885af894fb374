package com.elvavik.android.games.mjf16free.util;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The state signature kept in GameState.encodedInfo: the MD5 digest of the game info text, as 32
 * hex digits, so that two parses of the same state give the same signature.
 */
public final class InfoEncoder {

	public static String encode(String info) throws UnsupportedEncodingException {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(info.getBytes("UTF-8"))));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
