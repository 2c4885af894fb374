/*
 * Scrolls the player list's ScrollView to its bottom; as a Runnable it can be posted to run later,
 * after new rows are laid out.
 */
package com.elvavik.android.games.mjf16free.network;

import android.widget.ScrollView;

final class ScrollToBottom implements Runnable {

	final TCPServerConnectionActivity activity;
	
    ScrollToBottom(TCPServerConnectionActivity activity1) {
		activity = activity1;
	}
    
    @Override
    public final void run() {
        activity.playerScroll.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
