package com.elvavik.android.games.mjf16free.state;

/**
 * Plain data holder; every field keeps its Java default, and name stays null, until assigned.
 */
public final class ScoreRecord {
	public String name;
	public int    rows;
	public int    cols;
	public int    maxValue;
	public int    x;
	public int    y;
}
