/*
 * Ends the turn: a non-local session sends the wait message and a local one clears the hand
 * highlight. It then waits until the board is not busy, pauses 350 ms, and posts a drawTileButton
 * click if a snapshot exists. Without a snapshot it only clears workerThread.
 */
package com.elvavik.android.games.mjf16free;

import com.elvavik.android.games.mjf16free.session.LocalSession;

/**
 * <code>Thread</code> that ends the turn and then presses the draw tile button.
 */
final class TurnEndThread extends Thread {
	
	final MahjongBoardView game;
	
	TurnEndThread(MahjongBoardView game) {
		this.game = game;
	}
	
	@Override
	public final void run() {
			
		if (! (game.gameController instanceof LocalSession)) {
			game.sendWaitMessage();
		} else {
			game.clearHandAndHighlight();
		}
		
		// The do-while sleeps at least once, even if busy is already false.
		do {
			try { Thread.sleep(50); } catch (InterruptedException ie) { break; }
		} while (game.busy);
		
		try { Thread.sleep(350); } catch (InterruptedException ie) {}
		
		if (game.gameController.hasSnapshot()) {
			game.sendObjectMessage(game.drawTileButton);
		} else {
			MahjongBoardView.workerThread = null;
		}
		
	}

}
