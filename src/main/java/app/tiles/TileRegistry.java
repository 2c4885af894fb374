/*
 * Builds, at class load, a 144-entry tile array and a name-to-tile table keyed by CardKeys.names.
 * The four copies of a tile share one Tile object.
 */
package app.tiles;

import java.util.Hashtable;

public final class TileRegistry {

	// 牌名對應牌
	public static Hashtable tilesByName = new Hashtable();

	// 全部 144 張牌
	public static Tile[] allTiles = new Tile[144];

	static {
		initTiles();
	}

	private static void initTiles() {
		int i = 0;
		// Tile 0 gets a name entry only and never enters allTiles.
		tilesByName.put(CardKeys.names[0], new Tile(0));

		// Each pass adds 4 each of n+1, n+10 and n+19, which is 108 in total. Passes 0 to 3 add 4
		// of n+28 plus one each of n+35 and n+39, which is 24. Passes 0 to 2 add 4 of n+32, which
		// is 12. Together these give exactly 144.
		for (int n = 0; n < 9; n++) {

			// 1~9 各四張
			Tile t = new Tile(n + 1);
			allTiles[i++] = t;
			allTiles[i++] = t;
			allTiles[i++] = t;
			allTiles[i++] = t;
			tilesByName.put(CardKeys.names[t.getNumber()], t);

			// 10~18 各四張
			t = new Tile(n + 10);
			allTiles[i++] = t;
			allTiles[i++] = t;
			allTiles[i++] = t;
			allTiles[i++] = t;
			tilesByName.put(CardKeys.names[t.getNumber()], t);
			// 19~27 各四張
			t = new Tile(n + 19);
			allTiles[i++] = t;
			allTiles[i++] = t;
			allTiles[i++] = t;
			allTiles[i++] = t;
			tilesByName.put(CardKeys.names[t.getNumber()], t);

			if (n < 4) {
				// 28~31 各四張
				Tile f = new Tile(n + 28);
				allTiles[i++] = f;
				allTiles[i++] = f;
				allTiles[i++] = f;
				allTiles[i++] = f;
				tilesByName.put(CardKeys.names[f.getNumber()], f);
				// 35~38 與 39~42 各一張
				f = new Tile(n + 35);
				allTiles[i++] = f;
				tilesByName.put(CardKeys.names[f.getNumber()], f);
				f = new Tile(n + 39);
				allTiles[i++] = f;
				tilesByName.put(CardKeys.names[f.getNumber()], f);

				if (n < 3) {
					// 32~34 各四張
					f = new Tile(n + 32);
					allTiles[i++] = f;
					allTiles[i++] = f;
					allTiles[i++] = f;
					allTiles[i++] = f;
					tilesByName.put(CardKeys.names[f.getNumber()], f);
				}
			}
		}
	}

}
