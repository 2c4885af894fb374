package com.elvavik.android.games.mjf16free.network;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.elvavik.android.games.mjf16free.GameUtils;

import java.net.Socket;

/**
 * Runs the LAN lobby's UI updates on the UI thread. Codes: 1 accepted socket, 2 the game password,
 * 3 back to idle, 4 toast, 5 the address on the button.
 */
final class HostHandlerCallback extends Handler {
	final TCPLocalHostConnectionActivity activity;

	HostHandlerCallback(TCPLocalHostConnectionActivity activity1) {
		activity = activity1;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// A host-side connection keeps seat -1; the guest's own end takes seat 0.
			SocketConnection conn = new SocketConnection((Socket) msg.obj);
			conn.setSeat(-1);
			activity.connections.add(conn);
			conn.setListener(activity);
			break;
		case 2:
			// The bare password: joiners' passwords are compared with this text.
			activity.password = (String) msg.obj;
			activity.identityText.setText(activity.password);
			activity.identityText.setVisibility(View.VISIBLE);
			activity.clipboardButton.setVisibility(View.VISIBLE);
			break;
		case 3:
			activity.setProgressBarIndeterminateVisibility(false);
			activity.setTitle(GameUtils.translate("連線"));
			activity.playersLayout.removeAllViews();
			activity.backgroundImage.setVisibility(View.VISIBLE);
			activity.identityText.setVisibility(View.GONE);
			activity.clipboardButton.setVisibility(View.GONE);
			activity.ipAddressButton.setEnabled(true);
			activity.connectButton.setEnabled(true);
			activity.hostButton.setEnabled(true);
			activity.hostButton.setText(GameUtils.translate("主持遊戲"));
			break;
		case 4:
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
			break;
		case 5:
			activity.ipAddressButton.setText(msg.obj.toString());
			break;
		}
	}
}
