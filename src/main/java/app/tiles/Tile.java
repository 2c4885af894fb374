/*
 * Holds one tile number with its group and label, both worked out once in the constructor via
 * TileUtils.
 */
package app.tiles;

import java.io.Serializable;

public final class Tile implements Serializable {

	// 轉換表 0~42
	private int number = 0;

	// 字元顯示
	private String prefix;

	// 歸屬類別
	private int group;

	public Tile(final int n) {
		number = n;
		group = TileUtils.groupOf(number);
		prefix = TileUtils.tileLabel(this, "");
	}

	public final String withPrefix(final String msg) {
		return new StringBuilder(String.valueOf(prefix)).append(msg).toString();
	}

	public final int getNumber() {
		return number;
	}

	public final int getGroup() {
		return group;
	}

	public final boolean isSuited() {
		// True for 1 to 34, which groupOf maps to groups 0 to 3.
		return (number > 0 && number < 35);
	}

}
