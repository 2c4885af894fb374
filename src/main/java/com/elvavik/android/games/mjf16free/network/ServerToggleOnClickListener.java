package com.elvavik.android.games.mjf16free.network;

import android.view.View;

/**
 * Click listener that resumes the saved game (startGame with true).
 */
final class ServerToggleOnClickListener implements View.OnClickListener {

	final TCPServerConnectionActivity activity;
	
    ServerToggleOnClickListener(TCPServerConnectionActivity activity1) {
		activity = activity1;
	}
    
    @Override
    public final void onClick(View v) {
        TCPServerConnectionActivity.startGame(activity, true);
    }
}
