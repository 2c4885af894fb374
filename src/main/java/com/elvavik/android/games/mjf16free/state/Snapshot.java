package com.elvavik.android.games.mjf16free.state;

import java.io.Serializable;
import java.util.Vector;

public final class Snapshot implements Serializable{
    public int turnNumber;
    public int winner;
    public int loser;
    public Vector winningFans;
    public int[] money;
    public int totalFan;
    public int score;
    public Vector winningHand;
    public boolean hasSaved;
    public boolean robbedKong;
    public int forPlayer, responsiblePlayer;

    
    /**
     * Starts unsaved, with no winning fans or hand and each seat's money at zero.
     */
    public Snapshot(){
    	this.hasSaved = false;
    	this.winningFans = new Vector();
    	this.money = new int[4];
    	this.totalFan = 0;
    	this.winningHand = new Vector();
    }

}
