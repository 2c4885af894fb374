package app.tiles;

/**
 * The two-letter key of each tile number 0 to 42: 1T-9T, 1S-9S, 1M-9M, the four winds, the three
 * dragons, then the eight flowers. Index 0 is the "no tile" sentinel.
 */
public final class CardKeys {

	public static final String[] names = { "XX",
			"1T", "2T", "3T", "4T", "5T", "6T", "7T", "8T", "9T",
			"1S", "2S", "3S", "4S", "5S", "6S", "7S", "8S", "9S",
			"1M", "2M", "3M", "4M", "5M", "6M", "7M", "8M", "9M",
			"ET", "SH", "WS", "NR", "CN", "FT", "PK",
			"S1", "S2", "S3", "S4", "F1", "F2", "F3", "F4" };

	public static final String[] keys = names;

	public static final String[] tileKeys = names;

}
