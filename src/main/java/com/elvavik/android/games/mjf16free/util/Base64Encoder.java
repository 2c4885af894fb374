package com.elvavik.android.games.mjf16free.util;

import android.util.Base64;

/**
 * Encoder for Base64Codec: the platform's Base64 does the work, with padding and a line break
 * after every 57 input bytes and at the end.
 */
class Base64Encoder extends Base64Coder {
	public final boolean doPadding = true;
	public final boolean breakLines = true;
	public final boolean useCrLf = false;

	public boolean process(byte[] input, int len) {
		output = Base64.encode(input, 0, len, Base64.DEFAULT);
		outputLength = output.length;
		return true;
	}
}
