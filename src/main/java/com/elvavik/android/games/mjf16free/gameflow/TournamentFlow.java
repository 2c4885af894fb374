/*
 * Runs a tournament as a sequence of matches around a phase counter: -1 is idle, 0 is dealing, 2
 * is result shown. While the last discard is claimable, action 0 deals and the first action 5
 * posts a TournamentResultThread. A second action 5 saves the score and starts the next round.
 * From phase 2, actions 3 and 4 instead score the round, or save and exit. TournamentResultThread
 * reads the tournament and session fields directly, hence package access.
 */
package com.elvavik.android.games.mjf16free.gameflow;

import android.app.Activity;

import com.elvavik.android.games.mjf16free.MJ16Activity;
import com.elvavik.android.games.mjf16free.MahjongBoardView;
import com.elvavik.android.games.mjf16free.database.GameDatabase;
import com.elvavik.android.games.mjf16free.state.SessionRecord;
import com.elvavik.android.games.mjf16free.tournament.Match;
import com.elvavik.android.games.mjf16free.tournament.Tournament;
import com.elvavik.android.games.mjf16free.tournament.TournamentActivity;
import com.elvavik.android.games.mjf16free.ui.result.Popup;

public final class TournamentFlow extends BaseFlow {
	Tournament tournament;
	SessionRecord session;
	private int phase = -1;
	
	/**
	 * Lowers both MJ16Activity.ticketCount and the stored count of item 0 by two, then builds the
	 * match list for difficulty 0 to 5. Each list has three to five matches, the last always
	 * Match(16, -1). A difficulty outside that range still lowers the counts but leaves the list
	 * empty.
	 */
	public TournamentFlow(Activity activity, MahjongBoardView game, int difficulty) {
		super(activity, game);
		if (tournament == null)
			tournament = new Tournament();
		tournament.type = difficulty;
		
		MJ16Activity.ticketCount -= 2;
		GameDatabase.addItemCount(activity, 0, -2);
		
		switch (difficulty) {
		case 0:
			tournament.matches.add(new Match(8, 3));
			tournament.matches.add(new Match(8, 3));
			tournament.matches.add(new Match(16, -1));
			return;
		case 1:
			tournament.matches.add(new Match(8, 3));
			tournament.matches.add(new Match(8, 3));
			tournament.matches.add(new Match(8, 3));
			tournament.matches.add(new Match(16, -1));
			return;
		case 2:
			tournament.matches.add(new Match(8, 3));
			tournament.matches.add(new Match(8, 3));
			tournament.matches.add(new Match(16, 2));
			tournament.matches.add(new Match(16, -1));
			return;
		case 3:
			tournament.matches.add(new Match(8, 3));
			tournament.matches.add(new Match(8, 3));
			tournament.matches.add(new Match(8, 2));
			tournament.matches.add(new Match(16, 2));
			tournament.matches.add(new Match(16, -1));
			return;
		case 4:
			tournament.matches.add(new Match(8, 2));
			tournament.matches.add(new Match(8, 2));
			tournament.matches.add(new Match(8, 2));
			tournament.matches.add(new Match(16, 1));
			tournament.matches.add(new Match(16, -1));
			return;
		case 5:
			tournament.matches.add(new Match(8, 2));
			tournament.matches.add(new Match(8, 2));
			tournament.matches.add(new Match(16, 2));
			tournament.matches.add(new Match(16, -1));
			return;
		}
	}
	
	/**
	 * Resumes a given tournament without lowering ticket counts or building matches.
	 */
	public TournamentFlow(Activity activity, MahjongBoardView game, Tournament t) {
		super(activity, game);
		tournament = t;
	}
	
	@Override
	public final void onAction(int type, Popup source) {	
		switch (type) {
		case 5:
			if (game.isLastDiscardClaimable()) {
				if (phase == 0) {
					phase = 2;
					game.startThread(new TournamentResultThread(this));
				}
				else if (phase == 2) {
					GameDatabase.saveLocalScore(activity, session);
					
					// phase returns to -1 before the next round starts, so that round's action 0
					// can deal again.
					phase = -1;
					Match match = tournament.currentMatch();
					Thread next = new NextRoundThread(this, match);
					game.startThread(next);
				}
			}
			else {
				if (phase == -1) {
					Thread next = new HideTableThread(this);
					game.closeDialog(next);
				}
			}
			break;
			
		// Action 0 from idle moves to phase 0 before starting DealThread, so a second action 0
		// while dealing is ignored. With no claimable discard, it leaves the game instead.
		case 0:
			if (game.isLastDiscardClaimable()) {
				if (phase == -1) {
					phase = 0;
					new DealThread(this).start();
				}
			}
			else
				game.leaveGame(false);
			break;
			
		case 3:
			if (phase == 2) {
				phase = -1;
				Thread next = new ScoreRoundThread(this);
				game.closeDialog(next);
			}
			break;
			
		case 4:
			if (phase == 2) {
				phase = -1;
				GameDatabase.saveLocalScore(activity, session);
				GameDatabase.saveLocalSave(activity, 4, null);
				Thread next = new ExitGameThread(this);
				game.closeDialog(next);
			}
			break;
				
		case 8:
			if (active) {
				super.attachScreen();
				active = false;
				
				// The background is loaded only once and kept in the shared bitmap cache for later
				// views.
				if (!MahjongBoardView.bitmapCache.containsKey("bkgnd"))
					MahjongBoardView.bitmapCache.put("bkgnd", TournamentActivity.loadBackground(activity));
				game.clearHandAndHighlight();
				new ShowScoreDialogThread(this).start();
			}
			break;
		}
		
		super.onAction(type, source);
	}
	
	/**
	 * Reports the current match's hands, as PlayFlow reports its game's.
	 */
	public final int getMode() {
		return tournament.currentMatch().type;
	}
	
	@Override
	public final void attachScreen() {
		super.attachScreen();
	}
	
	@Override
	public final void exitFlow() {
		super.exitFlow();	
	}
	
	public final Tournament getTournament() {
		return tournament;
	}
}
