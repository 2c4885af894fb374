/*
 * Plain record of a session's money, rounds, ranking, label and start time.
 */
package com.elvavik.android.games.mjf16free.state;

import java.util.Date;

public final class SessionRecord {
	public int    money;
	public int    rounds;
	public int    ranking;
	public String label;
	public Date   startedAt;
}
