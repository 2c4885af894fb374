/*
 * Tracks one turn's progress: the current seat, the discard pile and any pending win claims.
 */
package app.seat;

import java.io.Serializable;
import java.util.Vector;

public final class TurnState implements Serializable {

	public TurnState() {
		currentSeat = null;
		discarded = false;
		discardPile = new Vector();
		claimPending = false;
		claimCount = 0;
		selfKongFlag = false;
		turnCount = 0;
	}

	/**
	 * Keeps currentSeat and empties the same discardPile vector in place, so holders of that
	 * reference see it cleared.
	 */
	public final void reset() {
		discarded = false;
		discardPile.removeAllElements();
		claimPending = false;
		claimCount = 0;
		selfKongFlag = false;
		turnCount = 0;
	}

	public Seat currentSeat; // 當前方位 
	public boolean discarded; // 是否已經打過牌
	public Vector discardPile; // 目前打出的牌 
	public boolean claimPending; // 有無人準備搶糊
	public int claimCount; // 多少人想搶糊
	public boolean selfKongFlag;
	public int turnCount; // 到目前為止, 已過了幾道
}
