package com.elvavik.android.games.mjf16free.state.base;

import java.io.Serializable;
import java.util.Vector;

public final class PlayerState extends AbstractItem  implements Serializable {
	public int hp;
	public int mana;
	public int gold;
	public boolean hasKey;
	public boolean isAlive;
	public int slot;
    public Vector inventory;
    public Vector equipment;
    public Vector spells;
    public Vector quests;
    public Vector achievements;
    public Vector notes;
    public Vector playedTiles = new Vector(), privateGongTiles = new Vector();
    public int moneyDelta, fanDelta;
    public boolean hasLoserFans;

	/**
	 * All six lists start empty and non-null; numbers start at zero and flags at false.
	 */
	public PlayerState() {
		inventory = new Vector();
		equipment = new Vector();
		spells = new Vector();
		quests = new Vector();
		achievements = new Vector();
		notes = new Vector();
	}
}
