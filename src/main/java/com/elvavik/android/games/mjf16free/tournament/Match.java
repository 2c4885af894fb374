/*
 * Serializable record of one match. Type and level come from the constructor, progress, score and
 * wins start at 0, and minFan keeps Java's default of 0.
 */
package com.elvavik.android.games.mjf16free.tournament;

import java.io.Serializable;

public final class Match implements Serializable {
	public int type;
	public int wins;
	public int progress;
	public int level;
	public int score;
	public int minFan;
	
	public Match(int type,int level) {
		this.progress = 0;
		this.score = 0;
		this.type = type;
		this.wins = 0;
		this.level = level;
	}
}
