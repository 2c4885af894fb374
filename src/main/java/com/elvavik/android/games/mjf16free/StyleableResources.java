/*
 * Holds two public constant int arrays for use by other code.
 */
package com.elvavik.android.games.mjf16free;

public final class StyleableResources {

	public static final int[] androidAttrs = { 0x0101004c };

	public static final int[] customAttrs = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004 };

}
