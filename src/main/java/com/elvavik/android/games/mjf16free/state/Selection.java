/*
 * Selected thumbnail with its index, row, column and count; the statics mark no selection.
 */
package com.elvavik.android.games.mjf16free.state;

public final class Selection {
	public static int NO_SELECTION = -1;
	public static int NO_SELECTION_ROW = 0;
	
	public Thumbnail thumbnail;
	public int index;
	public int row;
	public int column;
	public int count; 
}
