/*
 * Stores the game's round-result record, fetched off the caller's thread, in PlayFlow.session.
 */
package com.elvavik.android.games.mjf16free.gameflow;

final class LoadSessionThread extends Thread
{
	final PlayFlow flow;
	
	LoadSessionThread(PlayFlow flow)
	{
		this.flow = flow;
	}
	
	@Override
	public final void run()
	{
		flow.session = flow.game.showRoundResult(flow);
	}
}
