/*
 * Applies, on the handler's thread, the UI and connection changes that other code requests by
 * message code. Codes 1 and 2 register a socket as a connection, 3 shows the hosting key, 4
 * restores the idle screen, 5 shows a toast and 6 sets the address button text. handleMessage is
 * synchronized, so it never runs twice at once on the same handler.
 */
package com.elvavik.android.games.mjf16free.network;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.elvavik.android.games.mjf16free.GameUtils;

import java.net.Socket;

final class ServerMessageHandler extends Handler {

	final TCPServerConnectionActivity activity;
	
    ServerMessageHandler(TCPServerConnectionActivity activity1) {
		activity = activity1;
	}
    
    @Override
    public final synchronized void handleMessage(android.os.Message msg) {
        switch (msg.what) {
        case 1:
        case 2:
            // Both codes wrap the socket in a new connection and hide the background view; only
            // code 1 also fixes seat 0 and the server uuid, which ConnectThread stores before it
            // posts.
            UuidSocketConnection conn = new UuidSocketConnection((Socket)msg.obj);
            activity.connections.add(conn);
            conn.setListener(activity);
            if (msg.what == 1) {
                conn.setSeat(0);
                conn.setUuid(activity.serverUuid);
            }
            activity.bg.setVisibility(View.GONE);
            break;
        case 3:
            activity.setTitle(GameUtils.translate("等待其他裝置連線") + "...");
            activity.hostButton.setText(GameUtils.translate("停止等候"));
            activity.hostButton.setEnabled(true);
            activity.setProgressBarIndeterminateVisibility(false);
            // statusText keeps the key so CopyGameKeyClickListener can copy it.
            activity.statusText = (String)msg.obj;
            activity.hostStatusView.setText("Key: " + (String)msg.obj);
            activity.hostStatusView.setVisibility(View.VISIBLE);
            activity.clipboardBtn.setVisibility(View.VISIBLE);
            break;
        case 4:
            activity.setProgressBarIndeterminateVisibility(false);
            activity.setTitle(GameUtils.translate("連接伺服器"));
            // Clears the player rows and re-enables the address, connect and host buttons, undoing
            // the waiting state set by code 3.
            activity.playerList.removeAllViews();
            activity.bg.setVisibility(View.VISIBLE);
            activity.hostStatusView.setVisibility(View.GONE);
            activity.clipboardBtn.setVisibility(View.GONE);
            activity.ipAddressBtn.setEnabled(true);
            activity.connectButton.setEnabled(true);
            activity.hostButton.setEnabled(true);
            activity.hostButton.setText(GameUtils.translate("主持遊戲"));
            break;
        case 5:
            Toast.makeText(activity, (String)msg.obj, Toast.LENGTH_SHORT).show();
            break;
        case 6: {
            activity.setProgressBarIndeterminateVisibility(false);
            // The address button text set here is what ConnectThread reads as the address to
            // connect to.
            activity.ipAddressBtn.setText((String)msg.obj);
            break;
        }
        }
    }
}
