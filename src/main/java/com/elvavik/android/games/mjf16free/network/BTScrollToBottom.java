/*
 * Scrolls the activity's scrollView to its bottom edge when run, so it can be handed to a post
 * call.
 */
package com.elvavik.android.games.mjf16free.network;

import android.view.View;

final class BTScrollToBottom implements Runnable {
	final BTConnectionActivity activity;

	BTScrollToBottom(BTConnectionActivity activity1) {
		activity = activity1;
	}

	@Override
	public final void run() {
		activity.scrollView.fullScroll(View.FOCUS_DOWN);
	}
}
