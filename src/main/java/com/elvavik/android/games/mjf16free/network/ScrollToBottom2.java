package com.elvavik.android.games.mjf16free.network;

import android.view.View;

final class ScrollToBottom2 implements Runnable {
	final BTConnectionActivity activity;

	ScrollToBottom2(BTConnectionActivity activity1) {
		activity = activity1;
	}

	@Override
	public final void run() {
		activity.scrollView.fullScroll(View.FOCUS_DOWN);
	}
}
