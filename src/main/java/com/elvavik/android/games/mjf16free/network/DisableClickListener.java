package com.elvavik.android.games.mjf16free.network;

import android.view.View;

final class DisableClickListener implements View.OnClickListener {
	final TCPLocalHostConnectionActivity activity;

	DisableClickListener(TCPLocalHostConnectionActivity paramTCPLocalHostConnectionActivity) {
		this.activity = paramTCPLocalHostConnectionActivity;
	}

	public final void onClick(View paramView) {
		// Turns the activity's controls off.
		this.activity.setControlsEnabled(false);
	}
}
