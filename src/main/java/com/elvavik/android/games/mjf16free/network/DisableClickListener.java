/*
 * Click handler that calls the activity's startGame with false. The flag is its only difference
 * from EnableClickListener, which passes true.
 */
package com.elvavik.android.games.mjf16free.network;

import android.view.View;

final class DisableClickListener implements View.OnClickListener {
	final TCPLocalHostConnectionActivity activity;

	DisableClickListener(TCPLocalHostConnectionActivity paramTCPLocalHostConnectionActivity) {
		this.activity = paramTCPLocalHostConnectionActivity;
	}

	public final void onClick(View paramView) {
		// The host starts a new game; a guest leaves.
		TCPLocalHostConnectionActivity.startGame(this.activity, false);
	}
}
