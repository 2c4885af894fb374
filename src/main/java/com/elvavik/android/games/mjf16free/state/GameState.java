/*
 * Serializable container for one game's state: flags for what the viewer may do, tile and card
 * lists, scores, and a PlayerState per seat. It holds data only, and callers read and write the
 * public fields directly. The Vectors are untyped, so elements come back as Object and must
 * themselves be serializable for the state to be saved.
 */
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

	public Vector playedCards;
	public Vector undoStack;
	public Vector kongTiles;
    public boolean canDraw;
    public boolean canPong;
    public boolean canListen;  
    public int chowType;
    public Vector pending;
    public int[] tileCounts;

	public boolean fi;
	public boolean canWin;

	public PlayerState[] players;
	public String da3;

	public int activeCardOwner;

	public Vector unqualifiedFans;
    public boolean dirty;
    public boolean animate;
    
    public Vector scores;
    public int totalScore;
    public int bonus;
    public int minFans;
    public int combo;
    public int viewerSeat, lastAction, currentDealer, startDealer, currentCircle, remainingCardCount, loser, currentWind, currentRound, pseudoActivePlayer;
    public String lastActiveCard, encodedInfo;
    public boolean canGiveup, isGameOver, playersLoaded;
    public Vector prohibitedTiles = new Vector(), otherTiles = new Vector();

    /**
     * Every list and array starts non-null, so callers can add without null checks. canDraw and
     * animate start true; canPong and canListen start false.
     */
    public GameState() {
        dirty = false;
		playedCards = new Vector();
		undoStack = new Vector();
		canDraw = true;
		animate = true;
		// Four seats, each given its own PlayerState by the loop below, so no two seats share an
		// object.
		players = new PlayerState[4];
        kongTiles = new Vector();
        pending = new Vector();
		// Indexes 0 to 34, all starting at zero.
		tileCounts = new int[35];
		unqualifiedFans = new Vector();
		scores = new Vector();
		int i = 0;
		while (i < players.length) {
			players[i] = new PlayerState();
			i++;
		}
	}
}
