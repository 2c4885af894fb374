package com.elvavik.android.games.mjf16free;

import static com.elvavik.android.games.mjf16free.network.LanGameTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;

import app.seat.TurnState;
import app.tiles.Tile;
import bridge.game.BridgeGame;

import com.elvavik.android.games.mjf16free.network.ScriptedPeer;
import com.elvavik.android.games.mjf16free.network.TCPLocalHostConnectionActivity;
import com.elvavik.android.games.mjf16free.session.BaseSession;
import com.elvavik.android.games.mjf16free.ui.LabeledDrawItem;
import com.elvavik.android.games.mjf16free.util.AesCipher;



import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A LAN game with this device as host and a scripted guest at the far end of 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class NetworkGameTest {
	ScriptedPeer guest;

	@After
	public void tearDown() throws Exception {
		if (guest != null) guest.close();
		MJ16ViewActivity.connectionList = null;
		viewController.pause().stop().destroy();
	}

	/** Hosts a LAN game, lets the guest join, presses start (or resume) and answers InitHost as the guest. */
	ScriptedPeer hostWithGuest(boolean resume) throws Exception {
		Activity lobby = openLobby(4, TCPLocalHostConnectionActivity.class);
		useLoopback(lobby);
		lobby.findViewById(R.id.host).performClick();
		answer("");
		ScriptedPeer guest = ScriptedPeer.connect(7889);
		guest.send("join_game", "Bob", "password", "", "game_name", "MJ-161.3A", "uuid", "guest-uuid");
		guest.nextJson("host_name");
		LinearLayout players = (LinearLayout) lobby.findViewById(R.id.players);
		android.view.View start = players.getChildAt(players.getChildCount() - (resume ? 2 : 1));
		assertTrue(start.isEnabled());
		start.performClick();
		assertEquals("start_game", guest.nextJson("command").getString("command"));
		shadowOf(view).receiveResult(lobbyIntent, Activity.RESULT_OK, shadowOf(lobby).getResultIntent());
		lobbyController.pause().stop().destroy();
		guest.send("command", "InitHost", "rank", 1, "name", "Bob", "chara", "qgirl1_h");
		assertEquals(2, guest.nextJson("seat_pos").getInt("seat_pos"));
		assertEquals(4, guest.nextJson("chara_mapping").getJSONArray("chara_mapping").length());
		return guest;
	}

	/** A frame, and 20 ms of the main looper's clock, which runs the messages posted for later. */
	static void step() {
		Host.draw(view, 1);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
	}

	/** Counts the tile in the hand; read as one copy (the host's threads change the hand meanwhile). */
	static int copies(app.mahjong.hand.MahjongHand hand, String key) {
		int n = hand.getDrawnTile() != null && hand.getDrawnTile().withPrefix("").equals(key) ? 1 : 0;
		for (Object t : hand.getHandTiles().toArray()) n += ((Tile) t).withPrefix("").equals(key) ? 1 : 0;
		return n;
	}

	/** This device's seat plays through its board's buttons: draw, or discard the last tile, or pass. */
	static void playOwnSeat(MahjongBoardView board) {
		if (MahjongBoardView.isBusy() || board.busy || board.discardButton == null) return;
		if (board.discardButton.isVisible() && board.handTileViews.size() > 0) {
			board.selectedTile = (LabeledDrawItem) board.handTileViews.lastElement();
			board.sendObjectMessage(board.discardButton);
		} else if (board.drawTileButton.isVisible()) {
			board.sendObjectMessage(board.drawTileButton);
		} else if (board.pickUpButton.isVisible()) {
			board.sendObjectMessage(board.pickUpButton);
		}
	}

	@Test
	public void hostDealsAppliesTheGuestsMovesEndsOnDisconnectAndResumes() throws Exception {
		guest = hostWithGuest(false);
		JSONObject info = guest.nextJson("mj16gameinfo");
		MahjongBoardView board = view.gameView;
		BridgeGame game = board.getGameController().getSnapshot();
		String seen = AesCipher.decrypt(info.getJSONObject("mj16gameinfo").getString("data"));
		assertTrue(seen.contains(game.getSeats()[2].getScoreState().describeHand(".")));

		// The guest draws and discards on its turns, passes when asked about another seat's discard.
		String drawn = null, discarded = null, state = "", acted = "";
		long end = System.currentTimeMillis() + 60000;
		while (discarded == null && System.currentTimeMillis() < end) {
			step();
			if (game.getActionCount() == 0) continue; // between two moves of the host's threads
			TurnState top = game.getActionState();
			Tile tile = top.currentSeat.getScoreState().getDrawnTile();
			String now = top.currentSeat.getSeatId() + " " + game.getDeckSize() + " " + game.getPlayedCards().size() + " " + tile;
			if (top.currentSeat.getSeatId() == 0) playOwnSeat(board);
			// The guest answers a state once, after it has settled (seen twice, the host's board idle), as a
			// person would: a command that lands while the host's board starts a worker is dropped.
			if (top.currentSeat.getSeatId() != 2 || !now.equals(state) || now.equals(acted) || MahjongBoardView.isBusy()) {
				state = now;
				continue;
			}
			acted = now;
			if (top.discarded) {
				guest.send("command", "Pass", "data", "");
			} else if (tile == null) {
				guest.send("command", "GetCard", "data", "");
			} else {
				app.mahjong.hand.MahjongHand hand = top.currentSeat.getScoreState();
				int copies = copies(hand, drawn = tile.withPrefix(""));
				guest.send("command", "SendCard", "data", drawn);
				for (long until = System.currentTimeMillis() + 10000; copies(hand, drawn) == copies && System.currentTimeMillis() < until;) step();
				assertEquals(copies - 1, copies(hand, drawn));
				discarded = drawn;
			}
		}
		assertEquals(drawn, discarded);

		// The guest leaves while the host's seat thinks: the host's game ends with the message and offers to save.
		guest.close();
		end = System.currentTimeMillis() + 30000;
		AlertDialog ended = null;
		while (ended == null && System.currentTimeMillis() < end) {
			Host.draw(view, 1);
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			if (d != null && d.isShowing() && GameUtils.translate("連線中斷，遊戲結束").equals(String.valueOf(shadowOf(d).getMessage()))) ended = d;
		}
		assertNotNull(ended);
		int deck = game.getDeckSize();
		ended.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();

		// The same guest comes back: resume restores the saved table.
		guest = hostWithGuest(true);
		assertNotNull(guest.nextJson("mj16gameinfo"));
		assertTrue(view.gameView.getGameController().isRestored());
		assertEquals(deck, view.gameView.getGameController().getSnapshot().getDeckSize());
		assertEquals(0, BaseSession.currentSeat);
	}

	/** As HostSession.advance sees it: a turn that only draws, which the host plays for its guest too. */
	static boolean plainDraw(TurnState s) {
		return s.selfKongFlag && !s.claimPending && s.claimCount == 0 && s.discardPile.size() == 0 && !s.discarded && s.turnCount == 0;
	}

	static String gameInfo(BridgeGame game) throws Exception {
		return new JSONObject().put("mj16gameinfo", new JSONObject().put("data", AesCipher.encrypt(GameUtils.encodeGameState(game).toString()))).toString();
	}

	/** This device joins through the relay; the scripted host runs the game and this guest plays seat 2 on its board. */
	@Test
	public void guestFollowsTheHostsTableAndSendsItsMoves() throws Exception {
		relay.RelayServer relay = new relay.RelayServer(7890);
		new Thread(relay).start();
		try {
			ScriptedPeer host = ScriptedPeer.connect(7890);
			host.send("identity", "guest", "name", "Alice", "uuid", "alice-uuid");
			String identity = host.nextJson("identity").getString("identity");
			host.send("host", "MJ-161.3A", "secret", "", "limit", 2);
			host.nextJson("group");
			Activity lobby = openLobby(5, com.elvavik.android.games.mjf16free.network.TCPServerConnectionActivity.class);
			useLoopback(lobby);
			lobby.findViewById(R.id.connect).performClick();
			answer(identity);
			assertEquals(2, host.nextJson("group").getJSONArray("group").length());
			host.send("command", "start_game");
			waitFor(() -> lobby.isFinishing());
			shadowOf(view).receiveResult(lobbyIntent, Activity.RESULT_OK, null);
			assertEquals(1, host.nextJson("rank").getInt("rank"));
			host.send("command", "InitHost", "rank", 0, "name", "Alice", "chara", "qboy1_h", "seat_pos", 2);
			host.send("seat_mapping", new JSONObject().put(MJ16Activity.deviceId, 2));
			host.send("chara_mapping", new org.json.JSONArray().put("qboy1_h").put("qman1_h").put("qgirl1_h").put("qwoman1_h"));
			BridgeGame game = new BridgeGame();
			for (int i = 0; i < 4; i++) game.getSeats()[i].setName(i == 2 ? GameSettings.playerName : "Bot" + i);
			host.sendLine(gameInfo(game));

			// The host moves the other seats, one game info after each move, and applies what the guest sends.
			String discarded = null;
			long end = System.currentTimeMillis() + 60000;
			while (discarded == null && System.currentTimeMillis() < end) {
				step();
				MahjongBoardView board = view.gameView;
				if (board != null && board.gameState != null && !board.getGameController().hasPending()) playOwnSeat(board);
				String line = host.poll();
				if (line != null && line.contains("command")) {
					JSONObject move = new JSONObject(line);
					if (move.getString("command").equals("GetCard")) assertTrue(game.drawCard(2));
					if (move.getString("command").equals("Pass")) assertTrue(game.passTurn(2));
					if (move.getString("command").equals("SendCard")) assertTrue(game.followCard(2, discarded = move.getString("data")));
					host.sendLine(gameInfo(game));
				} else if (!game.isNeedsDeal() && (game.getActionState().currentSeat.getSeatId() != 2 || plainDraw(game.getActionState()))) {
					game.computeBestMove();
					host.sendLine(gameInfo(game));
				}
			}
			assertNotNull(discarded);
			host.close();
		} finally {
			relay.close();
		}
	}
}
