/*
 * Click handler that calls the activity's startGame with true. The flag is its only difference
 * from DisableClickListener, which passes false.
 */
package com.elvavik.android.games.mjf16free.network;

import android.view.View;

final class EnableClickListener implements View.OnClickListener {
	final TCPLocalHostConnectionActivity activity;

	EnableClickListener(TCPLocalHostConnectionActivity paramTCPLocalHostConnectionActivity) {
		this.activity = paramTCPLocalHostConnectionActivity;
	}

	public final void onClick(View paramView) {
		// Resumes the saved game with the same guests.
		TCPLocalHostConnectionActivity.startGame(this.activity, true);
	}
}
