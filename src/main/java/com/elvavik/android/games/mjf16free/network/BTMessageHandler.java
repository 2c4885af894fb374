/*
 * Applies the Bluetooth lobby's worker-thread results to BTConnectionActivity on the UI thread,
 * with msg.what choosing the case and msg.obj carrying the socket, text or device list. Unknown
 * codes are ignored.
 */
package com.elvavik.android.games.mjf16free.network;

import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.elvavik.android.games.mjf16free.GameUtils;

import java.util.Vector;

/**
 * The Bluetooth lobby's UI updates: 1 accepted socket, 2 toast, 3 back to the device list.
 */
final class BTMessageHandler extends Handler {
	final BTConnectionActivity activity;

	BTMessageHandler(BTConnectionActivity activity1) {
		activity = activity1;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The connection is added to clients before setListener, so the activity already holds
			// it when its listener is attached.
			ReaderConnection connection = new ReaderConnection((BluetoothSocket) msg.obj);
			activity.clients.add(connection);
			connection.setListener(activity);
			break;
		case 2:
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
			break;
		// Restores the idle lobby: spinner off, buttons re-enabled, and the device list in msg.obj
		// shown again.
		case 3:
			activity.setProgressBarIndeterminateVisibility(false);
			activity.setTitle(GameUtils.translate("裝置清單"));
			activity.hostButton.setText(GameUtils.translate("主持遊戲"));
			activity.hostButton.setEnabled(true);
			activity.scanButton.setEnabled(true);
			activity.discoverableToggle.setEnabled(true);
			activity.showDeviceList((Vector) msg.obj);
			break;
		}
	}
}
