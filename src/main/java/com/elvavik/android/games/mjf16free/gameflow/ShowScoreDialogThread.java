package com.elvavik.android.games.mjf16free.gameflow;

import com.elvavik.android.games.mjf16free.GameUtils;
import com.elvavik.android.games.mjf16free.MJ16Activity;
import com.elvavik.android.games.mjf16free.tournament.Match;

final class ShowScoreDialogThread extends Thread {
	final TournamentFlow host;
	ShowScoreDialogThread(TournamentFlow flow) {
		host = flow;
	}
	@Override
	public final void run() {
		// m is read once, so every field in the dialog comes from the same current match.
		Match m = host.tournament.currentMatch();
		// Text sizes follow tileSize, with the title 3 px larger. type/4 uses integer
		// division: 16 hands give 4, 6 give 1. The fan line is left out when minFan is 0.
		host.game.showPopupDialog("<center><font color='#101010' style='font-size:"+(MJ16Activity.tileSize + 3) + "px'>" +
				"<div style='padding-top:5px;text-align:center'>"+host.tournament.typeName()+ " - "+ host.tournament.currentRoundName()+"</div></font><hr>" +
				"<font color='#505050' style='font-size:"+ (MJ16Activity.tileSize) + "px'>" +
				GameUtils.localize("圈數")+": "+(m.type/4) +"<br>"+
				((m.minFan > 0) ? (GameUtils.localize("起胡番數")+": "+m.minFan + "<br>"):"") +
				((host.tournament.nextMatch() == null) ? "" : (GameUtils.localize("最低晉級排名")+": "+m.level + "<br>")) +
				"</font>" +
				"</center>", host, false, true);
	}
}
