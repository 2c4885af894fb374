package com.elvavik.android.games.mjf16free.network;

import static com.elvavik.android.games.mjf16free.network.LanGameTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elvavik.android.games.mjf16free.GameSettings;
import com.elvavik.android.games.mjf16free.Host;
import com.elvavik.android.games.mjf16free.MJ16Activity;
import com.elvavik.android.games.mjf16free.MJ16ViewActivity;
import com.elvavik.android.games.mjf16free.R;
import com.elvavik.android.games.mjf16free.database.GameDatabase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import relay.RelayServer;

/** The relay-server game against the relay stand-in on 127.0.0.1:7890, typed into the game's server list. */
@RunWith(RobolectricTestRunner.class)
public class RelayGameTest {
	RelayServer relay;
	TCPServerConnectionActivity lobby;

	/**
	 * The relay is started before openLobby so that it is already listening when the lobby or any
	 * ScriptedPeer connects to 7890.
	 */
	@Before
	public void startRelay() throws Exception {
		relay = new RelayServer(7890);
		// The relay runs on its own thread so that the test thread stays free to drive the lobby
		// and idle the main looper.
		new Thread(relay).start();
		// openLobby asserts that the started activity is TCPServerConnectionActivity, so this cast
		// cannot fail.
		lobby = (TCPServerConnectionActivity) openLobby(5, TCPServerConnectionActivity.class);
		useLoopback(lobby);
	}

	@After
	public void stop() throws Exception {
		relay.close();
		// The null check covers connectionList, which stays null in a test where no game view took
		// the connection, such as serverListKeepsEditsAndPicksBetweenRuns.
		for (java.util.Vector<Peer> peers : new java.util.Vector[] { lobby.connections, MJ16ViewActivity.connectionList })
			for (int i = 0; peers != null && i < peers.size(); i++) peers.elementAt(i).close();
		MJ16ViewActivity.connectionList = null;
		// viewController is LanGameTest's static field, set by the latest openLobby call.
		viewController.pause().stop().destroy();
	}

	/** A scripted player: the hello, then the given request. */
	static ScriptedPeer player(String name, Object... request) throws Exception {
		ScriptedPeer p = ScriptedPeer.connect(7890);
		// The uuid is the name plus "-uuid", so Bob's uuid is "Bob-uuid", the key that the
		// seat_mapping check looks up.
		p.send("identity", "guest", "name", name, "uuid", name + "-uuid");
		// The request is sent only after the relay has answered the hello.
		p.nextJson("identity");
		p.send(request);
		return p;
	}


	/** The server list dialog's second entry (the first saved one), or its part with the given id. */
	static View savedItem(android.app.Dialog list, int id) {
		// Matches are gathered parent first in layout order, so index 1 is the second view with
		// the id; fewer than two matches make elementAt throw.
		java.util.Vector<View> found = new java.util.Vector<View>();
		collect(list.getWindow().getDecorView(), id, found);
		return found.elementAt(1);
	}

	static void collect(View v, int id, java.util.Vector<View> found) {
		if (v.getId() == id) found.add(v);
		for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++)
			collect(((android.view.ViewGroup) v).getChildAt(i), id, found);
	}

	String players() {
		return texts(lobby.playerList);
	}

	@Test
	public void hostShowsTheKeyAndSeatsOneGuest() throws Exception {
		lobby.hostButton.performClick();
		answer("pw");
		// Hosting counts once the lobby shows its status and holds one connection, its own link to
		// the relay.
		waitFor(() -> lobby.hostStatusView.getVisibility() == View.VISIBLE && lobby.connections.size() == 1);
		// The key has the form password@identity, so for "pw@abc" substring(3) drops the three
		// characters "pw@" and leaves "abc".
		String key = lobby.statusText, identity = key.substring(3);
		assertTrue(key.startsWith("pw@"));
		assertEquals("Key: " + key, lobby.hostStatusView.getText().toString());
		lobby.clipboardBtn.performClick();
		assertEquals(key, ((ClipboardManager) lobby.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

		ScriptedPeer wrong = player("Mallory", "join", "MJ-161.3A", "identity", identity, "secret", "nope");
		// A wrong secret gets no reply from the relay, only a closed socket, which ScriptedPeer
		// reports as EOF.
		assertEquals(ScriptedPeer.EOF, wrong.next(null));
		ScriptedPeer guest = player("Bob", "join", "MJ-161.3A", "identity", identity, "secret", "pw");
		// The group has two members, the lobby's host and Bob.
		assertEquals(2, guest.nextJson("group").getJSONArray("group").length());
		waitFor(() -> players().contains("Bob"));
		assertTrue(players().contains(GameSettings.playerName));
		ScriptedPeer third = player("Carol", "join", "MJ-161.3A", "identity", identity, "secret", "pw");
		// Carol is refused even with the right secret, because one guest is already seated.
		assertEquals(ScriptedPeer.EOF, third.next(null));

		// Start: the host's connection goes to HostSession, which seats the guest when it asks.
		lobby.playerList.getChildAt(lobby.playerList.getChildCount() - 1).performClick();
		assertEquals("start_game", guest.nextJson("command").getString("command"));
		// Passes the lobby's result intent to the view, just as the lobby's startActivityForResult
		// returns.
		shadowOf(view).receiveResult(lobbyIntent, Activity.RESULT_OK, shadowOf(lobby).getResultIntent());
		guest.send("command", "InitHost", "rank", 1, "name", "Bob", "chara", "qgirl1_h");
		assertEquals(2, guest.nextJson("seat_pos").getInt("seat_pos"));
		assertEquals(2, guest.nextJson("seat_mapping").getJSONObject("seat_mapping").getInt("Bob-uuid"));
		assertNotNull(guest.nextJson("mj16gameinfo"));
		guest.close();
	}

	@Test
	public void guestJoinsWithTheKeyAndAWrongKeyIsRefused() throws Exception {
		ScriptedPeer host = player("Alice", "host", "MJ-161.3A", "secret", "pw", "limit", 2);
		String identity = host.nextJson("group").getJSONArray("group").getJSONObject(0).getString("identity");
		lobby.connectButton.performClick();
		answer("bad@" + identity);
		// A refused key leaves no connection and enables the connect button again.
		waitFor(() -> lobby.connections.size() == 0 && lobby.connectButton.isEnabled());

		lobby.connectButton.performClick();
		answer("pw@" + identity);
		assertEquals(2, host.nextJson("group").getJSONArray("group").length());
		waitFor(() -> players().contains("Alice") && players().contains(GameSettings.playerName));
		host.send("command", "start_game");
		waitFor(() -> lobby.isFinishing());
		shadowOf(view).receiveResult(lobbyIntent, Activity.RESULT_OK, null);
		JSONObject init = host.nextJson("command");
		assertEquals("InitHost", init.getString("command"));
		// The guest's InitHost carries this device's id as its uuid.
		assertEquals(MJ16Activity.deviceId, init.getString("uuid"));
		host.close();
	}

	@Test
	public void serverListKeepsEditsAndPicksBetweenRuns() throws Exception {
		lobby.hostButton.performClick();
		answer("");
		waitFor(() -> lobby.connections.size() == 1);
		// Hosting stored the address it used under server_ip_str.
		assertEquals("127.0.0.1", GameDatabase.getLookup(lobby, "server_ip_str", ""));
		lobby.ipAddressBtn.performClick();
		android.app.Dialog list = ShadowDialog.getLatestDialog();
		savedItem(list, R.id.address_item).performLongClick();
		AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) edit.findViewById(R.id.text_alias)).setText("home");
		edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		// The alias is saved after the address with a semicolon between them.
		assertEquals("127.0.0.1;home", GameDatabase.getLookup(lobby, "server_ip_str", ""));
		savedItem(list, R.id.address_item).performClick();
		Host.idle();
		assertEquals("127.0.0.1", lobby.ipAddressBtn.getText().toString());
		lobbyController.pause().stop().destroy();

		// A new lobby picks up the stored address and alias.
		TCPServerConnectionActivity next = (TCPServerConnectionActivity) openLobby(5, TCPServerConnectionActivity.class);
		assertEquals("127.0.0.1", next.ipAddressBtn.getText().toString());
		assertTrue(next.addressHistory.contains("127.0.0.1;home"));
		next.ipAddressBtn.performClick();
		savedItem(ShadowDialog.getLatestDialog(), R.id.remove).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertEquals("", GameDatabase.getLookup(next, "server_ip_str", ""));
		assertEquals(1, next.addressHistory.size());
	}
}
