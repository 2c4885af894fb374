/*
 * Tracks a tournament's progress with a type code, a 1-based round counter and a Vector of Match
 * entries, one per round, and derives display names from them. currentMatch and nextMatch index
 * matches by round and return null past the end. roundName counts how many rounds remain until the
 * last entry.
 */
package com.elvavik.android.games.mjf16free.tournament;

import com.elvavik.android.games.mjf16free.GameUtils;

import java.io.Serializable;
import java.util.Vector;

public final class Tournament implements Serializable
{

	public int type;
	public int placing = 0;
	public int round = 1;
	public Vector matches = new Vector();
	
	/**
	 * Maps type codes 0 to 5 to localized names; any other code gives an empty string.
	 */
	public static final String levelName(int type)
	{
		switch(type) {
			case 0: return GameUtils.localize("\u512a\u9592\u76c3");
			case 1: return GameUtils.localize("\u521d\u7d1a\u76c3");
			case 2: return GameUtils.localize("\u4e2d\u7d1a\u76c3");
			case 3: return GameUtils.localize("\u9ad8\u7d1a\u76c3");
			case 4: return GameUtils.localize("\u5927\u5e2b\u76c3");
			case 5: return GameUtils.localize("\u96c0\u53cb\u76c3");
		}
		return "";
	}

	public final int currentScore()
	{
		return this.currentMatch().score;
	}
	
	public final String currentRoundName()
	{
		return roundName(round);
	}
	
	public final String typeName()
	{
		return levelName(type);
	}
	
	public final Match currentMatch()
	{
		// Because round is 1-based, round 1 reads element 0; a round beyond the vector size gives
		// null.
		return (round-1 >= matches.size()) ? null : (Match)matches.elementAt(round-1);
	}
	
	public final Match nextMatch()
	{
		return (round >= matches.size()) ? null : (Match)matches.elementAt(round);
	}
	
	public final String roundName(int round)
	{
		// Example with 4 matches: round 4 leaves 0 (first name), round 3 leaves 1, and round 1
		// leaves 3, which prints "1/8" plus a localized word. A round larger than the size gives
		// an empty string.
		int remaining = matches.size() - round;
		
		if (remaining < 0)
			return "";
		switch (remaining) {
            case 0:
                return GameUtils.localize("\u6c7a\u8cfd");
            case 1:
                return GameUtils.localize("\u6e96\u6c7a\u8cfd");
            default:
                return "1/" + (int)Math.pow(2.0, remaining) + " " + GameUtils.localize("\u8cfd");
		}
	}
	
}
