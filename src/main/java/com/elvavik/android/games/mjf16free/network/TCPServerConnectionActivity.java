/*
 * Drives the lobby screen for a TCP network game, where the player picks a server, joins a group,
 * and either hosts or joins as a guest. onCreate builds the UI and loads friend uuids, a stored
 * access token and the saved server list. startConnecting runs connect on a ConnectThread, which
 * does the handshake and hands the socket to the Handler as message 1. UI changes are queued
 * through updateMessage with codes 1, 4 and 5. Server lines arrive in onMessageReceived: group
 * lists rebuild the player list, start_game hands the shared connections vector to
 * MJ16ViewActivity, and admin replies are shown in a dialog. After that handoff connections is
 * null, which onDestroy and onConnectionClosed check.
 */
package com.elvavik.android.games.mjf16free.network;

import static com.elvavik.android.games.mjf16free.GameUtils.translate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvavik.android.games.mjf16free.GameSettings;
import com.elvavik.android.games.mjf16free.MJ16Activity;
import com.elvavik.android.games.mjf16free.MJ16ViewActivity;
import com.elvavik.android.games.mjf16free.R;
import com.elvavik.android.games.mjf16free.database.GameDatabase;
import com.elvavik.android.games.mjf16free.session.BaseSession;
import com.elvavik.android.games.mjf16free.session.HostSession;
import com.elvavik.android.games.mjf16free.util.NetImageUtil;

import lib.json.JsonFormatException;
import lib.json.JsonList;
import lib.json.JsonMap;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.Vector;

public class TCPServerConnectionActivity extends Activity implements ConnectionListener {
	ScrollView playerScroll;
	TextView hostStatusView;
	LinearLayout playerList;
	ImageView bg;
	AlertDialog dialog;
	ImageButton clipboardBtn;
	Button hostButton, connectButton, ipAddressBtn;
	Vector<Peer> connections = new Vector<Peer>();
	/**
	 * Holds the uuids of group members after the first entry, rebuilt on every group message and
	 * matched against friendUuids.
	 */
	Vector playerUuids = new Vector();
	/**
	 * Loaded in onCreate; the resume button is enabled only when it holds exactly the current
	 * players.
	 */
	private Vector friendUuids;
	String statusText = "", serverUuid, localIdentity, accessToken;
	/**
	 * One client slot when MJ16Activity.isActive is set, otherwise three.
	 */
	int maxClients = (MJ16Activity.isActive) ? 1 : 3;
	/**
	 * Reused by readLine and reset at the start of each call.
	 */
	private ByteArrayOutputStream lineBuffer;
	/**
	 * First entry is always "<default>", followed by saved entries, each stored as "address" or
	 * "address;alias".
	 */
	Vector<String> addressHistory = new Vector<String>();
	/**
	 * The entries persisted through saveAddresses; "<default>" is never among them.
	 */
	Vector<String> savedAddresses = new Vector<String>();
	private boolean isAdmin = false;
	
	private Handler handler;
	
	public TCPServerConnectionActivity() {
		lineBuffer = new ByteArrayOutputStream(4096);
		handler = new ServerMessageHandler(this);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//load friend uuids
		friendUuids = NetImageUtil.loadUuids(this);
		
		if (MJ16Activity.isSmallScreen) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(GameSettings.screenOrientation);
		}
		this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		
		// Code 4 is also posted after a failed connect and when the connection list is cleared.
		updateMessage(4, null);
		setContentView(R.layout.tcp_connection_activity);

		Bitmap bmp = NetImageUtil.loadAssetBitmap(this, "images/connect.png");
		bg = (ImageView) findViewById(R.id.bg);
		bg.setImageBitmap(bmp);

		SharedPreferences mPrefs = getSharedPreferences("facebook-session", MODE_PRIVATE);
		try {
			accessToken = mPrefs.getString("access_token", null);
			// The token is stored URL-encoded and stays null when none is saved.
			if (accessToken != null) accessToken = URLDecoder.decode(accessToken, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		hostStatusView = (TextView) findViewById(R.id.identity);
		ipAddressBtn = (Button) findViewById(R.id.ip_address);
		playerList = (LinearLayout) findViewById(R.id.players);
		Button helpButton = (Button) findViewById(R.id.help);
		helpButton.setText(translate("幫助"));
		helpButton.setOnClickListener(new OpenManualClickListener(this));
		bmp = NetImageUtil.loadAssetBitmap(this, "images/clipboard.png");
		clipboardBtn = (ImageButton) findViewById(R.id.clipboard_btn);
		clipboardBtn.setImageBitmap(bmp);
		clipboardBtn.setOnClickListener(new CopyGameKeyClickListener(this));
		// The scroll view is kept so new player rows can be scrolled into view.
		playerScroll = (ScrollView) playerList.getParent();
		hostButton = (Button) findViewById(R.id.host);
		hostButton.setText(translate("主持遊戲"));
		hostButton.setOnClickListener(new HostButtonClickListener(this));
		connectButton = (Button) findViewById(R.id.connect);
		connectButton.setText(translate("連線"));
		connectButton.setOnClickListener(new EnterGameKeyClickListener(this));
		TextView ipAddressLabel = (TextView) findViewById(R.id.ip_label);
		ipAddressLabel.setText(translate("伺服器")+":");

		// "<default>" stands for the built-in server; connect() swaps it for that host.
		addressHistory.add("<default>");
		ipAddressBtn.setText((String)addressHistory.firstElement());
		String ip_str = GameDatabase.getLookup(this, "server_ip_str", "");
		// A stored value of "a,b;home" gives two entries, "a" and "b;home"; empty pieces are
		// skipped.
		String[] ip_arr = ip_str.split(",");
		for (int i = 0; i < ip_arr.length; i++) {
			if (!ip_arr[i].equals("")) {
				savedAddresses.add(ip_arr[i]);
				addressHistory.add(ip_arr[i]);
			}
		}
		
		// The fallback is "<default>", since addressHistory always holds at least that entry here.
		ip_str = GameDatabase.getLookup(this, "def_server_ip", (addressHistory.size() > 0) ? (String)addressHistory.firstElement() : "");
		// A stored default is applied only while it is still listed, so a deleted server is not
		// restored; an alias suffix still matches.
		if (containsAddress(addressHistory, ip_str) || containsAddress(savedAddresses, ip_str)) ipAddressBtn.setText(ip_str);

		ipAddressBtn.setOnClickListener(new ServerListClickListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// connections is null after the game took over, and then no quit is sent here.
		if (connections != null) {
			String str = buildCommand("command", "quit").toString();
			for (int i = 0; i < connections.size(); i++) {
				Peer connection = (Peer)connections.elementAt(i);
				connection.send(str);
				connection.close();
			}
		}
		
		String new_default = ipAddressBtn.getText().toString();
		// Only a listed address is remembered as the next default.
		if (containsAddress(addressHistory, new_default)) GameDatabase.putLookup(this, "def_server_ip", new_default);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (isAdmin) {
			menu.add(0, 0, 0, "Details");
			menu.add(0, 1, 0, "List");
		}
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed = true;
		// Back asks for confirmation only while a connection exists; otherwise it acts normally.
		if (keyCode == KeyEvent.KEYCODE_BACK && connections.size() > 0) {
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setMessage(translate("取消連線")+"?");
			dialogBuilder.setPositiveButton(translate("是"), new FinishActivityClickListener(this));
			dialogBuilder.setNegativeButton(translate("否"), new NoOpDialogClickListener(this));
			AlertDialog dialog = dialogBuilder.create(); 
			dialog.show();
		} else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			// the search key is swallowed
		} else {
			processed = super.onKeyDown(keyCode, event);
		}
		return processed;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// An unknown item id sends a command with an empty value.
		String message = "";
		switch (item.getItemId()) {
		case 0:
			message = "details";
			break;
		case 1:
			message = "lp";
			break;
		}
		JsonMap obj = new JsonMap();
		try {
			obj.put("command", message);
			if (connections.size() > 0) {
				Peer cx = (Peer)connections.firstElement();
				cx.send(obj.toString());
			}
		} catch (JsonFormatException e) {
			e.printStackTrace();
		}
		return true;
	}
	
	/**
	 * Runs on the ConnectThread because every step blocks on the network. Order: guest handshake
	 * out, server handshake in, then the join request. Returns false after posting the failure
	 * messages.
	 */
	final boolean connect(String identity) {
		boolean success = true;
		String secret = "";
		Socket socket = null;
		try {
			socket = new Socket();
			String serverIP = ipAddressBtn.getText().toString();
			// Port 7890 with a 5000 ms connect timeout.
			socket.connect(new InetSocketAddress((serverIP.equals("<default>"))?"game-server.example":serverIP, 7890), 5000);
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
			BufferedWriter out = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF-8"));

			JsonMap handshake = new JsonMap();
			handshake.put("identity", "guest");
			handshake.put("name", GameSettings.playerName);
			handshake.put("uuid", MJ16Activity.deviceId);
			out.write(handshake.toString() + "\r\n");
			out.flush();
			
			// Blocks until the server answers with one JSON line that gives this client's identity
			// and the server uuid.
			handshake = new JsonMap(in.readLine());
			localIdentity = handshake.getString("identity");
			serverUuid = handshake.getString("uuid");
			
			// an identity of the form "secret@identity" carries the join secret
			int secretPos = identity.lastIndexOf("@");
			if (secretPos != -1) {
				secret = identity.substring(0, secretPos);
				identity = identity.substring(secretPos+1);
			}
			
			JsonMap request_obj = new JsonMap();
			request_obj.put("join", "MJ-161.3A");
			request_obj.put("identity", identity);
			request_obj.put("secret", secret);
			out.write(request_obj.toString() + "\r\n");
			out.flush();
			
			setTitle(translate("已連線的玩家"));
			ipAddressBtn.setEnabled(false);
			connectButton.setEnabled(false);
			hostButton.setEnabled(false);

			// A new address is saved only after the join request went out, so failed servers never
			// enter the list.
			if (!containsAddress(savedAddresses, serverIP) && !containsAddress(addressHistory, serverIP)) {
				savedAddresses.add(serverIP);
				addressHistory.add(serverIP);
				saveAddresses(savedAddresses);
			}

			// Message 1 passes the open socket on to the Handler.
			updateMessage(1, socket);
		} catch (Exception e) {
			e.printStackTrace();
			// The socket is closed, then a failure text (5) and the reset code (4) are queued.
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
			updateMessage(5, translate("連線失敗"));
			updateMessage(4, null);
			
			success = false;
		}
		return success;
	}
	
	private void updateMessage(int what, Object obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		handler.sendMessage(msg);
	}

	/**
	 * Lets the listener and thread classes queue UI messages without reaching the private method.
	 */
	static void postMessage(TCPServerConnectionActivity activity, int what, Object obj) {
		activity.updateMessage(what, obj);
	}

	/**
	 * Fills the given layout with the known server addresses.
	 */
	static void fillAddressList(TCPServerConnectionActivity activity, LinearLayout layout) {
		// Rebuilds the list from scratch, one row per addressHistory entry.
		layout.removeAllViews();
		for (int i = 0; i < activity.addressHistory.size(); i++) {
			ServerItemClickListener clickListener = new ServerItemClickListener(activity);
			LinearLayout element = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.ip_list_element, null);
			LinearLayout addressItem = (LinearLayout) element.findViewById(R.id.address_item);
			TextView addressText = (TextView) element.findViewById(R.id.text);
			TextView aliasText = (TextView) element.findViewById(R.id.alias);
			// entries are stored as "address" or "address;alias"
			String[] parts = ((String) activity.addressHistory.elementAt(i)).split(";");
			addressText.setText(parts[0]);
			addressItem.setBackgroundResource(android.R.drawable.list_selector_background);
			addressItem.setClickable(true);
			addressItem.setFocusable(true);
			addressItem.setOnClickListener(clickListener);
			Button removeButton = (Button) element.findViewById(R.id.remove);
			// Remove buttons and aliases appear only for saved entries, so "<default>" always
			// shows without them.
			if (!containsAddress(activity.savedAddresses, addressText.getText().toString())) {
				removeButton.setVisibility(View.GONE);
				aliasText.setVisibility(View.GONE);
			} else {
				if (parts.length > 1) {
					aliasText.setText(parts[1]);
					// The two text sizes are swapped, so the address takes the alias's size and
					// the alias takes the address's.
					float textSize = addressText.getTextSize();
					addressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, aliasText.getTextSize());
					aliasText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				} else {
					aliasText.setVisibility(View.GONE);
				}
				// The tag holds the row index for the long-click listener, while the remove button
				// is tagged with the full stored entry.
				addressItem.setTag(Integer.valueOf(i));
				addressItem.setLongClickable(true);
				addressItem.setOnLongClickListener(new ServerItemLongClickListener(activity, layout));
				removeButton.setTag(activity.addressHistory.elementAt(i));
				removeButton.setOnClickListener(new DeleteServerClickListener(activity, layout));
			}
			layout.addView(element);
			// Dividers go only between rows, never after the last.
			if (i < activity.addressHistory.size() - 1) {
				LinearLayout divider = new LinearLayout(activity);
				divider.setMinimumHeight(1);
				divider.setBackgroundColor(Color.LTGRAY);
				layout.addView(divider);
			}
		}
	}

	/**
	 * As host, starts the game with the connected players; as guest, leaves the group.
	 */
	static void startGame(TCPServerConnectionActivity activity, boolean restoreGame) {
		// A visible host status view marks the host side. The host sends start_game to each peer,
		// detaches the listeners, and passes the list to the game.
		if (activity.hostStatusView.getVisibility() == View.VISIBLE) {
			String str = buildCommand("command", "start_game").toString();
			for (int i = 0; i < activity.connections.size(); i++) {
				((Peer) activity.connections.elementAt(i)).send(str);
				((Peer) activity.connections.elementAt(i)).setListener(null);
			}
			// The first connection takes the first player's uuid, and each further uuid adds the
			// session that connection creates. With three uuids, connections ends up with three
			// entries that share one socket.
			if (activity.playerUuids.size() > 0) {
				((UuidSocketConnection) activity.connections.firstElement()).setUuid((String) activity.playerUuids.firstElement());
				for (int i = 1; i < activity.playerUuids.size(); i++) {
					activity.connections.add(((UuidSocketConnection) activity.connections.firstElement()).createSession((String) activity.playerUuids.elementAt(i)));
				}
			}
			MJ16ViewActivity.connectionList = activity.connections;
			// Nulling the field makes onDestroy skip sending quit and closing the connections now
			// owned by the game.
			activity.connections = null;
			Intent intent = new Intent();
			intent.putExtra("is_restore_game", restoreGame);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			return;
		}
		((Peer) activity.connections.firstElement()).send(buildCommand("command", "quit").toString());
		activity.onConnectionClosed((Peer) activity.connections.firstElement());
	}

	private static boolean containsAddress(Vector addresses, String address) {
		boolean result = false;
		for (int i = 0; i < addresses.size(); i++) {
			String a = (String) addresses.elementAt(i);
			if (a.equals(address) || a.startsWith(address + ";")) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Frames lines like ReaderConnection: CR is dropped, LF ends the line, and end of stream or a
	 * full 32768-byte buffer throws IOException.
	 */
	final String readLine(InputStream in) throws IOException {
		lineBuffer.reset();
		while (true) {
			int b = in.read();
			if (b == -1) {
				throw new IOException("Socket read error.");
			} else if (b == 13) {
				//skip
			} else if (b == 10) {
				String str = "";
				try {
					str = lineBuffer.toString("UTF-8");
				} catch (UnsupportedEncodingException e) {
					throw new IOException("Unsupported Encoding");
				}
				return str;
			} else if (lineBuffer.size() == 32768) {
				throw new IOException("Buffer overflow");
			} else {
				lineBuffer.write(b);
			}
		}
	}

	static void startConnecting(TCPServerConnectionActivity activity, String identity) {
		// Buttons are disabled before the thread starts so a second connect can't begin; failure
		// is reported through posted messages.
		activity.setProgressBarIndeterminateVisibility(true);
		activity.ipAddressBtn.setEnabled(false);
		activity.connectButton.setEnabled(false);
		activity.hostButton.setEnabled(false);
		new ConnectThread(activity, identity).start();
	}

	static boolean isAddressListed(Vector addresses, String address) {
		return containsAddress(addresses, address);
	}

	final void saveAddresses(Vector addresses) {
		String ip_str = "";
		for (int i = 0; i < addresses.size(); i++) {
			// Joins with commas, e.g. ["a", "b;home"] becomes "a,b;home", which onCreate splits
			// back.
			if (i > 0) ip_str += ",";
			ip_str += (String) addresses.elementAt(i);
		}
		GameDatabase.putLookup(this, "server_ip_str", ip_str);
	}

	/**
	 * Adds the resume, start and leave buttons below the player list.
	 */
	private synchronized void addPlayerButtons() {
		if (connections.size() > 0) {
			if (hostStatusView.getVisibility() == View.VISIBLE) {
				// Equal sizes and every player found among friends: friends {A, B} with players
				// {A, B} enables resume, players {A, C} disables it.
				boolean fullPlay = (friendUuids.size() == playerUuids.size());
				if (fullPlay) {
					for (int j = 0; j < playerUuids.size(); j++) {
						if (!friendUuids.contains(playerUuids.elementAt(j))) {
							fullPlay = false;
							break;
						}
					}
				}
				Button resumeGameButton = new Button(this);
				resumeGameButton.setText(translate("繼續遊戲"));
				if (fullPlay) {
					resumeGameButton.setOnClickListener(new ServerToggleOnClickListener(this));
				} else {
					resumeGameButton.setEnabled(false);
				}
				playerList.addView(resumeGameButton);
			}
			Button stopButton = new Button(this);
			// The host gets a new-game button, a guest gets a leave button.
			stopButton.setText((hostStatusView.getVisibility() == View.VISIBLE) ? translate("開始新遊戲") : translate("離開"));
			stopButton.setOnClickListener(new ServerToggleOffClickListener(this));
			playerList.addView(stopButton);
		}
	}

	/**
	 * Builds a one-key JSON object; if put fails the map is returned empty.
	 */
	static JsonMap buildCommand(String key, String value) {
		JsonMap obj = new JsonMap();
		try {
			obj.put(key, value);
		} catch (JsonFormatException e) {
			e.printStackTrace();
		}
		return obj;
	}

	//---------------------------//
	// CONNECTION STATE HANDLERS //
	//---------------------------//
	@Override
	public synchronized void onMessageReceived(Peer cx, String message) {
		try {
			JsonMap obj = new JsonMap(message);
			// In a group list, entry 0 is the host and sets isAdmin, and the later entries are
			// guests.
			if (!obj.isNull("group")) {
				playerList.removeAllViews();
				playerUuids.removeAllElements();
				JsonList group = obj.getList("group");
				for (int i = 0; i < group.length(); i++) {
					JsonMap game_obj = group.getMap(i);
					if (i > 0) {
						// Guest i gets seat HostSession.seatOrder[i-1] when its identity matches
						// this client's.
						if (localIdentity.equals(game_obj.getString("identity"))) BaseSession.currentSeat = HostSession.seatOrder[i-1];
						if (!game_obj.isNull("uuid")) playerUuids.add(game_obj.getString("uuid"));
					} else {
						isAdmin = game_obj.getBoolean("is_admin");
					}
					boolean isHost = (i==0);
					String name = game_obj.getString("name");
					TextView playerName = new TextView(this);
					playerName.setTextColor(Color.WHITE);
					playerName.setText( (isHost?translate("主持"):translate("賓客"))+": "+name);
					playerName.setBackgroundResource(android.R.drawable.list_selector_background);
					playerName.setTextSize(20);
					playerName.setPadding(4, 10, 4, 10);
					LinearLayout lineLayout = new LinearLayout(this);
					lineLayout.setMinimumHeight(1);
					lineLayout.setBackgroundColor(Color.DKGRAY);
					playerList.addView(playerName);
					playerList.addView(lineLayout);
					playerScroll.post(new ScrollToBottom(this));
				}
				// The action buttons appear only once at least one guest has joined.
				if (group.length() > 1) addPlayerButtons();
			} else if (!obj.isNull("command")) {
				String command = obj.getString("command");
				// The guest side of the game start: the connections go to the game view, the
				// listener is detached, and the screen closes.
				if (command.equals("start_game")) {
					MJ16ViewActivity.connectionList = connections;
					cx.setListener(null);
					connections = null;
					
					setResult(Activity.RESULT_OK);
					finish();
				}
			} else if (isAdmin) {
				String arg = "";
				if (!obj.isNull("details")) {
					JsonMap map = obj.getMap("details");
					Iterator it = map.keys();
					while (it.hasNext()) {
						String key = (String) it.next();
						String value = map.getString(key);
						if (key.equals("data_out") || key.equals("data_in")) {
							// Byte counts are shown in millions: 2500000 becomes "2.50M".
							double m = Long.parseLong(value)/1000.0/1000.0;
							arg += key+": "+String.format("%.2f", m)+"M";
						} else {
							arg += key+": "+value;
						}
						arg += "\n";
					}
				} else if (obj.isNull("lp")) {
					return;
				} else {
					JsonList arr = obj.getList("lp");
					for (int i = 0; i < arr.length(); i++) {
						JsonMap item = arr.getMap(i);
						double in = item.getLong("data_in")/1000.0/1000.0;
						double out = item.getLong("data_out")/1000.0/1000.0;
						arg += item.getString("name")+": (in)"+String.format("%.2f", in)+"M (out)"+String.format("%.2f", out)+"M";
						if (!item.isNull("game")) arg += " "+item.getString("game");
						arg += "\n";
					}
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				TextView dataView = new TextView(this);
				dataView.setText(arg);
				builder.setView(dataView);
				builder.setPositiveButton(translate("好"), new DismissDialogClickListener(this));
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		} catch (JsonFormatException e) {
			e.printStackTrace();
		}
	}

	@Override
	public synchronized void onConnectionClosed(Peer cx) {
		// The guard makes a second report for a peer already closed do nothing. Otherwise it shows
		// a notice, closes the peer, and resets the lobby unless the game took over.
		if (!cx.isClosed()) {
			updateMessage(5, translate("連線已中斷"));
			cx.close();
			if (connections != null) {
				connections.removeAllElements();
				updateMessage(4, null);
			}
		}
	}
}
