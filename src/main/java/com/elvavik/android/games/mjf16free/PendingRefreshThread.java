package com.elvavik.android.games.mjf16free;

/**
 * <code>Thread</code> that continues the turn once the board is no longer busy.
 */
final class PendingRefreshThread extends Thread {
	
	final MahjongBoardView game;
	
	PendingRefreshThread(MahjongBoardView game) {
		this.game = game;
	}
	
	@Override
	public final void run() {
		
		// Polls every 30 ms. An interrupt stops waiting but still continues the turn.
		while (game.busy) {
			try { Thread.sleep(30); } catch (InterruptedException ie) { break; }
		}
		
		game.updateActionButtons();
		
	}

}
