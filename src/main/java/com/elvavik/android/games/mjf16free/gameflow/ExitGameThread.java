/*
 * Polls in 20 ms steps until game.busy turns false, then turns ads off, hides the chat view and
 * finishes the host activity.
 */
package com.elvavik.android.games.mjf16free.gameflow;

final class ExitGameThread 
extends Thread {
	final TournamentFlow host;
	ExitGameThread(TournamentFlow flow) {
		host = flow;
	}
	@Override
	public final void run() {
		while (host.game.busy) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		host.game.adsEnabled = false;			
		host.game.getChatView().hide();
		host.activity.finish();
	}
}
