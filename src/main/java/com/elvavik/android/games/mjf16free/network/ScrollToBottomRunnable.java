/*
 * Scrolls the activity's scrollView to its bottom. fullScroll touches a view, so this runnable
 * must run on the UI thread.
 */
package com.elvavik.android.games.mjf16free.network;

import android.view.View;

final class ScrollToBottomRunnable implements Runnable {
	final TCPLocalHostConnectionActivity activity;

	ScrollToBottomRunnable(TCPLocalHostConnectionActivity paramTCPLocalHostConnectionActivity) {
		this.activity = paramTCPLocalHostConnectionActivity;
	}

	@Override
	public final void run() {
		activity.scrollView.fullScroll(View.FOCUS_DOWN);
	}
}
