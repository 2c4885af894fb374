/*
 * Drives one game's end-of-round popups through a phase counter. While the last discard is
 * claimable, action 0 from idle loads the round result on a LoadSessionThread. Action 5 then shows
 * the scoreboard on a ShowAdThread, and a second action 5 finishes the activity. The phase checks
 * make a repeated action do nothing while its step is pending. When the discard is not claimable,
 * action 0 simply resumes play.
 */
package com.elvavik.android.games.mjf16free.gameflow;

import android.app.Activity;

import com.elvavik.android.games.mjf16free.MahjongBoardView;
import com.elvavik.android.games.mjf16free.state.SessionRecord;
import com.elvavik.android.games.mjf16free.ui.result.Popup;
import com.elvavik.android.games.mjf16free.ui.result.ResultDialog;

public final class PlayFlow extends BaseFlow {
	/**
	 * Both fields are filled in by the worker threads, hence package access.
	 */
	ResultDialog ad = null;
	SessionRecord session;
	
	private int mode;
	private int phase = -1;
	// -1: idle, 0: session requested, 1: result dialog requested
	
	public PlayFlow(Activity activity, MahjongBoardView game, int mode) {
		super(activity, game);
		this.mode = mode;
	}
	
	@Override
	public final void onAction(int type, Popup source) {	
		switch (type) {
		case 0:
			if (game.isLastDiscardClaimable()) {
				if (phase == -1) {
					phase = 0;
					game.clearHandAndHighlight();
					new LoadSessionThread(this).start();
				}
			}
			else
				game.resumeGame();
			break;
					
		case 5:
			if (game.isLastDiscardClaimable()) {
				if (phase == 0) {
					phase = 1;
					game.clearHandAndHighlight();
					new ShowAdThread(this).start();
				}
				else if (phase == 1) {
					activity.finish();
				}
			}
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
