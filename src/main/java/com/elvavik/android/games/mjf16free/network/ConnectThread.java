package com.elvavik.android.games.mjf16free.network;

import com.elvavik.android.games.mjf16free.GameSettings;
import com.elvavik.android.games.mjf16free.GameUtils;
import com.elvavik.android.games.mjf16free.MJ16Activity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Runs off the UI thread because connect and readLine block. The result reaches the UI only
 * through posted handler codes.
 */
final class ConnectThread extends Thread {

	final TCPServerConnectionActivity activity;
	private final String secret;
	
    ConnectThread(TCPServerConnectionActivity activity1, String secret1) {
		activity = activity1;
		secret = secret1;
	}
    
    @Override
    public final void run() {
        Socket socket = new Socket();
        try {
            String addr = activity.addressButton.getText().toString();
            // "<default>" is replaced by the built-in host. The port is 7890 and the connect
            // timeout is 5000 ms.
            socket.connect(new InetSocketAddress(addr.equals("<default>") ? "s1.game-server.example" : addr, 7890), 5000);
            InputStream is = socket.getInputStream();
            OutputStream os = socket.getOutputStream();

            lib.json.JsonMap json = new lib.json.JsonMap();
            json.put("identity", activity.accessToken == null ? "guest" : activity.accessToken);
            json.put("name", GameSettings.playerName);
            json.put("uuid", MJ16Activity.deviceId);
            // Each message is one UTF-8 line ending in CRLF. The reply is read back as one line
            // with activity.readLine.
            os.write((json.toString() + "\r\n").getBytes("UTF-8"));

            json = new lib.json.JsonMap(activity.readLine(is));
            activity.localIdentity = json.getString("identity");
            activity.serverUuid = json.getString("uuid");

            json = new lib.json.JsonMap();
            json.put("host", "MJ-161.3A");
            json.put("secret", secret);
            // For example, 3 allowed clients sends a limit of 4.
            json.putInt("limit", activity.maxClients + 1);
            os.write((json.toString() + "\r\n").getBytes("UTF-8"));

            // add to address book
            if (!TCPServerConnectionActivity.containsAddress(activity.addressHistory, addr) && !TCPServerConnectionActivity.containsAddress(activity.savedAddresses, addr)) {
                activity.savedAddresses.add(addr);
                activity.addressHistory.add(addr);
                activity.saveAddresses(activity.savedAddresses);
            }

            // For example, the key shows as "abc@ID", or just "ID" when the secret is empty. Code
            // 3 is posted before code 2.
            TCPServerConnectionActivity.postMessage(activity, 3, (secret.equals("") ? "" : secret + "@") + activity.localIdentity);
            TCPServerConnectionActivity.postMessage(activity, 2, socket);
        } catch (Exception e) {
            // The failure toast appears only if the socket was still open. Code 4 resets the UI
            // either way.
            if (!socket.isClosed()) {
                try { socket.close(); } catch (IOException e1) {}
                TCPServerConnectionActivity.postMessage(activity, 5, GameUtils.translate("連線失敗"));
            }
            TCPServerConnectionActivity.postMessage(activity, 4, null);
            e.printStackTrace();
        }
    }
}
