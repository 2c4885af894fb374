/*
 * Lets the player host or join a Bluetooth game. As a client it connects to a device picked from
 * the bonded or discovered list. As host, `run` accepts RFCOMM connections on a background thread,
 * and whether `serverSocket` is non-null decides the host or client path in every other method.
 * Peers are kept in `clients`, and JSON one-line commands carry join requests, player lists, start
 * and disconnect between them. Work from other threads reaches the UI through `handler` as
 * messages with codes 1 (socket), 2 (text) and 3 (device list). When the game starts, `clients` is
 * handed to `MJ16ViewActivity` and set to null so that `onDestroy` leaves those connections open.
 */
package com.elvavik.android.games.mjf16free.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import lib.json.JsonError;
import lib.json.JsonMap;

import com.elvavik.android.games.mjf16free.GameSettings;
import com.elvavik.android.games.mjf16free.GameUtils;
import com.elvavik.android.games.mjf16free.MJ16Activity;
import com.elvavik.android.games.mjf16free.MJ16ViewActivity;
import com.elvavik.android.games.mjf16free.R;
import com.elvavik.android.games.mjf16free.util.NetImageUtil;

import java.io.IOException;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;
import java.util.Vector;

public class BTConnectionActivity extends Activity implements ConnectionListener, Runnable {
	/**
	 * A name-based UUID from a fixed string gives the same value on every device, so the host's
	 * service record and the client's socket request match.
	 */
	private static final UUID APP_UUID = UUID.nameUUIDFromBytes("MJ-161.3A".getBytes());
	private final BroadcastReceiver discoveryReceiver = new DiscoveryReceiver(this);

	BluetoothAdapter bluetoothAdapter;
	BluetoothServerSocket serverSocket;
	/**
	 * Evaluated once when the activity is constructed: 1 if `MJ16Activity.isActive`, otherwise 3;
	 * `run` turns away connections beyond this count.
	 */
	int maxClients = MJ16Activity.isActive ? 1 : 3;
	/**
	 * Holds `Peer` objects; on a client it holds only the host connection, and it becomes null
	 * once the game is handed over.
	 */
	Vector clients = new Vector();
	LinearLayout deviceList;
	ScrollView scrollView;
	Vector foundDevices;
	/**
	 * Saved device UUIDs loaded in `onCreate`; `addActionButtons` compares them with connected
	 * clients to decide whether a game can be resumed.
	 */
	private Vector pairedDevices;
	private Handler handler = new BTMessageHandler(this);
	ToggleButton discoverableToggle;
	Button scanButton;
	Button hostButton;
	ImageView backgroundImage;
	private Button helpButton;

	/**
	 * The string goes to `getRemoteDevice`, which takes a hardware address. The method returns
	 * true even when connecting fails; failure is reported through handler codes 2 and 3 instead.
	 */
	final boolean connectToDevice(String name) {
		BluetoothSocket socket = null;
		try {
			// Discovery is cancelled because a running scan slows down or disturbs the connection
			// attempt.
			if (bluetoothAdapter.isDiscovering()) {
				bluetoothAdapter.cancelDiscovery();
			}

			BluetoothDevice device = bluetoothAdapter.getRemoteDevice(name);
			socket = device.createRfcommSocketToServiceRecord(APP_UUID);
			// Blocks until the socket connects or throws, so this must not run on a thread that
			// has to stay responsive.
			socket.connect();

			ReaderConnection connection = new ReaderConnection(socket);
			connection.setSeat(0);
			clients.add(connection);
			// The connection is already in `clients` before the listener is attached, so a close
			// callback can find and remove it.
			connection.setListener(this);

			// send name and uuid
			JsonMap command = createCommand("join_game", GameSettings.playerName);
			command.put("uuid", MJ16Activity.deviceId);
			connection.send(command.toString());

			setTitle(GameUtils.translate("已連線的玩家"));
			hostButton.setEnabled(false);
			scanButton.setEnabled(false);
			discoverableToggle.setEnabled(false);
			backgroundImage.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException ce) {
					ce.printStackTrace();
				}
			}
			// Code 2 carries the error text and code 3 the current `foundDevices`, so the device
			// list can be redrawn after the failure.
			sendMessage(2, GameUtils.translate("連線失敗"));
			sendMessage(3, foundDevices);
		}

		return true;
	}

	/**
	 * Posting through `handler` lets background threads such as `run` get UI work done on the
	 * handler's thread.
	 */
	private void sendMessage(int id, Object obj) {
		Message msg = new Message();
		msg.what = id;
		msg.obj = obj;

		handler.sendMessage(msg);
	}

	final void startGame(boolean restoreGame) {
		if (serverSocket != null) {
			// host: tell every client to start, then hand the connections over
			String message = createCommand("command", "start_game").toString();
			// Each client first gets `start_game`, then its listener is removed so this activity
			// stops reacting to its traffic.
			for (int i = 0; i < clients.size(); i++) {
				((Peer) clients.elementAt(i)).send(message);
				((Peer) clients.elementAt(i)).setListener(null);
			}

			MJ16ViewActivity.connectionList = clients;
			// Clearing the field keeps `onDestroy` from closing the connections now owned by the
			// game view.
			clients = null;

			Intent intent = new Intent();
			intent.putExtra("is_restore_game", restoreGame);
			setResult(RESULT_OK, intent);
			finish();
			return;
		}

		// client: leave the host
		onConnectionClosed((Peer) clients.elementAt(0));
	}

	/**
	 * A null `newDevices` leaves out the new-devices section, while an empty one shows it with a
	 * placeholder row.
	 */
	final void showDeviceList(Vector newDevices) {
		deviceList.removeAllViews();

		TextView tempTextView = new TextView(this);
		tempTextView.setText(GameUtils.translate("已配對的裝置"));
		tempTextView.setPadding(5, 2, 5, 2);
		tempTextView.setTextColor(Color.BLACK);
		tempTextView.setBackgroundColor(Color.GRAY);

		deviceList.addView(tempTextView);

		Set pairedDevices = bluetoothAdapter.getBondedDevices();
		// The background picture shows only when there is no bonded and no newly found device to
		// list.
		backgroundImage.setVisibility((pairedDevices.size() > 0
				|| (newDevices != null && newDevices.size() > 0)) ? View.GONE
				: View.VISIBLE);
		if (pairedDevices.size() > 0) {
			Iterator iter = pairedDevices.iterator();
			while (iter.hasNext()) {
				BluetoothDevice device = (BluetoothDevice) iter.next();
				addDeviceRow(device.getName(), device.getAddress());
			}
		} else {
			TextView noDevices = new TextView(this);
			noDevices.setText(GameUtils.translate("沒有已配對的裝置"));
			noDevices.setPadding(5, 2, 5, 2);
			deviceList.addView(noDevices);
		}

		if (newDevices != null) {
			tempTextView = new TextView(this);
			tempTextView.setText(GameUtils.translate("新裝置"));
			tempTextView.setPadding(5, 2, 5, 2);
			tempTextView.setTextColor(Color.BLACK);
			tempTextView.setBackgroundColor(Color.GRAY);

			deviceList.addView(tempTextView);

			if (newDevices.size() > 0) {
				for (int i = 0; i < newDevices.size(); i++) {
					String device = (String) newDevices.elementAt(i);
					// Each entry must hold a name and an address separated by a newline.
					String[] items = device.split("\n");
					addDeviceRow(items[0], items[1]);
				}
			} else {
				TextView noDevices = new TextView(this);
				noDevices.setText(GameUtils.translate("沒有其他新裝置"));
				noDevices.setPadding(5, 2, 5, 2);
				deviceList.addView(noDevices);
			}
		}
	}

	private void addPlayerRow(boolean host, String name) {
		TextView deviceView = new TextView(this);
		deviceView.setTextColor(Color.WHITE);
		deviceView.setText((host ? GameUtils.translate("主持") : GameUtils
				.translate("賓客")) + ": " + name);
		deviceView
				.setBackgroundResource(android.R.drawable.list_selector_background);
		deviceView.setTextSize(20);
		deviceView.setPadding(4, 10, 4, 10);

		LinearLayout line = new LinearLayout(this);
		line.setMinimumHeight(1);
		line.setBackgroundColor(Color.DKGRAY);

		deviceList.addView(deviceView);
		deviceList.addView(line);

		// Scrolling is posted so it runs after the new rows have been laid out.
		scrollView.post(new BTScrollToBottom(this));
	}

	/**
	 * Runs only once Bluetooth is enabled; registering the receiver here means a non-null
	 * `deviceList` also signals that the receiver needs unregistering.
	 */
	private void initViews() {
		// setup bluetooth broadcast receiver
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		registerReceiver(discoveryReceiver, filter);
		filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		registerReceiver(discoveryReceiver, filter);
		filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
		registerReceiver(discoveryReceiver, filter);
		filter = new IntentFilter(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
		registerReceiver(discoveryReceiver, filter);

		setContentView(R.layout.bluetooth_connection_activity);

		helpButton = (Button) findViewById(R.id.help);
		helpButton.setText(GameUtils.translate("幫助"));
		helpButton.setOnClickListener(new HelpClickListener(this));

		deviceList = (LinearLayout) findViewById(R.id.devices);
		scrollView = (ScrollView) deviceList.getParent();

		discoverableToggle = (ToggleButton) findViewById(R.id.discoverable);
		discoverableToggle.setText(GameUtils.translate("使裝置可被偵測"));
		// The same text is used for on and off, so the toggle's label never changes with its
		// state.
		discoverableToggle.setTextOff(discoverableToggle.getText());
		discoverableToggle.setTextOn(discoverableToggle.getText());
		discoverableToggle.setChecked(bluetoothAdapter.getScanMode() == BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE);
		discoverableToggle.setOnClickListener(new DiscoverableClickListener(this));

		scanButton = (Button) findViewById(R.id.scan);
		scanButton.setText(GameUtils.translate("偵測新裝置"));

		hostButton = (Button) findViewById(R.id.host);
		hostButton.setText(GameUtils.translate("主持遊戲"));
		hostButton.setOnClickListener(new HostClickListener(this));

		scanButton.setOnClickListener(new ScanClickListener(this));

		Bitmap bg = NetImageUtil.loadAssetBitmap(this, "images/connect.png");
		backgroundImage = ((ImageView) findViewById(R.id.bg));
		backgroundImage.setImageBitmap(bg);

		// Starts with bonded devices only, because no scan has run yet.
		showDeviceList(null);
	}

	/**
	 * With host A and clients B and C, every client gets
	 * {"host_name":"A","client_name0":"B","client_name1":"C"}, and the host's own list is rebuilt
	 * in the same order.
	 */
	final void broadcastPlayerList() {
		deviceList.removeAllViews();

		JsonMap command = createCommand("host_name", GameSettings.playerName);
		addPlayerRow(true, GameSettings.playerName);
		try {
			for (int i = 0; i < clients.size(); i++) {
				Peer connection = (Peer) clients.elementAt(i);
				String name = connection.getName();

				command.put("client_name" + i, name);
				addPlayerRow(false, name);
			}

			// broadcast names
			String message = command.toString();
			for (int i = 0; i < clients.size(); i++) {
				Peer connection = (Peer) clients.elementAt(i);
				connection.send(message);
			}
		} catch (JsonError e) {
			e.printStackTrace();
		}

		addActionButtons();
	}

	/**
	 * Adds nothing until at least one peer is connected. Resume needs the saved UUID count to
	 * equal the client count and every client UUID to be saved; saved {u1,u2} with clients u1 and
	 * u3 leaves it disabled.
	 */
	private synchronized void addActionButtons() {
		if (clients.size() > 0) {
			// check if can resume game
			if (serverSocket != null) {
				boolean canResume = pairedDevices.size() == clients.size();
				if (canResume) {
					// every client must be one of the saved game's devices
					for (int i = 0; i < clients.size(); i++) {
						Peer connection = (Peer) clients.elementAt(i);
						if (!pairedDevices.contains(connection.getUuid())) {
							canResume = false;
							break;
						}
					}
				}

				// add resume game button
				Button resumeBtn = new Button(this);
				resumeBtn.setText(GameUtils.translate("繼續遊戲"));
				if (canResume) {
					resumeBtn.setOnClickListener(new ResumeGameListener(this));
				} else {
					resumeBtn.setEnabled(false);
				}

				deviceList.addView(resumeBtn);
			}

			// add new game button
			Button startBtn = new Button(this);
			// The same button starts a new game on the host and leaves on a client; `startGame`
			// chooses by `serverSocket`.
			startBtn.setText(serverSocket != null ? GameUtils
					.translate("開始新遊戲") : GameUtils.translate("離開"));
			startBtn.setOnClickListener(new NewGameListener(this));

			deviceList.addView(startBtn);
		}
	}

	private void addDeviceRow(String name, String address) {
		TextView deviceView = new TextView(this);
		deviceView.setTextColor(Color.WHITE);
		deviceView.setText(name);
		deviceView.setTag(address);
		deviceView
				.setBackgroundResource(android.R.drawable.list_selector_background);
		deviceView.setClickable(true);
		deviceView.setFocusable(true);
		deviceView.setTextSize(20);
		deviceView.setOnClickListener(new DeviceClickListener(this));
		deviceView.setPadding(4, 10, 4, 10);

		LinearLayout line = new LinearLayout(this);
		line.setMinimumHeight(1);
		line.setBackgroundColor(Color.DKGRAY);

		deviceList.addView(deviceView);
		deviceList.addView(line);
	}

	/**
	 * Builds a one-key map; if `put` throws, the error is printed and the map is returned without
	 * that key.
	 */
	static JsonMap createCommand(String title, String value) {
		JsonMap command = new JsonMap();
		try {
			command.put(title, value);
		} catch (JsonError e) {
			e.printStackTrace();
		}

		return command;
	}

	/**
	 * Restarts any running scan and empties `foundDevices` before starting, so results from an
	 * earlier scan are not shown again.
	 */
	final void startDiscovery() {
		if (bluetoothAdapter.isDiscovering()) {
			bluetoothAdapter.cancelDiscovery();
		}

		setProgressBarIndeterminateVisibility(true);
		setTitle(GameUtils.translate("偵測中") + "...");
		showDeviceList(null);

		if (foundDevices == null) {
			foundDevices = new Vector();
		} else {
			foundDevices.clear();
		}

		bluetoothAdapter.startDiscovery();
	}

	/**
	 * The `isClosed` check makes repeat calls no-ops. Being synchronized with `onMessageReceived`
	 * keeps list changes from interleaving.
	 */
	@Override
	public final synchronized void onConnectionClosed(Peer connection) {
		if (connection.isClosed()) {
			return;
		}

		connection.close();
		clients.remove(connection);

		// A client goes back to the device list, while the host re-sends the shorter player list
		// to the remaining clients.
		if (serverSocket == null) {
			// is client
			sendMessage(3, foundDevices);
		} else {
			// is server
			broadcastPlayerList();
		}
	}

	@Override
	public final synchronized void onMessageReceived(Peer connection, String line) {
		try {
			JsonMap command = new JsonMap(line);
			if (!command.isNull("join_game")) {
				// player joins game, add
				connection.setName(command.getString("join_game"));
				// `uuid` is optional; when it is missing the peer still joins with `optString`'s
				// default value.
				connection.setUuid(command.optString("uuid"));
				BTConnectionActivity.this.broadcastPlayerList();
			} else if (!command.isNull("host_name")) {
				// update player list
				deviceList.removeAllViews();
				addPlayerRow(true, command.getString("host_name"));

				// Reads `client_name0`, `client_name1` and so on until the first missing index,
				// which matches how `broadcastPlayerList` numbers them.
				for (int i = 0;; i++) {
					if (command.isNull("client_name" + i)) {
						break;
					}

					addPlayerRow(false, command.getString("client_name" + i));
				}

				addActionButtons();
			} else if (!command.isNull("command")) {
				String action = command.getString("command");

				if (action.equals("start_game")) {
					// start game
					MJ16ViewActivity.connectionList = clients;
					connection.setListener(null);
					clients = null;

					setResult(RESULT_OK);
					finish();
				} else if (action.equals("disconnect")) {
					// server has terminated connections
					onConnectionClosed(connection);

					sendMessage(2, GameUtils.translate("連線失敗"));
				}
			}
		} catch (JsonError e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Code 4 is the enable-Bluetooth request from `onCreate`; refusing it closes the activity
		// as cancelled.
		case 4:
			if (resultCode == Activity.RESULT_OK) {
				initViews();
			} else {
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
			break;
		case 5:
			if (resultCode == Activity.RESULT_OK) {
				discoverableToggle.setChecked(true);
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// load cached uuids of game devices
		pairedDevices = NetImageUtil.loadUuids(this);

		if (MJ16Activity.isSmallScreen && !GameSettings.hideNotificationBar) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(GameSettings.screenOrientation);
		}

		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setTitle(GameUtils.translate("裝置清單"));

		// With no adapter, only the error dialog is shown and `initViews` never runs.
		if ((bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()) != null) {
			if (!bluetoothAdapter.isEnabled()) {
				Intent enableIntent = new Intent(
						BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(enableIntent, 4);
			} else {
				initViews();
			}
		} else {
			AlertDialog.Builder errorDialog = new AlertDialog.Builder(this);
			errorDialog.setTitle(GameUtils.translate("未能啟動藍牙裝置") + "!");
			errorDialog.setPositiveButton(GameUtils.translate("好"),
					new ExitListener(this));
			errorDialog.setCancelable(false);

			errorDialog.create().show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
			// cancel any discovery currently in progress
			if (bluetoothAdapter.isDiscovering()) {
				bluetoothAdapter.cancelDiscovery();
			}
		}

		// unregister receiver
		if (deviceList != null) {
			unregisterReceiver(discoveryReceiver);
		}

		// close all connections
		if (serverSocket != null) {
			try {
				// Closing the server socket makes the blocking `accept` in `run` throw, which ends
				// the accept loop.
				serverSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// After handover `clients` is null, so the game's connections stay open.
		if (clients != null) {
			// close all client connections
			for (int i = 0; i < clients.size(); i++) {
				Peer connect = (Peer) clients.elementAt(i);
				connect.close();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handled = true;

			// With no peers the back key cancels at once; with peers it asks for confirmation
			// first.
			if (clients.size() == 0) {
				setResult(Activity.RESULT_CANCELED);
				finish();
			} else if (clients.size() > 0) {
				AlertDialog.Builder confirmDialog = new AlertDialog.Builder(this);
				confirmDialog
						.setMessage(GameUtils.translate("取消連線") + "?");
				confirmDialog.setPositiveButton(
						GameUtils.translate("是"),
						new FinishDialogListener(this));

				confirmDialog.setNegativeButton(
						GameUtils.translate("否"), new CancelDialogListener(this));

				confirmDialog.create().show();
			}
		} else {
			// The search key is consumed so it does nothing on this screen.
			if (keyCode == KeyEvent.KEYCODE_SEARCH) {
				handled = true;
			} else {
				handled = super.onKeyDown(keyCode, event);
			}
		}

		return handled;
	}

	@Override
	public void run() {
		BluetoothSocket socket = null;

		try {
			if (bluetoothAdapter.isDiscovering()) {
				sendMessage(3, foundDevices);
			}

			// Create a new server socket and wait for connections
			serverSocket = bluetoothAdapter
					.listenUsingRfcommWithServiceRecord("BTMahjong", APP_UUID);
			while (true) {
				socket = serverSocket.accept();
				// A local copy is read because the UI thread may set `clients` to null at game
				// start; null counts the same as full.
				Vector c = clients;
				if (c != null && c.size() < maxClients) {
					// new connection
					Message msg = new Message();
					// Code 1 passes the raw socket to the UI thread, which sets up the peer there.
					msg.what = 1;
					msg.obj = socket;

					handler.sendMessage(msg);
				} else {
					// already full
					JsonMap command = createCommand("command", "disconnect");
					try {
						try {
							socket.getOutputStream().write(
									(command.toString() + "\r\n").getBytes());
						} finally {
							socket.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();

			// close all client connections
			if (clients != null) {
				for (int i = 0; i < clients.size(); i++) {
					Peer connection = (Peer) clients.elementAt(i);
					connection.close();
				}
				clients.removeAllElements();

				sendMessage(2, GameUtils.translate("已取消"));
				sendMessage(3, foundDevices);
			}
			// Resetting to null puts the activity back on the client path for every role check.
			serverSocket = null;
		}
	}
}
