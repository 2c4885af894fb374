/*
 * Converts between strings and Base64 bytes through UTF-8. It sizes the output buffers, while
 * Base64Decoder and Base64Encoder do the conversion itself.
 */
package com.elvavik.android.games.mjf16free.util;

import java.io.UnsupportedEncodingException;

public class Base64Codec {
	private Base64Codec() { }

	public static byte[] decode(String s) throws UnsupportedEncodingException {
		byte[] in = s.getBytes("UTF-8");
		int len = in.length;
		// len*3/4 is an upper bound on the decoded size. For example, 8 characters reserve 6
		// bytes, and padding such as "==" yields fewer, so the result is trimmed to outputLength
		// below.
		Base64Decoder d = new Base64Decoder(new byte[len*3/4]);
		if (d.process(in, len)) {
			byte[] result;
			// When the buffer is filled exactly, it is returned without a copy.
			if (d.outputLength == d.output.length)  result = d.output;
			else {
				result = new byte[d.outputLength];
				System.arraycopy(d.output, 0, result, 0, d.outputLength);
			}
			return result;
		} else  throw new IllegalArgumentException("bad base-64");
	}
	public static String encode(byte[] in) {
		int len = in.length;
		Base64Encoder enc;
		try {
			enc = new Base64Encoder();
			int outSize = (len/3)*4;  // base output size (without CRLFs)

			// set the padding and partial-block sizes
			if (enc.doPadding)  outSize += (len%3 > 0) ? 4 : 0;
			else  switch (len % 3) {
			case 0: break;
			case 1: outSize += 2;  break;
			case 2: outSize += 3;  break;
			}

			// add space for CRLFs (if required)
			if (enc.breakLines  &&  len > 0) {
				// Adds one line break for every 57 input bytes, rounded up: 57 bytes give 1 line
				// and 58 give 2. Each break takes 2 bytes with CRLF, otherwise 1.
				int lines = (len-1) / 57 + 1;
				outSize += (enc.useCrLf ? 2 : 1) * lines;
			}
			enc.output = new byte[outSize];  // alloc output array

			enc.process(in, len);
			// Runs only when assertions are enabled; otherwise a size mismatch goes unchecked.
			assert enc.outputLength == outSize;  // verify
			return new String(enc.output, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new AssertionError(e);  // UTF8 is always supported
		}
	}
}
