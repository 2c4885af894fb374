/*
 * Mutable rectangle edges as four public ints, with no checks on their order.
 */
package com.elvavik.android.games.mjf16free.state;

public final class GridBounds {
	public int top, left, bottom, right;
}
