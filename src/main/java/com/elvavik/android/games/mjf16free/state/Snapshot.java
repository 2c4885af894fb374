package com.elvavik.android.games.mjf16free.state;

import java.io.Serializable;
import java.util.Vector;

public final class Snapshot implements Serializable{
    public int turnNumber;
    public int boardWidth;
    public int boardHeight;
    public Vector cells;
    public int[] counters;
    public int cursor;
    public int score;
    public Vector events;
    public boolean hasSaved;
    public boolean robbedKong;
    public int forPlayer, responsiblePlayer;

    
    /**
     * Starts unsaved, with empty cells and events and four zeroed counters.
     */
    public Snapshot(){
    	this.hasSaved = false;
    	this.cells = new Vector();
    	this.counters = new int[4];
    	this.cursor = 0;
    	this.events = new Vector();
    }

}
