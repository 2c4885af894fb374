/*
 * Reacts to numbered popup actions for a game flow that keeps only a mode number. Action 0 resumes
 * the game on a fresh StartGameThread. Action 8 starts the game view once, guarded by the
 * inherited active flag. Action numbers other than 0, 5 and 8 are ignored.
 */
package com.elvavik.android.games.mjf16free.gameflow;

import android.app.Activity;

import com.elvavik.android.games.mjf16free.MahjongBoardView;
import com.elvavik.android.games.mjf16free.ui.result.Popup;

public final class AltFlow extends BaseFlow {
	
	private int mode;
	
	public AltFlow(Activity activity, MahjongBoardView game, int mode) {
		super(activity, game);
		this.mode = mode;
	}
	
	@Override
	public final void onAction(int type, Popup source) {	
		switch (type) {
		case 0:
			Thread thread = new StartGameThread(this);
			thread.start();						
			break;
			
		case 5:
			game.getTurnIndex();
			break;
			
		case 8:
			if (active) {
				active = false;
				game.startGameView();
			}
			break;
		}
	}
	
	public final int getMode() {
		return mode;
	}
	
	@Override
	public final void attachScreen() {
		super.attachScreen();
	}
	
	@Override
	public final void exitFlow() {
		super.exitFlow();
	}
}
