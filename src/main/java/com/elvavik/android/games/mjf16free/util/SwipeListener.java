/*
 * Callback for an upward swipe, whose result tells whether the gesture was handled.
 */
package com.elvavik.android.games.mjf16free.util;

public interface SwipeListener {
	public boolean onSwipe();
}
