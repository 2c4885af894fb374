/*
 * Builds a HostSession with one guest Peer and puts a table from deal in place of its game. Then
 * it runs each guest command through CommandDispatchThread.run on the test thread, so the effect
 * can be checked on the very next line. The Peer appends every line the host sends to sent. The
 * TileListener records its callbacks in shown as "action seat:n" from onSelect and "event seat:n"
 * from onDeselect. Each host() call makes a new session and resets the static currentSeat.
 */
package com.elvavik.android.games.mjf16free.session;

import static bridge.game.Table.*;
import static org.junit.Assert.*;

import app.tiles.TileListener;
import bridge.game.BridgeGame;

import com.elvavik.android.games.mjf16free.MJ16ViewActivity;
import com.elvavik.android.games.mjf16free.network.ConnectionListener;
import com.elvavik.android.games.mjf16free.network.Peer;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A guest's commands, as CommandDispatchThread runs them on the host, act on the host's game for the guest's seat. */
@RunWith(RobolectricTestRunner.class)
public class CommandDispatchTest {
	/**
	 * Each hand has 16 tiles. CHOWS_5T holds 3T 4T and 6T 7T, so a 5T can make a chow. PAIR_5T
	 * holds two 5T for a pong, and THREE_5T holds three for a kong.
	 */
	static final String CHOWS_5T = "3T 4T 6T 7T 1S 1S 2S 5S 8S 2M 4M 6M 8M ET SH WS";
	static final String PAIR_5T = "5T 5T 1S 3S 5S 7S 9S 2M 4M 6M 8M ET ET SH WS NR";
	static final String THREE_5T = "5T 5T 5T 1S 3S 5S 7S 9S 2M 4M 6M 8M ET SH WS NR";

	final Vector<String> sent = new Vector<String>(), shown = new Vector<String>();
	HostSession host;

	/** A host whose game is the given table, seen from a seat no guest plays (3), with one guest connection. */
	BridgeGame host(BridgeGame game) {
		Vector<Peer> clients = new Vector<Peer>();
		// The guest peer for seat 2 is added to the clients vector after the session is built.
		host = new HostSession(clients, Robolectric.buildActivity(MJ16ViewActivity.class).get(), "qboy1_h", false);
		clients.add(peer(2));
		host.snapshot = game;
		// currentSeat is static, so it carries over between tests unless host() sets it again.
		BaseSession.currentSeat = 3;
		host.setCallback(new TileListener() {
			public void onSelect(int seat, int action) { shown.add("action " + seat + ":" + action); }
			public void onDeselect(int seat, int action) { shown.add("event " + seat + ":" + action); }
		});
		return game;
	}

	BridgeGame afterDiscard5T(String... hands) {
		// Seat 0 draws the 5T and discards it, which leaves that discard open for the other seats
		// to claim.
		BridgeGame game = host(deal("5T", hands));
		assertTrue(game.drawCard(0));
		assertTrue(game.followCard(0, "5T"));
		return game;
	}

	void guest(int seat, String command, String data) {
		// Calling run instead of start keeps the dispatch on the test thread.
		new CommandDispatchThread(host, peer(seat), command, data).run();
	}

	Peer peer(final int seat) {
		return new Peer() {
			public boolean send(String line) { return sent.add(line); }
			public boolean close() { return true; }
			public boolean isClosed() { return false; }
			public void setListener(ConnectionListener listener) {}
			public int getSeat() { return seat; }
			public void setSeat(int s) {}
			public String getName() { return "guest"; }
			public void setName(String name) {}
			public String getUuid() { return "uuid"; }
			public void setUuid(String uuid) {}
		};
	}

	@Test
	public void drawDiscardKongReadyAndWinOnTheGuestsTurn() {
		// The wall starts 5T, 1S, ET. The first GetCard gives seat 0 a fourth 5T to kong, and the
		// next GetCard gives it the 1S, which it then discards.
		BridgeGame game = host(deal("5T 1S ET", THREE_5T, MIXED, MIXED, MIXED));
		guest(0, "GetCard", "");
		assertEquals("5T", hand(game, 0).getDrawnTile().withPrefix(""));
		assertTrue(sent.lastElement().contains("mj16gameinfo"));
		guest(0, "Gong", "5T");
		assertEquals(3, game.getLastAction());
		guest(0, "GetCard", "");
		guest(0, "SendCard", "1S");
		assertEquals("1S.", game.formatPlayedCards("."));
		assertTrue(shown.contains("event 0:0"));

		game = host(deal("5T ET", READY_ON_ET, MIXED, MIXED, MIXED));
		guest(0, "GetCard", "");
		guest(0, "SendCard", "5T");
		guest(0, "Listen", "");
		assertEquals(1, hand(game, 0).state);
		// The only wall tile, ET, is the one that completes READY_ON_ET, so Wu ends the hand and
		// the game needs a new deal.
		host(deal("ET", READY_ON_ET, MIXED, MIXED, MIXED));
		guest(0, "GetCard", "");
		guest(0, "Wu", "");
		assertTrue(host.snapshot.isNeedsDeal());
		assertTrue(shown.contains("action 0:1"));
	}

	@Test
	public void claimsAndPassOnAnotherSeatsDiscard() {
		BridgeGame game = afterDiscard5T(MIXED, CHOWS_5T, PAIR_5T, MIXED);
		guest(2, "Pong", "");
		assertEquals("5T.5T.5T.-.", hand(game, 2).formatMelds(".", false));
		assertTrue(shown.contains("action 2:5"));
		game = afterDiscard5T(MIXED, CHOWS_5T, MIXED, MIXED);
		guest(1, "Shung", "1");
		assertEquals("3T.4T.5T.-.", hand(game, 1).formatMelds(".", false));
		game = afterDiscard5T(MIXED, MIXED, MIXED, THREE_5T);
		guest(3, "Gong", "5T");
		assertEquals("5T.5T.5T.5T.-.", hand(game, 3).formatMelds(".", false));
		game = afterDiscard5T(MIXED, MIXED, READY_ON_5T, MIXED);
		guest(2, "Pass", "");
		// Seat 2 passes on seat 0's discard, so the turn stays with seat 1, the seat after the
		// discarder.
		assertEquals(1, game.getActionState().currentSeat.getSeatId());
		game = afterDiscard5T(MIXED, READY_ON_5T, MIXED, MIXED);
		guest(1, "Wu", "");
		assertTrue(game.isNeedsDeal());
	}

	@Test
	public void nextMarksTheGuestsSeatDone() {
		host(deal("5T", MIXED, MIXED, MIXED, MIXED));
		// Seats 1 and 2 are set as not done, so after Next marks seat 2 done, seat 1 still keeps
		// allSeatsDone false.
		host.seatDone[2] = host.seatDone[1] = false;
		guest(2, "Next", "");
		assertTrue(host.seatDone[2]);
		assertFalse(host.allSeatsDone());
	}
}
