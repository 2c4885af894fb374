/*
 * Forwards each click to the activity's startDiscovery; the listener keeps no state besides its
 * activity.
 */
package com.elvavik.android.games.mjf16free.network;

import android.view.View;

final class ScanClickListener implements View.OnClickListener {
	final BTConnectionActivity activity;

	ScanClickListener(BTConnectionActivity activity1) {
		activity = activity1;
	}

	@Override
	public final void onClick(View v) {
		activity.startDiscovery();
	}
}
