/*
 * Lets the device either host a local TCP game on port 7889 or join one by address, and lists
 * players until the game starts. The address list combines this device's interface addresses with
 * saved ones, persisted as comma-separated entries of the form "address" or "address;alias". As
 * host, a background thread runs the accept loop in run() and passes each accepted socket to the
 * UI handler. Joining clients send a join_game JSON line, and the host answers by broadcasting the
 * player list. A non-null serverSocket marks host mode, and the shared connections vector is set
 * to null once it is handed to MJ16ViewActivity.connectionList.
 */
package com.elvavik.android.games.mjf16free.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvavik.android.games.mjf16free.GameSettings;
import com.elvavik.android.games.mjf16free.GameUtils;
import com.elvavik.android.games.mjf16free.MJ16Activity;
import com.elvavik.android.games.mjf16free.MJ16ViewActivity;
import com.elvavik.android.games.mjf16free.R;
import com.elvavik.android.games.mjf16free.database.GameDatabase;
import com.elvavik.android.games.mjf16free.util.NetImageUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Vector;

import lib.json.JsonMap;
import lib.json.JsonError;

public class TCPLocalHostConnectionActivity
  extends Activity
  implements ConnectionListener, Runnable { private Handler handler = new HostHandlerCallback(this);
  /**
   * Wraps the code and object in a Message and queues it on the handler, so the accept thread and
   * peer callbacks reach HostHandlerCallback; that class decides what each code means.
   */
  private void sendHandlerMessage(int what, Object obj) {
    Message m = new Message(); m.what = what; m.obj = obj; handler.sendMessage(m); }
  
  /**
   * Static entry point through which helper listener classes post to this activity's handler.
   */
  static void postMessage(TCPLocalHostConnectionActivity activity, int what, Object obj) {
    activity.sendHandlerMessage(what, obj);
  }
  
  // Rebuilds the list of selectable addresses; only saved entries can be removed or carry an alias.
  static void fillAddressList(TCPLocalHostConnectionActivity activity, LinearLayout layout) {
    layout.removeAllViews();
    for (int i = 0; i < activity.localAddresses.size(); i++) {
      AliasSelectListener clickListener = new AliasSelectListener(activity);
      LinearLayout item = (LinearLayout)LayoutInflater.from(activity).inflate(R.layout.ip_list_element, null);
      LinearLayout addressItem = (LinearLayout)item.findViewById(R.id.address_item);
      TextView text = (TextView)item.findViewById(R.id.text);
      TextView alias = (TextView)item.findViewById(R.id.alias);
      String[] parts = ((String)activity.localAddresses.elementAt(i)).split(";");
      text.setText(parts[0]);
      addressItem.setBackgroundResource(17301602);
      addressItem.setClickable(true);
      addressItem.setFocusable(true);
      addressItem.setOnClickListener(clickListener);
      Button removeButton = (Button)item.findViewById(R.id.remove);
      // Addresses found only on network interfaces and never saved get no remove button and no
      // alias, and are not given a tag or long-click listener.
      if (!containsAddress(activity.knownAddresses, text.getText().toString())) {
        removeButton.setVisibility(View.GONE);
        alias.setVisibility(View.GONE);
      } else {
        if (parts.length > 1) {
          alias.setText(parts[1]);
          // Swaps the two text sizes so that, for a saved entry, the alias shows in the address's
          // original size and the address in the alias's.
          float textSize = text.getTextSize();
          text.setTextSize(TypedValue.COMPLEX_UNIT_PX, alias.getTextSize());
          alias.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        } else
          alias.setVisibility(View.GONE);
        // The item's tag is the index into localAddresses for the long-click listener, while the
        // remove button's tag is the full stored entry, alias included.
        addressItem.setTag(Integer.valueOf(i));
        addressItem.setLongClickable(true);
        addressItem.setOnLongClickListener(new ConnectionItemLongClickListener(activity, layout));
        removeButton.setTag(activity.localAddresses.elementAt(i));
        removeButton.setOnClickListener(new DeleteConfirmListener(activity, layout));
      }
      layout.addView(item);
      // Adds a separator only between items, never after the last one.
      if (i < activity.localAddresses.size() - 1) {
        LinearLayout separator = new LinearLayout(activity);
        separator.setMinimumHeight(1);
        separator.setBackgroundColor(Color.LTGRAY);
        layout.addView(separator);
      }
    }
  }
  
  /**
   * For a host, the listener is cleared on every peer before start_game is sent, so later traffic
   * no longer reaches this activity. The vector then moves to MJ16ViewActivity.connectionList and
   * the field is nulled, so onDestroy neither sends quit nor closes those peers. For a client,
   * quit goes to the single host connection at index 0, which is then closed.
   */
  static void startGame(TCPLocalHostConnectionActivity activity, boolean restoreGame) {
    if (activity.serverSocket != null) {
      String cmdString = createCommand("command", "start_game").toString();
      for (int i = 0; i < activity.connections.size(); i++) {
        ((Peer)activity.connections.elementAt(i)).setListener(null);
        ((Peer)activity.connections.elementAt(i)).send(cmdString);
      }
      // With connections null, the accept loop in run() also refuses any later client.
      MJ16ViewActivity.connectionList = activity.connections;
      activity.connections = null;
      Intent intent = new Intent();
      intent.putExtra("is_restore_game", restoreGame);
      activity.setResult(RESULT_OK, intent);
      activity.finish();
      return;
    }
    ((Peer)activity.connections.elementAt(0)).send(createCommand("command", "quit").toString());
    activity.onConnectionClosed((Peer)activity.connections.elementAt(0));
  }
  
  // Saved entries may carry an alias after ';'.
  private static boolean containsAddress(Vector list, String ip) { boolean b = false;
    for (int i = 0; (i < list.size()) && (!b); i++) {
      String s = (String)list.elementAt(i);
      b = (s.equals(ip)) || (s.startsWith(ip + ";"));
    }
    return b;
  }
  
  /**
   * Joins the entries with commas under the lookup key "local_host_ip_str"; onCreate splits on ','
   * and skips empty pieces, so an empty vector round-trips as "".
   */
  final void saveHostAddresses(Vector knownAddresses) { String s = "";
    for (int i = 0; i < knownAddresses.size(); i++) {
      if (i > 0) s = s + ",";
      s = s + (String)knownAddresses.elementAt(i);
    }
    GameDatabase.putLookup(this, "local_host_ip_str", s);
  }
  
  AlertDialog alertDialog;
  String password = "";
  /**
   * Serves as the ServerSocket backlog and as the player cap checked in run(): 1 when
   * MJ16Activity.isActive, otherwise 3.
   */
  int maxPlayers = MJ16Activity.isActive ? 1 : 3;
  /**
   * Shared by the UI thread, the accept thread and peer callbacks; it is null after the handoff,
   * which several paths check for.
   */
  Vector connections = new Vector();
  ServerSocket serverSocket;
  TextView identityText;
  private Button helpButton;
  ImageView backgroundImage;
  Button ipAddressButton;
  ImageButton clipboardButton;
  Button hostButton;
  Button connectButton;
  Vector localAddresses = new Vector();
  Vector knownAddresses = new Vector();
  /**
   * Device uuids loaded in onCreate and compared against connected peers' uuids to decide whether
   * Continue is enabled.
   */
  private Vector savedHostAddresses;
  LinearLayout playersLayout;
  /**
   * Appends the label and a 1-pixel divider, then posts the scroll so it runs after layout and the
   * newest row is visible.
   */
  private void addPlayerRow(boolean isHost, String name) { TextView tv = new TextView(this);
    
    tv.setTextColor(Color.WHITE);
    tv.setText((isHost ? GameUtils.translate("主持") : GameUtils.translate("賓客")) + ": " + name);
    tv.setBackgroundResource(17301602);
    tv.setTextSize(20.0F);
    tv.setPadding(4, 10, 4, 10);
    
    LinearLayout ll = new LinearLayout(this);
    ll.setMinimumHeight(1);
    ll.setBackgroundColor(Color.DKGRAY);
    
    playersLayout.addView(tv);
    playersLayout.addView(ll);
    scrollView.post(new ScrollToBottomRunnable(this));
  }
  
  /**
   * Host side: the JSON carries host_name plus client_name0 to client_nameN-1 in connection order,
   * so two guests give client_name0 and client_name1. Clients read the indices until the first
   * missing one.
   */
  private void refreshPlayerList() { playersLayout.removeAllViews();
    JsonMap cmd = createCommand("host_name", GameSettings.playerName);
    addPlayerRow(true, GameSettings.playerName);
    try {
      for (int i = 0; i < connections.size(); i++) { String name = ((Peer)connections.elementAt(i)).getName();
        cmd.put("client_name" + i, name);
        addPlayerRow(false, name); }
      String cmdStr = cmd.toString();
      for (int i = 0; i < connections.size(); i++)
        ((Peer)connections.elementAt(i)).send(cmdStr);
    } catch (JsonError e) {
      e.printStackTrace();
    }
    // The buttons are appended after the rows, so this must run after the list is rebuilt.
    updateActionButtons();
  }
  
  ScrollView scrollView;
  /**
   * Adds nothing when there are no connections. A host gets a Continue button and a new-game
   * button, while a client gets a single leave button.
   */
  private synchronized void updateActionButtons() {
    if (connections.size() > 0) {
      if (serverSocket != null) {
        // Continue is enabled only when exactly the saved peers are back: the counts match and
        // every peer's uuid is in the saved list. For example, with 3 saved and 2 connected it
        // stays disabled.
        boolean foundNewClient = savedHostAddresses.size() == connections.size();
        if (foundNewClient)
          for (int i = 0; i < connections.size(); i++) {
            if (!savedHostAddresses.contains(((Peer)connections.elementAt(i)).getUuid())) {
              foundNewClient = false;
              break;
            }
          }
        Button continueButton = new Button(this);
        continueButton.setText(GameUtils.translate("繼續遊戲"));
        if (foundNewClient) { continueButton.setOnClickListener(new EnableClickListener(this));
        } else
          continueButton.setEnabled(false);
        playersLayout.addView(continueButton);
      }
      Button closeButton = new Button(this);
      closeButton.setText(serverSocket != null ? GameUtils.translate("開始新遊戲") : GameUtils.translate("離開"));
      closeButton.setOnClickListener(new DisableClickListener(this));
      playersLayout.addView(closeButton);
    }
  }
  
  /**
   * UI controls are disabled first, then the server socket is bound on the chosen address. On any
   * exception this posts code 4 with the translated text, then code 3, and returns false.
   */
  final boolean startHosting() { boolean success = true;
    setTitle(GameUtils.translate("等待其他裝置連線"));
    ipAddressButton.setEnabled(false);
    connectButton.setEnabled(false);
    hostButton.setText(GameUtils.translate("停止等候"));
    backgroundImage.setVisibility(View.GONE);
    try { String ip = ipAddressButton.getText().toString();
      // Throws if the text is not a valid address for this device or the port is already bound,
      // which lands in the catch.
      serverSocket = new ServerSocket(7889, maxPlayers, InetAddress.getByName(ip));
      refreshPlayerList();
      // The address is saved only when it is in neither list, so interface addresses are never
      // persisted.
      if ((!containsAddress(localAddresses, ip)) && 
        (!containsAddress(knownAddresses, ip))) {
        knownAddresses.add(ip);
        localAddresses.add(ip);
        saveHostAddresses(knownAddresses);
      }
      // The new thread runs this.run(), the accept loop.
      new Thread(this).start();
    } catch (Exception e) {
      e.printStackTrace();
      sendHandlerMessage(4, GameUtils.translate("錯誤的IP地址"));
      sendHandlerMessage(3, null);
      success = false;
    }
    return success;
  }
  
  /**
   * A JsonError is only printed, so the returned map may lack the key.
   */
  static JsonMap createCommand(String key, String value) { JsonMap cmdJson = new JsonMap();
    try { cmdJson.put(key, value);
    } catch (JsonError e) {
      e.printStackTrace();
    }
    return cmdJson;
  }
  
  /**
   * Connects with a 5-second timeout to port 7889 on the calling thread and registers as listener.
   * It then sends join_game with the player name, password, game name "MJ-161.3A" and device id,
   * which the host checks in onMessageReceived.
   */
  final boolean joinHost(String ip, String password) { boolean success = true;
    Socket socket = null;
    try {
      socket = new Socket();
      socket.connect(new java.net.InetSocketAddress(ip, 7889), 5000);
      SocketConnection connection = new SocketConnection(socket);
      connection.setSeat(0);
      // The connection is added and its listener set before the join is sent, so the host's reply
      // is delivered here and startGame's index 0 refers to it.
      connections.add(connection);
      connection.setListener(this);
      JsonMap cmdJson = createCommand("join_game", GameSettings.playerName);
      try { cmdJson.put("password", password);
        cmdJson.put("game_name", "MJ-161.3A");
        cmdJson.put("uuid", MJ16Activity.deviceId);
      }
      catch (JsonError e) {
        e.printStackTrace();
      }
      connection.send(cmdJson.toString());
      
      setTitle(GameUtils.translate("已連線的玩家"));
      ipAddressButton.setEnabled(false);
      connectButton.setEnabled(false);
      hostButton.setEnabled(false);
      backgroundImage.setVisibility(View.GONE);
      // Unlike startHosting, only knownAddresses is checked before saving.
      if (!containsAddress(knownAddresses, ip)) {
        knownAddresses.add(ip);
        localAddresses.add(ip);
        saveHostAddresses(knownAddresses);
      }
    } catch (IOException e) {
      e.printStackTrace();
      // The socket is non-null here whenever connect or the wrapper failed, so it is closed before
      // the failure codes 4 and 3 are posted.
      if (socket != null) {
        try {
          socket.close();
        } catch (IOException e2) {
          e2.printStackTrace();
        }
      }
      sendHandlerMessage(4, GameUtils.translate("連線失敗"));
      sendHandlerMessage(3, null);
      success = false;
    }
    return success;
  }
  
  @Override
  public final synchronized void onConnectionClosed(Peer connection) {
    // The isClosed guard makes repeat calls for the same peer a no-op, for example a disconnect
    // command followed by a close callback. A client then posts code 3, and a host rebuilds and
    // rebroadcasts the player list.
    if (!connection.isClosed()) {
      connection.close();
      // After the handoff, connections is null and only the peer itself is closed.
      if (connections != null) { connections.remove(connection);
        if (serverSocket == null) {
          sendHandlerMessage(3, null);
        } else
          refreshPlayerList();
      }
    }
  }
  
  @Override
  public final synchronized void onMessageReceived(Peer connection, String message) { try { JsonMap cmd = new JsonMap(message);
      if (!cmd.isNull("join_game")) {
        // The password must equal the identity text shown on the host, and the game name must be
        // "MJ-161.3A". Otherwise the peer gets disconnect and is closed.
        if ((cmd.getString("password").equals(identityText.getText().toString())) && (cmd.getString("game_name").equals("MJ-161.3A"))) {
          connection.setName(cmd.getString("join_game"));
          // optString lets a join without a uuid still be accepted.
          connection.setUuid(cmd.optString("uuid"));
          refreshPlayerList();
        } else {
          connection.send(createCommand("command", "disconnect").toString());
          onConnectionClosed(connection);
        }
      } else if (!cmd.isNull("host_name")) {
        // A client rebuilds its list from the host's broadcast, reading client_name0, client_name1
        // and so on until an index is missing.
        playersLayout.removeAllViews();
        addPlayerRow(true, cmd.getString("host_name"));
        for (int i = 0; !cmd.isNull("client_name" + i); i++)
          addPlayerRow(false, cmd.getString("client_name" + i));
        updateActionButtons();
      } else if (!cmd.isNull("command")) {
        String command = cmd.getString("command");
        // The client side of the handoff mirrors startGame, but without the is_restore_game extra.
        if (command.equals("start_game")) {
          connection.setListener(null);
          MJ16ViewActivity.connectionList = connections;
          connections = null;
          setResult(RESULT_OK);
          finish();
        } else if (command.equals("disconnect")) {
          onConnectionClosed(connection);
          sendHandlerMessage(4, GameUtils.translate("連線失敗"));
        } else if (command.equals("quit"))
          onConnectionClosed(connection);
      }
    } catch (JsonError e) {
      e.printStackTrace();
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    
    // Loaded before any peer connects, since updateActionButtons compares against it.
    savedHostAddresses = NetImageUtil.loadUuids(this);
    
    if ((MJ16Activity.isSmallScreen) && (!GameSettings.hideNotificationBar)) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    } else
      setRequestedOrientation(GameSettings.screenOrientation);
    requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
    sendHandlerMessage(3, null);
    setContentView(R.layout.tcp_connection_activity);
    
    Bitmap bmp = NetImageUtil.loadAssetBitmap(this, "images/connect.png");
    
    backgroundImage = ((ImageView)findViewById(R.id.bg));
    backgroundImage.setImageBitmap(bmp);
    
    helpButton = ((Button)findViewById(R.id.help));
    helpButton.setText(GameUtils.translate("幫助"));
    helpButton.setOnClickListener(new OpenManualListener(this));
    
    identityText = ((TextView)findViewById(R.id.identity));
    ipAddressButton = ((Button)findViewById(R.id.ip_address));
    
    playersLayout = ((LinearLayout)findViewById(R.id.players));
    
    bmp = NetImageUtil.loadAssetBitmap(this, "images/clipboard.png");
    clipboardButton = ((ImageButton)findViewById(R.id.clipboard_btn));
    clipboardButton.setImageBitmap(bmp);
    clipboardButton.setOnClickListener(new CopyPasswordListener(this));
    
    scrollView = ((ScrollView)playersLayout.getParent());
    
    hostButton = ((Button)findViewById(R.id.host));
    hostButton.setText(GameUtils.translate("主持遊戲"));
    hostButton.setOnClickListener(new PasswordDialogListener(this));
    
    connectButton = ((Button)findViewById(R.id.connect));
    connectButton.setText(GameUtils.translate("連線"));
    connectButton.setOnClickListener(new GamePasswordDialogListener(this));
    
    ((TextView)findViewById(R.id.ip_label)).setText(GameUtils.translate("IP地址") + ":");
    try
    {
      // Takes only the first address of each interface and skips loopback ones, so enumeration
      // order sets the default selection.
      Enumeration en = NetworkInterface.getNetworkInterfaces();
      while (en.hasMoreElements()) {
        NetworkInterface intf = (NetworkInterface)en.nextElement();
        Enumeration enumIpAddr = intf.getInetAddresses();
        if (enumIpAddr.hasMoreElements()) { InetAddress inetAddress = (InetAddress)enumIpAddr.nextElement();
          if (!inetAddress.isLoopbackAddress()) {
            localAddresses.add(inetAddress.getHostAddress());
          }
        }
      }
    } catch (java.net.SocketException e) { e.printStackTrace();
    }
    // Saved addresses are appended only when an interface address exists. Otherwise a
    // non-cancelable dialog offers only the ExitListener button.
    if (localAddresses.size() > 0) {
      String[] knownAddresses = 
          GameDatabase.getLookup(this, "local_host_ip_str", "").split(",");
      for (int i = 0; i < knownAddresses.length; i++) {
        if (!knownAddresses[i].equals("")) {
          this.knownAddresses.add(knownAddresses[i]);
          localAddresses.add(knownAddresses[i]);
        }
      }
      
      // The first element is always an interface address, since saved entries are appended after
      // those.
      ipAddressButton.setText((CharSequence)localAddresses.firstElement());
      ipAddressButton.setOnClickListener(new IpAddressDialogListener(this));
    } else {
      AlertDialog.Builder b = new AlertDialog.Builder(this);
      b.setTitle(GameUtils.translate("沒有可用連線"));
      b.setPositiveButton(GameUtils.translate("好"), new ExitListener(this));
      b.setCancelable(false);
      b.create().show();
    }
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Closing the socket makes the blocked accept() throw, which ends the loop in run().
    if ((serverSocket != null) && (!serverSocket.isClosed())) {
      try {
        serverSocket.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    // Non-null only when no handoff happened; each remaining peer is sent quit and then closed.
    if (connections != null) {
      String cmdString = createCommand("command", "quit").toString();
      for (int i = 0; i < connections.size(); i++) {
        Peer connection = (Peer)connections.elementAt(i);
        connection.send(cmdString);
        connection.close();
      }
    }
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean handled = false;
    switch (keyCode) {
    case KeyEvent.KEYCODE_BACK: 
      // With peers connected, Back asks for confirmation; with none, it falls through to the
      // default handling.
      if (connections.size() > 0) {
        handled = true;
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setMessage(GameUtils.translate("取消連線") + "?");
        b.setPositiveButton(GameUtils.translate("是"), new FinishDialogListener(this));
        
        b.setNegativeButton(GameUtils.translate("否"), new CancelDialogListener(this));
        b.create().show();
      }
      break;
    // Key code 84 is consumed without action.
    case 84: 
      handled = true;
    }
    
    if (!handled) {
      handled = super.onKeyDown(keyCode, event);
    }
    return handled;
  }
  
  @Override
  public void run()
  {
    // Loops until the socket is closed, then nulls serverSocket so later code treats this activity
    // as no longer hosting.
    while (!serverSocket.isClosed()) {
      try {
        Socket socket = serverSocket.accept();
        // A local copy is checked, because the UI thread can set connections to null at any time.
        Vector conns = connections;
        if ((conns != null) && (conns.size() < maxPlayers)) {
          // The accepted socket goes to the handler to be set up on the UI thread.
          sendHandlerMessage(1, socket);
        } else {
          // The table is full: tell the extra client to go away.
          JsonMap cmdJson = createCommand("command", "disconnect");
          try {
            try {
              // No Peer exists for this socket, so the command is written directly as one
              // CRLF-terminated line before closing.
              socket.getOutputStream().write((cmdJson + "\r\n").toString().getBytes());
            } finally {
              socket.close();
            }
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      } catch (IOException e) {
        // accept() throws once serverSocket is closed, for example by onDestroy. If no handoff
        // happened, every peer gets quit, the list is cleared, and codes 4 and 3 are posted.
        if (connections != null) {
          String cmdString = createCommand("command", "quit").toString();
          for (int i = 0; i < connections.size(); i++) {
            Peer connection = (Peer)connections.elementAt(i);
            connection.send(cmdString);
            connection.close();
          }
          connections.removeAllElements();
          sendHandlerMessage(4, GameUtils.translate("已取消"));
          sendHandlerMessage(3, null);
        }
      }
    }
    serverSocket = null;
  }
}
