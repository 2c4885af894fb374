/*
 * Polls in 20 ms steps until game.busy clears, then saves the session's local score. It decrements
 * the static ticketCount, calls addItemCount with 0 and -1, then hides chat, reloads state and
 * leaves the game.
 */
package com.elvavik.android.games.mjf16free.gameflow;

import com.elvavik.android.games.mjf16free.MJ16Activity;
import com.elvavik.android.games.mjf16free.database.GameDatabase;

final class ScoreRoundThread extends Thread {
	final TournamentFlow host;
	ScoreRoundThread(TournamentFlow flow) {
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
		GameDatabase.saveLocalScore(host.activity, host.session);
		MJ16Activity.ticketCount--;				
		GameDatabase.addItemCount(host.activity, 0, -1);
		host.game.getChatView().hide();
		host.game.reloadGameState();
		host.game.leaveGame(true);
	}
}
