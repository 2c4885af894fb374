/*
 * Stores the scoreboard that the game builds from PlayFlow.session in PlayFlow.ad, on its own
 * thread.
 */
package com.elvavik.android.games.mjf16free.gameflow;

final class ShowAdThread extends Thread
{
	final PlayFlow flow;
	
	ShowAdThread(PlayFlow flow)
	{
		this.flow = flow;
	}
	
	@Override
	public final void run()
	{
		flow.ad = flow.game.showScoreboard(flow, flow.session);
	}
}
