/*
 * Runs once a round ends. If the session's ranking is within the current match's level, it moves
 * the tournament on; otherwise it finishes the activity. To move on, it resets the tile statics
 * and increments the round. When nextMatch returns null, it sets the tournament background and
 * finishes the turn. Otherwise it reloads the game state, first picking a new wallpaper and board
 * colour when the wallpaper setting is random. In both cases it then shows the chat view and calls
 * leaveGame(true).
 */
package com.elvavik.android.games.mjf16free.gameflow;

import android.graphics.Color;

import com.elvavik.android.games.mjf16free.GameSettings;
import com.elvavik.android.games.mjf16free.MJ16Activity;
import com.elvavik.android.games.mjf16free.MJ16ViewActivity;
import com.elvavik.android.games.mjf16free.MahjongBoardView;
import com.elvavik.android.games.mjf16free.R;
import com.elvavik.android.games.mjf16free.state.MenuOption;
import com.elvavik.android.games.mjf16free.tournament.Match;

final class NextRoundThread extends Thread {
	private final Match standing;
	final TournamentFlow host;
	
	NextRoundThread(TournamentFlow flow, Match match) {
		host = flow;
		standing = match;
	}

	@Override
	public final void run() {
		// The test includes the limit: with level 2, a ranking of 2 goes on to the next round and
		// 3 finishes the activity.
		if (host.session.ranking <= standing.level) {
			MahjongBoardView.initTileSetsAndStatics();
			
			++host.tournament.round;
			
			// Runs after the round counter is increased, so this null check decides between ending
			// the tournament and starting another match.
			if (host.tournament.nextMatch() == null) {
				host.game.setTournamentBackground(host.tournament);
				host.game.getGameController().finishTurn();
			} else {
				if (GameSettings.WALLPAPER.equals("random_bg_s")) {
					String[] wallpaperValueList = host.activity.getResources().getStringArray(R.array.wallpaper_values);
					String past = MJ16Activity.backgroundKey;
					// pick a different wallpaper than the current one
					while (MJ16Activity.backgroundKey.equals(past)) MJ16Activity.backgroundKey = wallpaperValueList[(int)(Math.random() * (wallpaperValueList.length - 1))];
					// The colour stored in the board style option depends on the key picked above.
					// Any key other than the five listed gets the fallback value in the final
					// else.
					MenuOption optionToUpdateAfterBgChange = ((MJ16ViewActivity)host.activity).getBoardStyle();
					
					if (MJ16Activity.backgroundKey.equals("ext_bg1_s")) {
						optionToUpdateAfterBgChange.optionValue = Color.rgb(65, 14, 7);
					} else if (MJ16Activity.backgroundKey.equals("ext_bg2_s")) {
						optionToUpdateAfterBgChange.optionValue = Color.rgb(163, 86, 12);
					} else if (MJ16Activity.backgroundKey.equals("ext_bg3_s")) {
						optionToUpdateAfterBgChange.optionValue = Color.rgb(12, 18, 65);
					} else if (MJ16Activity.backgroundKey.equals("ext_bg4_s")) {
						optionToUpdateAfterBgChange.optionValue = Color.WHITE;
					} else if (MJ16Activity.backgroundKey.equals("ext_bg5_s")) {
						optionToUpdateAfterBgChange.optionValue = Color.WHITE;
					} else {
						optionToUpdateAfterBgChange.optionValue = Color.rgb(20, 120, 0);
					}
				}
				// Only the branch with a next match reloads state. The final-match branch ends
				// through finishTurn, and both branches then fall through to show the chat view
				// and leave the game.
				host.game.reloadGameState();
			}
			host.game.getChatView().show();
			host.game.leaveGame(true);
		} else {
			host.activity.finish();
		}
	}
}
