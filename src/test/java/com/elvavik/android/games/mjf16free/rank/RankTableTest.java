/*
 * Checks that rankOf, against rankTableA, and rankOfAlt, against rankTableB, give rank k+1 for a
 * count that reaches threshold k and rank k for one below it. For example, a[2]-1 gives 2 and a[2]
 * gives 3. Grades outside 1 to 10 give 0.
 */
package com.elvavik.android.games.mjf16free.rank;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The star rank the statistics screen shows for a count, from both tables' thresholds. */
public class RankTableTest {
	@Test
	public void rankIsTheHighestThresholdReached() {
		for (int grade = 1; grade <= 10; grade++) {
			int[] a = RankTable.rankTableA[grade], b = RankTable.rankTableB[grade];
			assertEquals(0, RankTable.rankOf(grade, a[0] - 1));
			assertEquals(1, RankTable.rankOf(grade, a[0]));
			assertEquals(2, RankTable.rankOf(grade, a[2] - 1));
			assertEquals(3, RankTable.rankOf(grade, a[2]));
			assertEquals(5, RankTable.rankOf(grade, a[4] + 100));
			assertEquals(1, RankTable.rankOfAlt(grade, b[1] - 1));
			assertEquals(4, RankTable.rankOfAlt(grade, b[3]));
		}
		assertEquals(0, RankTable.rankOf(0, 100));
		assertEquals(0, RankTable.rankOfAlt(11, 100));
	}
}
