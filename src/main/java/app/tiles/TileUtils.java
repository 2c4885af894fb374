/*
 * Static helpers keyed on tile numbers: a group lookup, the closeness of two tiles, and labels
 * taken from CardKeys.names.
 */
package app.tiles;

import java.util.Vector;

public final class TileUtils {

	/**
	 * 1-9 give 0, 10-18 give 1, 19-27 give 2, 28-34 give 3, 35-38 give 4 and 39-42 give 5; 0,
	 * negatives and numbers above 42 give -1.
	 */
	public static int groupOf(final int n) {
		if (n > 0) {
			if (n <= 9) {
				return 0;
			} else if (n <= 18) {
				return 1;
			} else if (n <= 27) {
				return 2;
			} else if (n <= 34) {
				return 3;
			} else if (n <= 38) {
				return 4;
			} else if (n <= 42) {
				return 5;
			}
		}
		return -1;
	}

	// 相同或相鄰 2 ; 相差 2 為 1 ; 其餘 0
	public static int pairRelation(Tile a, Tile b) {
		if (groupOf(a.getNumber()) == groupOf(b.getNumber())) {
			// 使 a 為較大者
			if (a.getNumber() <= b.getNumber()) {
				Tile t = b;
				b = a;
				a = t;
			}
			// Equal numbers give 2 in any group, and different numbers in group 3 give 0. For
			// example, 5 and 7 give 1, and 6 and 5 give 2.
			if (b.getNumber() != a.getNumber()) {
				if (b.getGroup() != 3) {
					if ((b.getNumber() + 1) == a.getNumber()) {
						return 2;
					}
					if ((b.getNumber() + 2) == a.getNumber()) {
						return 1;
					}
				}
			} else {
				return 2;
			}
		}
		return 0;
	}

	public static String tileLabel(final Tile tile, final String suffix) {
		String text = "";
		if (tile != null) {
			// The tile number indexes CardKeys.names directly, so it must lie within that array.
			text = new StringBuilder(String.valueOf(CardKeys.names[tile.getNumber()])).append(suffix).toString();
		} else {
			text = "-" + suffix;
		}
		return text;
	}

	// 將 Vector 內各元素的牌名串接起來，非 Tile 者以 "-" 表示
	public static String joinLabels(final Vector vector, final String text) {
		String labels = "";
		for (int i = 0; i < vector.size(); i++) {
			final Object o = vector.elementAt(i);
			if (o instanceof Tile) {
				final Tile t = (Tile) o;
				labels = new StringBuilder(String.valueOf(labels)).append(tileLabel(t, new StringBuilder(String.valueOf(i == -1 ? "_" : "")).append(text).toString())).toString();
			} else {
				labels = new StringBuilder(String.valueOf(labels)).append(tileLabel(null, text)).toString();
			}
		}

		return labels;
	}

}
