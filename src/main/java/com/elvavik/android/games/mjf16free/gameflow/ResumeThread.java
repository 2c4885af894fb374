/*
 * Waits, polling every 20 ms, until the game is no longer busy. If exitFlow moved the index past
 * the list, it finishes the activity; otherwise it reloads and resumes the game.
 */
package com.elvavik.android.games.mjf16free.gameflow;

final class ResumeThread extends Thread
{
	final StageFlow flow;
	
	ResumeThread(StageFlow flow)
	{
		this.flow = flow;
	}
	
	@Override
	public final void run()
	{
		while (flow.game.busy) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (flow.index >= flow.items.size()) {
			flow.activity.finish();
		}
		else {
			flow.game.startThread(null);
			flow.game.reloadGameState();
			flow.game.resumeGame();
		}
	}
}
