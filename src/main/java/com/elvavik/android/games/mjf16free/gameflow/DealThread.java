/*
 * Clears the hand and highlight, polls in 20 ms steps until game.busy turns false, then stores the
 * result of showRoundResult in host.session.
 */
package com.elvavik.android.games.mjf16free.gameflow;

final class DealThread extends Thread {
	final TournamentFlow host;
	DealThread(TournamentFlow flow) {
		host = flow;
	}
	@Override
	public final void run() {
		host.game.clearHandAndHighlight();
		while (host.game.busy) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		host.session = host.game.showRoundResult(host);
	}
}
