/*
 * Holds one player's identity, seat position and MahjongHand score state, plus public per-round
 * counters. The constructor creates a fresh score state, and position stays at Java's default 0
 * until setPosition is called.
 */
package app.seat;

import app.mahjong.hand.MahjongHand;

import java.io.Serializable;

public final class Seat implements Serializable {

	public Seat(int playerId, String playerName) {
		// -1 means nothing has been discarded yet.
		discardIndex = -1;
		drawCount = 0;
		roundScore = 0;
		seatId = playerId;
		name = playerName;
		scoreState = new MahjongHand();
	}

	public final void setPosition(int pos) {
		position = pos;
	}

	public final void setName(String name2) {
		name = name2;
	}

	public final String getName() {
		return name;
	}

	public final int getSeatId() {
		return seatId;
	}

	public final MahjongHand getScoreState() {
		return scoreState;
	}

	public final int getPosition() {
		return position;
	}

	private int position; // 本局位置 
	private String name; // 姓名 
	private int seatId; // 方位 
	private MahjongHand scoreState;
	public int discardIndex; // 最後打出的牌的index
	public int drawCount; // 抓牌的次數
	public int roundScore; // 本局得分
}
