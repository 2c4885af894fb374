package com.elvavik.android.games.mjf16free.state;

import java.util.Date;

/**
 * Plain record; label and startedAt stay null until callers set them.
 */
public final class SessionRecord {
	public int    moves;
	public int    score;
	public int    elapsed;
	public String label;
	public Date   startedAt;
}
