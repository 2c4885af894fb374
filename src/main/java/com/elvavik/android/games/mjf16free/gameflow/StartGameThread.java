/*
 * Resumes the AltFlow's game from a separate thread when started.
 */
package com.elvavik.android.games.mjf16free.gameflow;

final class StartGameThread extends Thread
{
	final AltFlow flow;
	
	StartGameThread(AltFlow flow)
	{
		this.flow = flow;
	}
	
	@Override
	public final void run()
	{
		flow.game.resumeGame();
	}
}
