/*
 * Plain record of a named score entry: count, fans, index, ranking fans and grade.
 */
package com.elvavik.android.games.mjf16free.state;

public final class ScoreRecord {
	public String name;
	public int    count;
	public int    fans;
	public int    idx;
	public int    rankingFans;
	public int    gradeId;
}
