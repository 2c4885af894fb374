/*
 * Mutable holder of a position, label, flag and count; only label is hidden behind a getter.
 */
package app.tiles;

import java.io.Serializable;

public final class TileSlot implements Serializable {

	public int column;

	public int row;

	private String label;

	public boolean flag = false;

	public int count;

	/**
	 * w becomes row and l becomes column, so the row comes first.
	 */
	public TileSlot(final int w, final int l, final String t,
			final boolean b, final int n) {
		column = l;
		row = w;
		label = t;
		flag = b;
		count = n;
	}

	public TileSlot(final String text) {
		this(0, 0, text, false, 1);
	}

	public final String getLabel() {
		return label;
	}

}
