/*
 * Keeps one game model, the snapshot, and turns each player move (claiming, winning, pong,
 * drawing, passing, discarding, following, listening) into a call on it. When a move succeeds, the
 * session signals "UpdateSnap" through onEvent. For a seat other than the local currentSeat, it
 * also rebuilds gameState and reports the move through the TileListener. With no snapshot, each
 * move is instead passed to onEvent as a named event with optional data, and the method returns
 * false. advance runs one computed move, adds up scores, refreshes state, slows down turns that
 * are not the local player's, and reports the last action. setCallback must be called before any
 * move on another seat, because reporting dereferences callback.
 */
package com.elvavik.android.games.mjf16free.session;

import bridge.game.BridgeGame;
import app.constants.ValueConstants;
import app.tiles.HandState;
import app.tiles.TileListener;
import com.elvavik.android.games.mjf16free.GameUtils;
import com.elvavik.android.games.mjf16free.state.GameState;

import java.util.Date;
import java.util.Vector;

public abstract class BaseSession {
	protected TileListener callback;
    /**
     * Static, so every session instance shares one value; the constructor resets it to -1 (no seat
     * yet) and subclasses assign the local seat afterwards.
     */
    public static int currentSeat = -1;
	protected int mode;
	protected GameState gameState;
	/**
	 * When null, this side holds no game model and every move is forwarded through onEvent rather
	 * than applied here.
	 */
	protected BridgeGame snapshot = null;
	/**
	 * Set by subclasses after loading a saved game; finishTurn clears it.
	 */
	protected boolean restored = false;
	
	public BaseSession(int mode) {
		currentSeat = -1;
		this.mode = mode;
	}
	
	public final void setCallback(TileListener callback) {
		this.callback = callback;
	}
	
	public boolean canClaim(int seat) {
		return false;
	}

	/**
	 * Writes drawCount from counts and roundScore from totals seat by seat, so both arrays need at
	 * least one entry per seat; does nothing while there is no snapshot.
	 */
	public void restoreValues(int[] counts, int[] totals)
	{
		if (snapshot != null) {
			for (int i = 0; i < snapshot.getSeats().length; i++) {
				snapshot.getSeats()[i].drawCount = counts[i];
				snapshot.getSeats()[i].roundScore = totals[i];
			}
		}
	}

	/**
	 * Routed to the listener's onDeselect (sendAction uses onSelect); both throw
	 * NullPointerException if setCallback was never called.
	 */
	public final void sendEvent(int seat, int cmd) {
		callback.onDeselect(seat, cmd);
	}
	
	public final void sendAction(int seat, int cmd) {
		callback.onSelect(seat, cmd);
	}
	
	public final int getMode() {
		return mode;
	}
	
	/**
	 * On success, another seat's claim is reported as action and event code 6; without a snapshot
	 * the tile is forwarded as decimal text, e.g. tile 23 becomes "23".
	 */
	public final boolean claimTile(int seat, int tile) {
		boolean rv = false;
		if (snapshot != null) {
			rv = snapshot.giveCard(seat, tile);
			if (rv) {
				onEvent("UpdateSnap", null);
				// A move by the local seat is not echoed back to the listener; only other seats'
				// moves are reported.
				if (seat != currentSeat) 
				{
					gameState = refreshState();
					sendAction(seat, 6);
					sendEvent(seat, 6);
				}
			}
		} else {
			onEvent("Shung", String.valueOf(tile));
		}
		return rv;
	}
	
	public final boolean tryWu(int seat) {
		boolean rv = false;
		if (snapshot != null) {
			rv = snapshot.declareContract(seat);
			// Scores are folded in before the result is checked, so this runs even when the
			// declaration fails.
			applyScores();
			if (rv) {
				onEvent("UpdateSnap", null);
				if (seat != currentSeat) 
				{
					gameState = refreshState();
					sendAction(seat, 1);
					sendEvent(seat, 1);
				}
			}
		} else {
			onEvent("Wu", null);
		}
		return rv;
	}
	
	public final boolean tryPong(int seat) {
		boolean rv = false;
		if (snapshot != null) {
			rv = snapshot.claimTrick(seat);
			if (rv) {
				onEvent("UpdateSnap", null);
				if (seat != currentSeat) 
				{
					gameState = refreshState();
					sendAction(seat, 5);
					sendEvent(seat, 5);
				}				
			}
		} else {
			onEvent("Pong", null);
		}
		return rv;
	}
	
	public final boolean tryDraw(int seat) {
		boolean rv = false;
		if (snapshot != null) {
			// A draw is reported only as event code 0, with no matching action.
			if ((rv = snapshot.drawCard(seat))) {
				onEvent("UpdateSnap", null);
				if (seat != currentSeat) 
				{
					gameState = refreshState();
					sendEvent(seat, 0);
				}
			}
		} else {
			onEvent("GetCard", null);
		}
		return rv;
	}
	
	public final boolean tryPass(int seat) {
		boolean rv = false;
		if (snapshot != null) {
			if ((rv = snapshot.passTurn(seat))) {
				onEvent("UpdateSnap", null);
				if (seat != currentSeat) {
					gameState = refreshState();
					// Unlike the other moves, a pass marks the refreshed state dirty.
					gameState.dirty = true;
					sendEvent(seat, 0);
				}
			}
		} else {
			onEvent("Pass", null);
		}
		return rv;
	}
	
	public final boolean discard(int seat, String tile) {
		boolean rv = false;
		if (snapshot != null) {
			if ((rv = snapshot.playCard(seat, tile))) {
				onEvent("UpdateSnap", null);
				if (seat != currentSeat) {
					gameState = refreshState();
					sendAction(seat, 4);
					sendEvent(seat, 4);
				}
			}
		} else {
			onEvent("Gong", tile);
		}
		return rv;
	}
	
	public final boolean sendCard(int seat, String tile) {
		boolean rv = false;
		if (snapshot != null) {
			if ((rv = snapshot.followCard(seat, tile))) {
				onEvent("UpdateSnap", null);
				if (seat != currentSeat) {
					gameState = refreshState();
					sendEvent(seat, 0);
				}
			}
		} else {
			onEvent("SendCard", tile);
		}
		return rv;
	}
	
	public final boolean tryListen(int seat) {
		boolean rv = false;
		if (snapshot != null) {
			rv = snapshot.applyVulnerability(seat);
			if (rv) {
				onEvent("UpdateSnap", null);
				if (seat != currentSeat) {
					gameState = refreshState();
					sendAction(seat, 7);
					sendEvent(seat, 7);
				}
			}
		} else {
			onEvent("Listen", null);
		}
		return rv;
	}
	
	/**
	 * Does nothing here; subclasses override it to carry events over the network.
	 */
	public void onEvent(String event, String data) {
		
	}
	
	public final boolean isRestored() {
		return restored;
	}
	
	/**
	 * restored is cleared before dealing, so a loaded game counts as an ordinary one from the next
	 * deal on; without a snapshot nothing is dealt and false is returned.
	 */
	public boolean finishTurn() {
		restored = false;
		if (snapshot != null) {
			return snapshot.dealCards();
		}
		return false;
	}
	
	/**
	 * Returns -1 when there is no snapshot, otherwise the status from computeBestMove.
	 */
	public int advance() {
		int status = -1;
		if (snapshot != null) {
			int seat = snapshot.getActionState().currentSeat.getSeatId();
			Date b4 = new Date();
			status = snapshot.computeBestMove();
			applyScores();
			gameState = refreshState();
			// Only status 7 leaves the refreshed state marked dirty.
			if (status == 7) {
				gameState.dirty = true;
			} else {
				gameState.dirty = false;
			}
			
			onTurnChanged(status);
			
			// When the local player is not active, the turn is held to 100 ms (300 ms for status
			// 5) minus the time already spent. Example: status 5 with a 40 ms computation sleeps
			// 260 ms, while a 120 ms computation with any other status sleeps 0. currentSeat must
			// already be a valid seat index here.
			if (!gameState.players[currentSeat].isActive) {
				try {

					int sleep = 100;
					if (status == 5) {
						sleep = 300;
					}
					sleep = sleep - (int) (new Date().getTime() - b4.getTime());
					if (sleep > 0) {
						Thread.sleep(sleep);
					}
				} catch (InterruptedException e) {

				}
			}

			// Codes 1 to 7 send an action followed by an event, code 0 sends only the event, and
			// any other value sends nothing.
			switch (gameState.lastAction) {
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
					sendAction(gameState.activeCardOwner, gameState.lastAction);
					// falls through: the event is sent as well
				case 0:
					sendEvent(gameState.activeCardOwner, gameState.lastAction);
					break;
			}
		}
		return status;
	}
	
	// Replaces restored Integers with the shared constant instances
	protected final void fixTileIds() {
		// Needs a non-null snapshot; every seat's meld vector is scanned.
		for (int i = 0; i < snapshot.getSeats().length; i++) {
			Vector test = snapshot.getSeats()[i].getScoreState().getMelds();
			for (int n = 0; n < test.size(); n++) {
				if (test.elementAt(n) instanceof Integer) {
					Integer tmpVal = (Integer) test.elementAt(n);
					// Values that match none of the constants keep their own instance but are
					// still reinserted at the same place.
					if (tmpVal.intValue() == ValueConstants.FIVE.intValue()) {
						tmpVal = ValueConstants.FIVE;
					} else if (tmpVal.intValue() == ValueConstants.SIX.intValue()) {
						tmpVal = ValueConstants.SIX;
					} else if (tmpVal.intValue() == ValueConstants.FOUR.intValue()) {
						tmpVal = ValueConstants.FOUR;
					} else if (tmpVal.intValue() == ValueConstants.THREE.intValue()) {
						tmpVal = ValueConstants.THREE;
					} else if (tmpVal.intValue() == ValueConstants.TWO.intValue()) {
						tmpVal = ValueConstants.TWO;
					} 
					// Removing and reinserting at n keeps the vector's size and order, so the
					// index n stays valid.
					test.remove(n);
					test.insertElementAt(tmpVal, n);
				}
			}
		}
	}
		
	/**
	 * Runs only while the game needs a deal and has a move history. Each seat's drawCount grows by
	 * the current move's per-seat value, and each history entry's score goes to the seat its
	 * getRound names. Example: entries (round 1, score 8) and (round 3, score 4) add 8 to seat 1
	 * and 4 to seat 3.
	 */
	private void applyScores() {
		if (snapshot != null && snapshot.isNeedsDeal()) {
			if (snapshot.getMoveHistory().size() > 0) {
				int[] pts = snapshot.getCurrentMove().getTiles();
				for (int i = 0; i < snapshot.getSeats().length; i++) {
					snapshot.getSeats()[i].drawCount += pts[i];
				}
				for (int i = 0; i < snapshot.getMoveHistory().size(); i++) {
					snapshot.getSeats()[((HandState) snapshot.getMoveHistory().elementAt(i)).getRound()].roundScore += ((HandState)snapshot.getMoveHistory().elementAt(i)).getScore();
				}
			}
		}
	}
	
	protected void onTurnChanged(int status) {
		
	}
	
	public final boolean hasSnapshot() {
		return snapshot != null;
	}
	
	public final BridgeGame getSnapshot() {
		return snapshot;
	}
	
	public boolean hasPending() {
		return false;
	}
	
	/**
	 * Without a snapshot, returns the last gameState unchanged, which can be null.
	 */
	public GameState refreshState() {
		if (snapshot != null) {
			gameState = GameUtils.refreshGameState(currentSeat, snapshot);
		}
		return gameState;
	}
	
	public final void stopGame() {
		if (snapshot != null) {
			snapshot.markGameEnded();
		}
	}
	
	/**
	 * Starts a new game with 500 in every seat's drawCount and zero roundScore; this goes through
	 * the overridable restoreValues, so a subclass can skip the reset.
	 */
	public final boolean reset() {
		boolean rv = false;
		if (snapshot != null) {
			snapshot.startNewGame();
			restoreValues(new int[] {500, 500, 500, 500}, new int[4]);
			rv = true;
		}
		return rv;
	}
}
