/*
 * Settles a finished tournament match on its own thread by first recording the session's money and
 * finishing place on the current match. If another match follows, it shows either an advance popup
 * or a failure message. After the final match, it rolls a reward item and grants it with a medal
 * for places 1 to 3, or two of item 0 for lower places, then shows the summary popup. Each dialog
 * is given the TournamentFlow passed in.
 */
package com.elvavik.android.games.mjf16free.gameflow;

import com.elvavik.android.games.mjf16free.GameUtils;
import com.elvavik.android.games.mjf16free.MJ16Activity;
import com.elvavik.android.games.mjf16free.database.GameDatabase;
import com.elvavik.android.games.mjf16free.tournament.Match;
import com.elvavik.android.games.mjf16free.ui.TileCache;

final class TournamentResultThread extends Thread {

	final TournamentFlow flow;
	
	TournamentResultThread(TournamentFlow flow)
	{
		this.flow = flow;
	}
	
	@Override
	public final void run() {
		Match next = flow.tournament.nextMatch();
		Match current = flow.tournament.currentMatch();
		current.score = flow.session.money;
		
		// elapsed serves as the finishing place: 1, 2, 3 set wins to 3, 2, 1; other values
		// leave it.
		switch (flow.session.ranking) {
		case 1: current.wins = 3; break;
		case 2: current.wins = 2; break;
		case 3: current.wins = 1; break;
		default: break;
		}
		
		flow.tournament.matches.size();
		for (int i = 0; i < flow.tournament.matches.size(); i++) {
			int targetRank = ((Match) flow.tournament.matches.elementAt(i)).wins;
			int moves = ((Match) flow.tournament.matches.elementAt(i)).score;
		}
			
		if (next != null) {
			// With another match ahead, the player advances only when elapsed is at most the
			// current level (qualifying rank).
			if (flow.session.ranking <= current.level) {
				// Shows the name of round+1 and the next match type divided by four; for example,
				// type 16 shows 4. The minFan and level lines appear only when those values are
				// above zero.
				flow.game.showPopupDialog("<center><font color='#101010' style='font-size:" + (MJ16Activity.tileSize+2) + "px'><div style='padding-top:5px;'>" +
						GameUtils.localize("成功晉級") + "!" + "</div></font><hr>" +
						"<font color='#505050' style='font-size:" + (MJ16Activity.tileSize) + "px'>" +
						GameUtils.localize("下一關") + ": " +flow.tournament.roundName(flow.tournament.round+1) + 
						"<br>" + GameUtils.localize("圈數") + ": " + (next.type/4) +
						"<br>" + (next.minFan <= 0 ? "" : GameUtils.localize("起胡番數") + ": " + next.minFan + "<br>") +
						(next.level <= 0 ? "" : GameUtils.localize("最低晉級排名") + ": " + next.level + "<br>") +
						"</font></center>", 
					flow, false, false);
			}
			else {
				// Failing with tickets left offers a retry, except in tournament type 5, which
				// always ends on failure.
				if (MJ16Activity.ticketCount > 0 && flow.tournament.type != 5) { 
					flow.game.showMessage(GameUtils.localize("挑戰失敗") + "!" + "\n" + 
							GameUtils.localize("用1張遊戲劵再挑戰") + "?" + "\n" + GameUtils.localize("剩餘遊戲劵") + ": " + MJ16Activity.ticketCount,
							flow);
				}
				else {
					// Ending the tournament turns adsEnabled off and clears save slot 4, as the
					// final-match branch does too.
					flow.game.adsEnabled = false;
					GameDatabase.saveLocalSave(flow.activity, 4, null);	
					flow.game.showPopupDialog("<table width='100%' style='padding-top:50px;'><tr align='center' valign='middle'><td><font color='#101010' style='font-size:" + (MJ16Activity.tileSize+2) + "px'>" +
							GameUtils.localize("挑戰失敗") + "!" + 
							"</font></td></tr></table>", flow, false, false);
				}
			}
		}
		else {
			// pick a random reward, retrying up to three times while the item is already owned
			int item = 0;
			int tries = 0;
			// Each type draws from its own range, wider for a better place. Type 0 gives 1 to 9
			// for place 1, 1 to 8 for place 2 and 1 to 7 otherwise; type 5 place 1 gives 43 to 60.
			// Because tries is incremented before the check, there are at most three draws, and
			// the last one is kept even if that item is already owned. An unknown type leaves item
			// at 0.
			do {
				switch (flow.tournament.type)
				{
				case 0:
					item = (int) (Math.random() * (flow.session.ranking == 1 ? 9 : (flow.session.ranking == 2 ? 8 : 7))) + 1;
					break;
				case 1:
					item = (int) (Math.random() * (flow.session.ranking == 1 ? 9 : (flow.session.ranking == 2 ? 8 : 7))) + 10;
					break;
				case 2:
					item = (int) (Math.random() * (flow.session.ranking == 1 ? 9 : (flow.session.ranking == 2 ? 8 : 7))) + 19;
					break;
				case 3:
					item = (int) (Math.random() * (flow.session.ranking == 1 ? 7 : (flow.session.ranking == 2 ? 6 : 5))) + 28;
					break;
				case 4:
					item = (int) (Math.random() * (flow.session.ranking == 1 ? 8 : (flow.session.ranking == 2 ? 7 : 6))) + 35;
					break;
				case 5:
					item = (int) (Math.random() * (flow.session.ranking == 1 ? 18 : (flow.session.ranking == 2 ? 12 : 7))) + 43;
					break;
				}
			} while (++tries < 3 && GameDatabase.getItemCount(flow.activity, item) > 0);
			flow.game.adsEnabled = false;
			GameDatabase.saveLocalSave(flow.activity, 4, null);	
			
			// Places 1 to 3 get the drawn item plus a medal id equal to a per-type base plus the
			// place; for example, type 2 place 1 gives 100007. An unknown type gets no medal.
			if (flow.session.ranking <= 3) {
				GameDatabase.addItemCount(flow.activity, item, 1);
				int medal;
				switch (flow.tournament.type) {
				case 0:
					medal = 100000 + flow.session.ranking;
					break;
				case 1:
					medal = 100003 + flow.session.ranking;
					break;
				case 2:
					medal = 100006 + flow.session.ranking;
					break;
				case 3:
					medal = 100009 + flow.session.ranking;
					break;
				case 4:
					medal = 100012 + flow.session.ranking;
					break;
				case 5:
					medal = 100015 + flow.session.ranking;
					break;
				default:
					medal = -1;
					break;
				}
				if (medal != -1)
					GameDatabase.addItemCount(flow.activity, medal, 1);
			}
			else {
				// Lower places get two of item 0, both in the database and in
				// MJ16Activity.ticketCount, and item is reset to 0 so the popup shows that item.
				GameDatabase.addItemCount(flow.activity, 0, 2);
				MJ16Activity.ticketCount += 2;
				item = 0;
			}

			String html = TileCache.getTileDataUrl(flow.activity, item);
			TileCache.clearCache();
			
			// Places 1 to 3 show a medal image scaled from 55×56 by MJ16Activity.scale, and lower
			// places show the number instead. The x2 mark is added only for place exactly 4.
			flow.game.showPopupDialog("<center><font color='#101010' style='font-size:" + (MJ16Activity.tileSize+2) + "px'><div style='padding-top:5px;'>" +
					flow.tournament.typeName() + " - " + GameUtils.localize("完成") + "!</div></font>" +
					"<font color='#505050' style='font-size:" + (MJ16Activity.tileSize) + "px'><hr>" +
					"<table><tr valign='middle'><td>" + GameUtils.localize("排名") + ": </td>" +
					"<td>" + (flow.session.ranking <= 3 ? 
						"<img src=\"file:///android_asset/images/medal" + flow.session.ranking + ".png\" style='width:" + ((int)(55f * MJ16Activity.scale)) + "px; height:" + ((int)(56f * MJ16Activity.scale)) + "px;'>" :
						"<font color='#101010' style='font-size:" + (MJ16Activity.tileSize+5) + "px'>" + flow.session.ranking + "</font>") + "</td></tr></table>" +
					"<table><tr valign='middle'><td>" + GameUtils.localize("得到物品") + ": </td>" +
					"<td>" + html + (flow.session.ranking == 4 ? "x2" : "") + "</td></tr></table></font><center>", 
					flow, true, false);
		}
	}
}
