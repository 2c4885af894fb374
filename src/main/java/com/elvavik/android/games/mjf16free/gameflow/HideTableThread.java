/*
 * Hides the chat view, then calls leaveGame with false, without waiting for game.busy.
 */
package com.elvavik.android.games.mjf16free.gameflow;

final class HideTableThread extends Thread {
	final TournamentFlow host;
	HideTableThread(TournamentFlow flow) {
		host = flow;
	}
	@Override
	public final void run() {
		host.game.getChatView().hide();
		host.game.leaveGame(false);
	}
}
