package com.elvavik.android.games.mjf16free;

/**
 * Phase state codes.
 */
public final class PhaseCodes {
	
	/** Idle phase */
	public static int PHASE_IDLE = 0;
	
	/** Active phase */
	public static int PHASE_ACTIVE = 1;
	
	/** Done phase */
	public static int PHASE_DONE = 2;
}
