package com.elvavik.android.games.mjf16free.network;

import android.view.View;

import com.elvavik.android.games.mjf16free.GameUtils;

import java.io.IOException;

/**
 * Starts the accept loop (the activity's run) on a thread; a second click stops waiting, which ends
 * the loop and resets the screen.
 */
final class HostClickListener implements View.OnClickListener {
	final BTConnectionActivity activity;

	HostClickListener(BTConnectionActivity activity1) {
		activity = activity1;
	}

	@Override
	public final void onClick(View v) {
		if (activity.serverSocket != null) {
			try { activity.serverSocket.close(); } catch (IOException e) { e.printStackTrace(); }
			return;
		}
		activity.setTitle(GameUtils.translate("等待其他裝置連線"));
		activity.hostButton.setText(GameUtils.translate("停止等候"));
		activity.scanButton.setEnabled(false);
		activity.backgroundImage.setVisibility(View.GONE);
		new Thread(activity).start();
	}
}
