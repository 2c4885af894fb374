package com.elvavik.android.games.mjf16free.network;

import android.view.View;

/** The host starts a new game; a guest leaves. */
final class NewGameListener implements View.OnClickListener {
	final BTConnectionActivity activity;

	NewGameListener(BTConnectionActivity activity1) {
		activity = activity1;
	}

	@Override
	public final void onClick(View v) {
		activity.startGame(false);
	}
}
