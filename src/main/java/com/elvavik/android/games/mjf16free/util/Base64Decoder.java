package com.elvavik.android.games.mjf16free.util;

import android.util.Base64;

/**
 * Decoder for Base64Codec: the platform's Base64 does the work. process returns false on input
 * that is not Base64.
 */
class Base64Decoder extends Base64Coder {
	public Base64Decoder(byte[] output) {
		this.output = output;
	}

	public boolean process(byte[] input, int len) {
		try {
			output = Base64.decode(input, 0, len, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			return false;
		}
		outputLength = output.length;
		return true;
	}
}
