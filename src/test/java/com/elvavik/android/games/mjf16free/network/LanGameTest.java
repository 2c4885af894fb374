package com.elvavik.android.games.mjf16free.network;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elvavik.android.games.mjf16free.Host;
import com.elvavik.android.games.mjf16free.MJ16Activity;
import com.elvavik.android.games.mjf16free.MJ16ViewActivity;

import java.net.ServerSocket;
import java.net.InetAddress;
import java.net.Socket;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The LAN game: hosting and joining in the lobby over 127.0.0.1, with a scripted far side. */
@RunWith(RobolectricTestRunner.class)
public class LanGameTest {
	public static MJ16ViewActivity view;
	public static org.robolectric.android.controller.ActivityController<MJ16ViewActivity> viewController;
	public static Intent lobbyIntent;
	public static org.robolectric.android.controller.ActivityController<? extends Activity> lobbyController;
	TCPLocalHostConnectionActivity lobby;
	ServerSocket farHost;

	/** The game-mode menu's item 4 opens the game view, which opens the LAN lobby for a result. */
	public static Activity openLobby(int item, Class<? extends Activity> lobbyClass) {
		MJ16Activity menu = Host.startMenu();
		menu.handleMenuAction(-5);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		Intent game = shadowOf(menu).getNextStartedActivity();
		viewController = Robolectric.buildActivity(MJ16ViewActivity.class, game).setup();
		view = viewController.get();
		lobbyIntent = shadowOf(view).getNextStartedActivityForResult().intent;
		assertEquals(lobbyClass.getName(), lobbyIntent.getComponent().getClassName());
		lobbyController = Robolectric.buildActivity(lobbyClass, lobbyIntent).setup();
		return lobbyController.get();
	}

	/** Types into the latest dialog's edit field and presses its OK button. */
	public static void answer(String text) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		find(dialog.getWindow().getDecorView(), EditText.class).setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
	}

	public static <T> T find(View v, Class<T> type) {
		if (type.isInstance(v)) return type.cast(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = find(((ViewGroup) v).getChildAt(i), type);
			if (found != null) return found;
		}
		return null;
	}

	public static String texts(ViewGroup group) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < group.getChildCount(); i++)
			if (group.getChildAt(i) instanceof TextView) b.append(((TextView) group.getChildAt(i)).getText()).append('|');
		return b.toString();
	}

	/** Idles the main looper until the condition holds, for at most 5 s. */
	public static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) { Host.idle(); Thread.sleep(20); }
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Puts 127.0.0.1 on the LAN lobby's address button through its address dialog. On a machine with no
	 * non-loopback interface the lobby lists nothing, shows only its "no usable connection" dialog and gives
	 * the button no dialog: there the address goes in by the message the dialog's OK sends (code 5).
	 */
	public static void useLoopback(Activity lobby) {
		if (lobby instanceof TCPLocalHostConnectionActivity && ((TCPLocalHostConnectionActivity) lobby).localAddresses.isEmpty()) {
			TCPLocalHostConnectionActivity.postMessage((TCPLocalHostConnectionActivity) lobby, 5, "127.0.0.1");
			Host.idle();
		} else {
			lobby.findViewById(com.elvavik.android.games.mjf16free.R.id.ip_address).performClick();
			answer("127.0.0.1");
		}
		assertEquals("127.0.0.1", ((TextView) lobby.findViewById(com.elvavik.android.games.mjf16free.R.id.ip_address)).getText().toString());
	}

	@After
	public void tearDown() throws Exception {
		if (lobby != null) lobby.finish();
		if (lobby != null && lobby.serverSocket != null) lobby.serverSocket.close();
		if (farHost != null) farHost.close();
		MJ16ViewActivity.connectionList = null;
		viewController.pause().stop().destroy();
	}

	@Test
	public void hostAcceptsTheRightPasswordAndOneGuest() throws Exception {
		lobby = (TCPLocalHostConnectionActivity) openLobby(4, TCPLocalHostConnectionActivity.class);
		for (Object address : lobby.localAddresses) assertFalse(InetAddress.getByName((String) address).isLoopbackAddress());
		useLoopback(lobby);
		lobby.hostButton.performClick();
		answer("pw");
		assertEquals("pw", lobby.identityText.getText().toString());

		ScriptedPeer wrong = ScriptedPeer.connect(7889);
		wrong.send("join_game", "Mallory", "password", "nope", "game_name", "MJ-161.3A", "uuid", "u0");
		assertEquals("disconnect", wrong.nextJson("command").getString("command"));
		assertEquals(ScriptedPeer.EOF, wrong.next(null));

		ScriptedPeer guest = ScriptedPeer.connect(7889);
		guest.send("join_game", "Bob", "password", "pw", "game_name", "MJ-161.3A", "uuid", "u1");
		JSONObject names = guest.nextJson("host_name");
		assertEquals("Bob", names.getString("client_name0"));
		assertTrue(texts(lobby.playersLayout), texts(lobby.playersLayout).contains("Bob"));
		assertEquals(1, lobby.connections.size());

		// The free edition seats one guest: a second one is told to go away.
		ScriptedPeer extra = ScriptedPeer.connect(7889);
		assertEquals("disconnect", extra.nextJson("command").getString("command"));
		assertEquals(1, lobby.connections.size());
		guest.close();
		extra.close();
	}

	@Test
	public void guestJoinsByAddressAndPassword() throws Exception {
		farHost = new ServerSocket(7889, 1, InetAddress.getByName("127.0.0.1"));
		lobby = (TCPLocalHostConnectionActivity) openLobby(4, TCPLocalHostConnectionActivity.class);
		useLoopback(lobby);
		lobby.connectButton.performClick();
		answer("pw");
		ScriptedPeer host = new ScriptedPeer(farHost.accept());
		JSONObject join = host.nextJson("join_game");
		assertEquals("pw", join.getString("password"));
		assertEquals("MJ-161.3A", join.getString("game_name"));
		assertEquals(MJ16Activity.deviceId, join.getString("uuid"));
		host.send("host_name", "Alice", "client_name0", join.getString("join_game"));
		waitFor(() -> texts(lobby.playersLayout).contains("Alice"));
		assertTrue(texts(lobby.playersLayout).contains(join.getString("join_game")));

		// start_game hands the connection to the game view, where the guest's HostSession asks the host to host.
		host.send("command", "start_game");
		waitFor(() -> lobby.isFinishing());
		Peer peer = (Peer) MJ16ViewActivity.connectionList.firstElement();
		assertEquals(0, peer.getSeat());
		shadowOf(view).receiveResult(lobbyIntent, Activity.RESULT_OK, null);
		JSONObject init = host.nextJson("command");
		assertEquals("InitHost", init.getString("command"));
		assertEquals(1, init.getInt("rank"));
		host.close();
	}
}
