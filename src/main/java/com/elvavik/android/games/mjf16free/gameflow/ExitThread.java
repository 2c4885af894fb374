/*
 * Runs a single step: finishing the activity held by the given flow.
 */
package com.elvavik.android.games.mjf16free.gameflow;

final class ExitThread extends Thread
{
	final BaseFlow flow;
	
	ExitThread(BaseFlow flow)
	{
		this.flow = flow;
	}
	
	@Override
	public final void run()
	{
		flow.activity.finish();
	}
}
