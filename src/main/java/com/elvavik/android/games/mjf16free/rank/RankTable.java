/*
 * Maps a score to a rank from 1 to 5 using per-level threshold rows. Each table has eleven rows:
 * row 0 is left null, and rows 1 to 10 each hold five ascending thresholds. As initialized, table
 * B holds the same values as table A, so rankOf and rankOfAlt return the same results.
 */
package com.elvavik.android.games.mjf16free.rank;

public final class RankTable {
	
	public final static int rankTableA[][] = new int[11][];
	public final static int rankTableB[][] = new int[11][];
	
	static {
		rankTableA[1] = new int[] { 1,  2,  3,  5,  8};
		rankTableA[2] = new int[] { 1,  3,  5,  8, 12};
		rankTableA[3] = new int[] { 2,  4,  6,  9, 15};
		rankTableA[4] = new int[] { 3,  6,  9, 12, 20};
		rankTableA[5] = new int[] { 3,  6, 10, 15, 22};
		rankTableA[6] = new int[] { 3,  7, 12, 20, 30};
		rankTableA[7] = new int[] { 5, 10, 20, 32, 50};
		rankTableA[8] = new int[] { 5, 15, 30, 50, 80};
		rankTableA[9] = new int[] { 5, 15, 25, 40, 60};
		rankTableA[10] = new int[]{10, 20, 40, 70, 100};
	}
	
	static {
		rankTableB[1] = new int[] { 1,  2,  3,  5,  8};
		rankTableB[2] = new int[] { 1,  3,  5,  8, 12};
		rankTableB[3] = new int[] { 2,  4,  6,  9, 15};
		rankTableB[4] = new int[] { 3,  6,  9, 12, 20};
		rankTableB[5] = new int[] { 3,  6, 10, 15, 22};
		rankTableB[6] = new int[] { 3,  7, 12, 20, 30};
		rankTableB[7] = new int[] { 5, 10, 20, 32, 50};
		rankTableB[8] = new int[] { 5, 15, 30, 50, 80};
		rankTableB[9] = new int[] { 5, 15, 25, 40, 60};
		rankTableB[10] = new int[]{10, 20, 40, 70, 100};
	}
	
	/**
	 * Returns i+1 when score lies in [table[i], table[i+1]), 5 at or above the last threshold, and
	 * 0 below the first threshold or for params outside 1 to 10. Example: params 3 uses {2, 4, 6,
	 * 9, 15}, so score 7 gives 3, score 20 gives 5 and score 1 gives 0.
	 */
	public static int rankOf(int params, int score) {
		if (params <= 0 || params > 10)
			return 0;
		int[] table = rankTableA[params];
		for (int i = 0; i < table.length-1; i++) {
			if (score >= table[i] && score < table[i+1])
				return i + 1;
		}
		if (score >= table[table.length-1])
			return table.length;
		return 0;
	}
	
	public static int rankOfAlt(int params, int score) {
		if (params <= 0 || params > 10)
			return 0;
		int[] table = rankTableB[params];
		for (int i = 0; i < table.length-1; i++) {
			if (score >= table[i] && score < table[i+1])
				return i + 1;
		}
		if (score >= table[table.length-1])
			return table.length;
		return 0;
	}
}
