package com.elvavik.android.games.mjf16free;

/**
 * Text input types.
 */
public final class InputTypes {

	/** Text */
	public static int TEXT = 0;
	
	/** Numeric */
	public static int NUMERIC = 1;
	
	/** Password */
	public static int PASSWORD = 2;

}
