/*
 * Waits 20 seconds, then, unless ads are paused, starts a DelayedMessageThread with 15000 as the
 * board's adRefreshThread, but only if none exists or the last one has ended.
 */
package com.elvavik.android.games.mjf16free;

/**
 * Thread that starts the ad refresh thread after 20 seconds.
 */
final class AdTimeoutThread extends Thread {
	
	final GameHandler handler;
	
	AdTimeoutThread(GameHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		
		try {
			
			Thread.sleep(20000);
		
		} catch (InterruptedException ie) {
			// An interrupt during the wait cancels the refresh entirely.
			return;
		}
		
		if (! handler.game.adsPaused) {

			if (handler.game.adRefreshThread == null ||
				! handler.game.adRefreshThread.isAlive()) {
				
				handler.game.adRefreshThread =
					new DelayedMessageThread(handler.game, 15000);
				handler.game.adRefreshThread.start();
			}
	    }
	    
	}

}
