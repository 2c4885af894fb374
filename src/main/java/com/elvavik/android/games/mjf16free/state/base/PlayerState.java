/*
 * Serializable record of one seat's money, hand, exposed and played tiles, flowers and notes, with
 * every Vector starting empty. The name, description and active flag come from a non-serializable
 * base. Serialization therefore skips them, and reading an object back resets them through that
 * base's no-argument constructor.
 */
package com.elvavik.android.games.mjf16free.state.base;

import java.io.Serializable;
import java.util.Vector;

public final class PlayerState extends AbstractItem  implements Serializable {
	public int money;
	public int mana;
	public int gold;
	public boolean isActive;
	public boolean isListening;
	public int totalFans;
    public Vector handTiles;
    public Vector equipment;
    public Vector exposedTiles;
    public Vector unmaskedExposedTiles;
    public Vector flowers;
    public Vector notes;
    public Vector playedTiles = new Vector(), privateGongTiles = new Vector();
    public int moneyDelta, fanDelta;
    public boolean hasLoserFans;

	public PlayerState() {
		handTiles = new Vector();
		equipment = new Vector();
		exposedTiles = new Vector();
		unmaskedExposedTiles = new Vector();
		flowers = new Vector();
		notes = new Vector();
	}
}
