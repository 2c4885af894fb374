package com.elvavik.android.games.mjf16free.util;

/**
 * Shared state for the coders. output can be longer than outputLength.
 */
abstract class Base64Coder {
	/** Output buffer. */
	public byte[] output;

	/** Number of bytes written to the output buffer. */
	public int outputLength;
}
