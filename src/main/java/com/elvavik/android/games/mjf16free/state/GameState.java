package com.elvavik.android.games.mjf16free.state;

import com.elvavik.android.games.mjf16free.state.base.PlayerState;

import java.io.Serializable;
import java.util.Vector;

public final class GameState implements Serializable {
	public int dat, dap;
	public String da;
	public int lev, fh, fw, fa;
	public int tt, rt;
	public boolean sl, sr;

	public Vector history;
	public Vector undoStack;
	public Vector messages;
    public boolean soundOn;
    public boolean musicOn;
    public boolean hintsOn;  
    public int timeLeft;
    public Vector pending;
    public int[] cellFlags;

	public boolean fi;
	public boolean won;

	public PlayerState[] players;
	public String da3;

	public int stage;

	public Vector moveLog;
    public boolean dirty;
    public boolean animate;
    
    public Vector scores;
    public int totalScore;
    public int bonus;
    public int penalty;
    public int combo;
    public int seatCount, level, selected, cursorY, lives, remainingCardCount, loser, currentWind, currentRound, pseudoActivePlayer;
    public String currentName, playerName;
    public boolean canGiveup, paused, playersLoaded;
    public Vector prohibitedTiles = new Vector(), otherTiles = new Vector();

    /**
     * Every list and array starts non-null, so callers can add without null checks. Sound and
     * animation start on; music and hints start off.
     */
    public GameState() {
        dirty = false;
		history = new Vector();
		undoStack = new Vector();
		soundOn = true;
		animate = true;
		players = new PlayerState[4];
        messages = new Vector();
        pending = new Vector();
		cellFlags = new int[35];
		moveLog = new Vector();
		scores = new Vector();
		int i = 0;
		// Fill all four slots so no player entry is null after construction.
		while (i < players.length) {
			players[i] = new PlayerState();
			i++;
		}
	}
}
