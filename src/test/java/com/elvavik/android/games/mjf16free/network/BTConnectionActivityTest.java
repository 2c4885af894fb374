/*
 * Runs the Bluetooth lobby against Robolectric's shadow adapter, devices and sockets. setUp grants
 * the Bluetooth permissions and turns the adapter on, and openLobby reaches the lobby through the
 * main menu via LanGameTest's shared helper. Each test plays the remote side by writing CRLF-ended
 * JSON lines into a shadow socket's input feeder and reading the lobby's replies from its output
 * sink while the main looper runs. The fields carry what a test and its helpers share, and remotes
 * collects each remote socket. tearDown closes those sockets before stopping the lobby's threads,
 * clearing the static connection list and destroying the game.
 */
package com.elvavik.android.games.mjf16free.network;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.elvavik.android.games.mjf16free.GameSettings;
import com.elvavik.android.games.mjf16free.GameUtils;
import com.elvavik.android.games.mjf16free.Host;
import com.elvavik.android.games.mjf16free.MJ16Activity;
import com.elvavik.android.games.mjf16free.MJ16ViewActivity;
import com.elvavik.android.games.mjf16free.ManualActivity;
import com.elvavik.android.games.mjf16free.R;
import com.elvavik.android.games.mjf16free.database.GameDatabase;
import com.elvavik.android.games.mjf16free.session.HostSession;

import bridge.game.BridgeGame;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

/** The Bluetooth game's lobby, driven from the main menu, with Robolectric's Bluetooth shadows as the radio. */
@RunWith(RobolectricTestRunner.class)
public class BTConnectionActivityTest {
	/**
	 * The game activity that opened the lobby. Tests deliver the lobby's result to it to check
	 * what it does with the connection.
	 */
	private MJ16ViewActivity game;
	/**
	 * The intent the game started the lobby with. It is passed back in receiveResult so the game
	 * pairs the result with its request.
	 */
	private Intent lobbyRequest;
	private BluetoothAdapter adapter;
	private BTConnectionActivity lobby;
	/**
	 * The remote end of the connection joinTable opens; tests write the host's lines to it.
	 */
	private BluetoothSocket tableEnd;
	/**
	 * The first line the host sent the joining guest, kept by hostWithGuest for the test's checks.
	 */
	private JSONObject hostList;
	/**
	 * Every remote socket a test opened. tearDown closes their input so the lobby's readers see
	 * the end of the stream.
	 */
	private final List<BluetoothSocket> remotes = new ArrayList<>();

	@Before
	public void setUp() {
		// Permissions plus an enabled adapter are the state each test starts from. The tests that
		// need Bluetooth off switch it off afterwards.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
		adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
	}

	/** Ends what the lobby left running: the remote ends close, the accept loop and the keep-alives stop. */
	@After
	public void tearDown() throws Exception {
		for (BluetoothSocket s : remotes) shadowOf(s).getInputStreamFeeder().close();
		// Threads are recognised by the classes in their stack frames. Keep-alive and lobby
		// threads are interrupted, since the shadow's accept() ends only that way. Reader threads
		// are just joined, because their streams were closed above. Each gets up to 2 s.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			for (StackTraceElement e : t.getStackTrace()) {
				String c = e.getClassName();
				if (c.equals(KeepAliveThread.class.getName()) || c.equals(BTConnectionActivity.class.getName()) || c.equals(ReaderConnection.class.getName())) {
					if (!c.equals(ReaderConnection.class.getName())) t.interrupt();
					t.join(2000);
					break;
				}
			}
		}
		Host.idle();
		// Clearing the static list keeps one test's connections out of the next. The game's
		// controller, kept by LanGameTest, is then torn down.
		MJ16ViewActivity.connectionList = null;
		LanGameTest.viewController.pause().stop().destroy();
	}

	/** Picks "Bluetooth" in the main menu's game mode list and returns the lobby that the game opens. */
	private BTConnectionActivity openLobby() {
		// The shared helper keeps the game and the lobby's request intent in static fields. They
		// are copied so the tests can hand the lobby's result back to the game.
		BTConnectionActivity lobby = (BTConnectionActivity) LanGameTest.openLobby(3, BTConnectionActivity.class);
		game = LanGameTest.view;
		lobbyRequest = LanGameTest.lobbyIntent;
		return lobby;
	}

	private static BluetoothDevice device(String address, String name) {
		// A shadow device is made from an address alone; the name is set so its row can be found
		// by text.
		BluetoothDevice d = ShadowBluetoothDevice.newInstance(address);
		shadowOf(d).setName(name);
		return d;
	}

	/**
	 * Only TextView children count as rows; any other child is skipped.
	 */
	private static List<String> rows(BTConnectionActivity lobby) {
		List<String> r = new ArrayList<>();
		for (int i = 0; i < lobby.deviceList.getChildCount(); i++) {
			View v = lobby.deviceList.getChildAt(i);
			if (v instanceof TextView) r.add(((TextView) v).getText().toString());
		}
		return r;
	}

	private static View row(BTConnectionActivity lobby, String text) {
		for (int i = 0; i < lobby.deviceList.getChildCount(); i++) {
			View v = lobby.deviceList.getChildAt(i);
			if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
		}
		// Failing with the current rows listed makes a missing row easy to diagnose.
		throw new AssertionError(text + " not in " + rows(lobby));
	}

	/** The remote end writes one line to the lobby. */
	private static void send(BluetoothSocket remote, String line) throws IOException {
		// Lines end in CRLF and are encoded as UTF-8.
		shadowOf(remote).getInputStreamFeeder().write((line + "\r\n").getBytes("UTF-8"));
	}

	/** The next line the lobby wrote to the remote end, waiting at most 5 s while the main looper runs. */
	private static JSONObject receive(Activity activity, BluetoothSocket remote) throws Exception {
		PipedInputStream in = shadowOf(remote).getOutputStreamSink();
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		// The sink is polled inside Host.waitFor, so the main looper keeps running and the lobby
		// can write. Bytes are read only while available, so the check never blocks, and the
		// buffer keeps partial lines across polls. CR is dropped and LF ends the line: {"a":1}\r\n
		// yields {"a":1}.
		assertTrue("no line from the lobby", Host.waitFor(activity, 5000, () -> {
			try {
				while (in.available() > 0) {
					int b = in.read();
					if (b == '\n') return true;
					if (b != '\r') line.write(b);
				}
				return false;
			} catch (IOException e) {
				throw new AssertionError(e);
			}
		}));
		return new JSONObject(line.toString("UTF-8"));
	}

	/** Hosts and seats one guest that joins with the given uuid. */
	private BluetoothSocket hostWithGuest(BTConnectionActivity lobby, String uuid) throws Exception {
		lobby.hostButton.performClick();
		// Tapping Host opens the server socket away from the test's own flow, so the test waits
		// for the field before connecting a device to it.
		assertTrue(Host.waitFor(lobby, 5000, () -> lobby.serverSocket != null));
		// deviceConnected returns the remote end of the accepted connection. The guest then sends
		// its join line, and the host answers with the player list.
		BluetoothSocket guest = shadowOf(lobby.serverSocket).deviceConnected(device("00:11:22:33:44:02", "Phone"));
		remotes.add(guest);
		send(guest, "{\"join_game\":\"Guest\",\"uuid\":\"" + uuid + "\"}");
		hostList = receive(lobby, guest);
		return guest;
	}

	/** Opens the lobby with the paired device "Table" listed and joins it; returns the line the table got. */
	private JSONObject joinTable() throws Exception {
		BluetoothDevice table = device("00:11:22:33:44:04", "Table");
		shadowOf(adapter).setBondedDevices(Collections.singleton(table));
		lobby = openLobby();
		row(lobby, "Table").performClick();
		// Built with the device and the UUID derived from the name. The lobby's first line is read
		// from this socket.
		tableEnd = table.createRfcommSocketToServiceRecord(UUID.nameUUIDFromBytes("MJ-161.3A".getBytes()));
		remotes.add(tableEnd);
		return receive(lobby, tableEnd);
	}

	@Test
	public void bluetoothOffAsksToTurnItOnAndLeavesWhenRefused() {
		// The adapter is off before the lobby opens, so the lobby's first started activity is the
		// request to enable Bluetooth.
		shadowOf(adapter).setEnabled(false);
		BTConnectionActivity lobby = openLobby();
		ShadowActivity.IntentForResult ask = shadowOf(lobby).getNextStartedActivityForResult();
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.getAction());
		// Refusing finishes the lobby with RESULT_CANCELED, and delivering that result to the game
		// finishes the game as well.
		shadowOf(lobby).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
		assertTrue(lobby.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(lobby).getResultCode());
		shadowOf(game).receiveResult(lobbyRequest, Activity.RESULT_CANCELED, null);
		Host.idle();
		assertTrue(game.isFinishing());
	}

	@Test
	public void bluetoothTurnedOnShowsTheDeviceList() {
		shadowOf(adapter).setEnabled(false);
		BTConnectionActivity lobby = openLobby();
		ShadowActivity.IntentForResult ask = shadowOf(lobby).getNextStartedActivityForResult();
		// The adapter is switched on before the OK result arrives, as the system would do, so the
		// lobby goes on to its device list.
		shadowOf(adapter).setEnabled(true);
		shadowOf(lobby).receiveResult(ask.intent, Activity.RESULT_OK, null);
		assertFalse(lobby.isFinishing());
		assertEquals(GameUtils.translate("已配對的裝置"), rows(lobby).get(0));
		// Turning Bluetooth off in the lobby leaves it too.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
				.putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
		Host.idle();
		assertTrue(lobby.isFinishing());
	}

	@Test
	public void scanListsTheDevicesFound() {
		BTConnectionActivity lobby = openLobby();
		lobby.scanButton.performClick();
		assertTrue(adapter.isDiscovering());
		assertEquals(GameUtils.translate("偵測中") + "...", lobby.getTitle().toString());
		Intent found = new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device("00:11:22:33:44:01", "Table"));
		// The same device is reported twice, yet the row list below holds it once, so repeated
		// finds are dropped.
		RuntimeEnvironment.getApplication().sendBroadcast(found);
		RuntimeEnvironment.getApplication().sendBroadcast(found);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		Host.idle();
		// With nothing paired, the paired section shows its empty row, and the new-devices section
		// lists the found device.
		assertEquals(List.of(GameUtils.translate("已配對的裝置"), GameUtils.translate("沒有已配對的裝置"),
				GameUtils.translate("新裝置"), "Table"), rows(lobby));
		// A found device's row carries the device address as its tag.
		assertEquals("00:11:22:33:44:01", row(lobby, "Table").getTag());
		assertEquals(GameUtils.translate("裝置清單"), lobby.getTitle().toString());
	}

	@Test
	public void helpOpensTheBluetoothManual() {
		BTConnectionActivity lobby = openLobby();
		lobby.findViewById(R.id.help).performClick();
		ManualActivity manual = Robolectric.buildActivity(ManualActivity.class, shadowOf(lobby).getNextStartedActivity()).setup().get();
		WebView page = manual.findViewById(R.id.web_view);
		// The loaded HTML contains a heading, which shows a manual page was actually loaded.
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<h3>"));
	}

	@Test
	public void discoverableModeToggles() {
		BTConnectionActivity lobby = openLobby();
		assertFalse(lobby.discoverableToggle.isChecked());
		while (shadowOf(lobby).getNextStartedActivityForResult() != null); // the menu's start is queued too
		lobby.discoverableToggle.performClick();
		ShadowActivity.IntentForResult ask = shadowOf(lobby).getNextStartedActivityForResult();
		assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, ask.intent.getAction());
		assertFalse(lobby.discoverableToggle.isChecked());
		// The system makes the device discoverable for 120 s, then ends it.
		scanMode(BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE);
		// For a discoverable request, the result code is the granted duration in seconds, so 120
		// means accepted. The toggle follows the scan mode, which was set just before.
		shadowOf(lobby).receiveResult(ask.intent, 120, null);
		assertTrue(lobby.discoverableToggle.isChecked());
		// Clicking while already discoverable starts no request and leaves the toggle on; the
		// toggle goes off only when the scan mode changes.
		lobby.discoverableToggle.performClick();
		assertNull(shadowOf(lobby).getNextStartedActivityForResult());
		assertTrue(lobby.discoverableToggle.isChecked());
		scanMode(BluetoothAdapter.SCAN_MODE_CONNECTABLE);
		assertFalse(lobby.discoverableToggle.isChecked());
	}

	/**
	 * Sets the shadow's mode and broadcasts the change as the system would, then idles so the
	 * lobby's receiver runs.
	 */
	private void scanMode(int mode) {
		shadowOf(adapter).setScanMode(mode);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED)
				.putExtra(BluetoothAdapter.EXTRA_SCAN_MODE, mode));
		Host.idle();
	}

	@Test
	public void hostListsAJoiningGuestRefusesASecondAndHandsTheGuestToHostSession() throws Exception {
		BTConnectionActivity lobby = openLobby();
		BluetoothSocket guest = hostWithGuest(lobby, "guest-uuid");
		assertEquals(GameUtils.translate("等待其他裝置連線"), lobby.getTitle().toString());
		assertEquals(GameSettings.playerName, hostList.getString("host_name"));
		assertEquals("Guest", hostList.getString("client_name0"));
		assertTrue(rows(lobby).contains(GameUtils.translate("賓客") + ": Guest"));
		// Nothing was saved, so there is nothing to resume.
		assertFalse(row(lobby, GameUtils.translate("繼續遊戲")).isEnabled());

		// The free edition seats one guest: a second one is told to go.
		BluetoothSocket second = shadowOf(lobby.serverSocket).deviceConnected(device("00:11:22:33:44:03", "Tablet"));
		remotes.add(second);
		assertEquals("disconnect", receive(lobby, second).getString("command"));
		assertEquals(1, lobby.clients.size());

		// Starting sends start_game to the guest and finishes the lobby with OK. The guest's
		// connection is left first in the game's static connection list, carrying the uuid it
		// joined with.
		row(lobby, GameUtils.translate("開始新遊戲")).performClick();
		assertEquals("start_game", receive(lobby, guest).getString("command"));
		assertTrue(lobby.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(lobby).getResultCode());
		ReaderConnection peer = (ReaderConnection) MJ16ViewActivity.connectionList.get(0);
		assertEquals("guest-uuid", peer.getUuid());
		// Delivering the result to the game attaches a HostSession as the connection's listener.
		shadowOf(game).receiveResult(lobbyRequest, Activity.RESULT_OK, shadowOf(lobby).getResultIntent());
		assertTrue(peer.listener instanceof HostSession);
		assertFalse(game.isFinishing());
	}

	@Test
	public void stopHostingDropsTheGuest() throws Exception {
		BTConnectionActivity lobby = openLobby();
		hostWithGuest(lobby, "guest-uuid");
		// A second tap on Host stops hosting.
		lobby.hostButton.performClick();
		// On a device closing the server socket ends accept(); the shadow's accept() ends when interrupted.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			for (StackTraceElement e : t.getStackTrace()) {
				if (e.getClassName().equals(BTConnectionActivity.class.getName())) t.interrupt();
			}
		}
		// The lobby clears the socket and re-enables the button as its thread ends, so the test
		// waits while the looper runs.
		assertTrue(Host.waitFor(lobby, 5000, () -> lobby.serverSocket == null && lobby.hostButton.isEnabled()));
		Host.idle();
		assertEquals(GameUtils.translate("已取消"), ShadowToast.getTextOfLatestToast());
		assertEquals(GameUtils.translate("主持遊戲"), lobby.hostButton.getText().toString());
		// No guest is left, so Back leaves at once.
		lobby.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(lobby.isFinishing());
	}

	@Test
	public void aGuestThatLeavesIsDroppedFromTheHostsList() throws Exception {
		BTConnectionActivity lobby = openLobby();
		BluetoothSocket guest = hostWithGuest(lobby, "guest-uuid");
		// Closing the feeder ends the guest's stream, as a dropped link would.
		shadowOf(guest).getInputStreamFeeder().close();
		assertTrue(Host.waitFor(lobby, 5000, () -> lobby.clients.isEmpty()));
		assertEquals(List.of(GameUtils.translate("主持") + ": " + GameSettings.playerName), rows(lobby));
	}

	@Test
	public void theSavedGamesGuestCanResumeIt() throws Exception {
		// The saved game's uuid list names the guest, so the resume row is enabled once that guest
		// joins. Without a save, the row is disabled.
		BridgeGame saved = new BridgeGame();
		saved.namedCards.put("uuid", new String[] {null, null, "guest-uuid", null});
		GameDatabase.saveLocalSave(RuntimeEnvironment.getApplication(), 3, saved);
		BTConnectionActivity lobby = openLobby();
		hostWithGuest(lobby, "guest-uuid");
		View resume = row(lobby, GameUtils.translate("繼續遊戲"));
		assertTrue(resume.isEnabled());
		resume.performClick();
		// Resuming finishes the lobby with is_restore_game set in its result.
		assertTrue(shadowOf(lobby).getResultIntent().getBooleanExtra("is_restore_game", false));
		shadowOf(game).receiveResult(lobbyRequest, Activity.RESULT_OK, shadowOf(lobby).getResultIntent());
		assertTrue(((ReaderConnection) MJ16ViewActivity.connectionList.get(0)).listener instanceof HostSession);
	}

	@Test
	public void joinAListedDeviceAndStartHandsTheConnectionToHostSession() throws Exception {
		JSONObject join = joinTable();
		BTConnectionActivity lobby = this.lobby;
		BluetoothSocket host = tableEnd;
		// The join line carries this player's name and the device id.
		assertEquals(GameSettings.playerName, join.getString("join_game"));
		assertEquals(MJ16Activity.deviceId, join.getString("uuid"));

		// The host's list reply makes the guest show the host row, the guest row and a leave row,
		// in that order.
		send(host, "{\"host_name\":\"Anna\",\"client_name0\":\"Me\"}");
		assertTrue(Host.waitFor(lobby, 5000, () -> rows(lobby).contains(GameUtils.translate("主持") + ": Anna")));
		assertEquals(List.of(GameUtils.translate("主持") + ": Anna", GameUtils.translate("賓客") + ": Me",
				GameUtils.translate("離開")), rows(lobby));

		send(host, "{\"command\":\"start_game\"}");
		// start_game arrives through the connection, not the looper alone, so isFinishing is
		// polled.
		assertTrue(Host.waitFor(lobby, 5000, lobby::isFinishing));
		assertEquals(Activity.RESULT_OK, shadowOf(lobby).getResultCode());
		shadowOf(game).receiveResult(lobbyRequest, Activity.RESULT_OK, shadowOf(lobby).getResultIntent());
		// The guest's session asks the other side to host.
		JSONObject init = receive(game, host);
		assertEquals("InitHost", init.getString("command"));
		assertEquals(1, init.getInt("rank"));
	}

	@Test
	public void theGuestLeavesWithItsLeaveButton() throws Exception {
		joinTable();
		send(tableEnd, "{\"host_name\":\"Anna\",\"client_name0\":\"Me\"}");
		assertTrue(Host.waitFor(lobby, 5000, () -> rows(lobby).contains(GameUtils.translate("離開"))));
		// Leaving empties the client list, and the lobby stays open with the device list shown
		// again.
		row(lobby, GameUtils.translate("離開")).performClick();
		Host.idle();
		assertTrue(lobby.clients.isEmpty());
		assertTrue(rows(lobby).contains("Table"));
		assertFalse(lobby.isFinishing());
	}

	@Test
	public void aRefusedOrFailedJoinReturnsToTheDeviceList() throws Exception {
		joinTable();
		BTConnectionActivity lobby = this.lobby;
		BluetoothSocket host = tableEnd;
		// A disconnect from the host counts as a failed join. The failure toast appears, the
		// device list returns and hosting is possible again.
		send(host, "{\"command\":\"disconnect\"}");
		assertTrue(Host.waitFor(lobby, 5000, () -> lobby.clients.isEmpty()));
		Host.idle();
		assertEquals(GameUtils.translate("連線失敗"), ShadowToast.getTextOfLatestToast());
		assertTrue(rows(lobby).contains("Table"));
		assertTrue(lobby.hostButton.isEnabled());

		shadowOf(host).setConnectException(new IOException("out of range"));
		// Toasts are reset so the check below reads this attempt's toast, not the earlier one.
		ShadowToast.reset();
		// With the connect failing, the click ends in the same failure toast and device list, and
		// no client is added.
		row(lobby, "Table").performClick();
		Host.idle();
		assertEquals(GameUtils.translate("連線失敗"), ShadowToast.getTextOfLatestToast());
		assertTrue(lobby.clients.isEmpty());
		assertTrue(rows(lobby).contains("Table"));
	}
}
