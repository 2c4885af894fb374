package com.elvavik.android.games.mjf16free.network;

import android.view.View;

final class EnableClickListener implements View.OnClickListener {
	final TCPLocalHostConnectionActivity activity;

	EnableClickListener(TCPLocalHostConnectionActivity paramTCPLocalHostConnectionActivity) {
		this.activity = paramTCPLocalHostConnectionActivity;
	}

	public final void onClick(View paramView) {
		// Turns the activity's controls back on.
		this.activity.setControlsEnabled(true);
	}
}
