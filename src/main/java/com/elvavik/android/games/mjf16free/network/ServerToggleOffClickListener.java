package com.elvavik.android.games.mjf16free.network;

import android.view.View;

/**
 * Click listener that starts a new game as host, or leaves as guest (startGame with false).
 */
final class ServerToggleOffClickListener implements View.OnClickListener {

	final TCPServerConnectionActivity activity;
	
    ServerToggleOffClickListener(TCPServerConnectionActivity activity1) {
		activity = activity1;
	}
    
    @Override
    public final void onClick(View v) {
        TCPServerConnectionActivity.startGame(activity, false);
    }
}
