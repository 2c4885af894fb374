package com.elvavik.android.games.mjf16free.network;

import android.view.View;

/** A device row carries its address as tag. */
final class DeviceClickListener implements View.OnClickListener {
	final BTConnectionActivity activity;

	DeviceClickListener(BTConnectionActivity activity1) {
		activity = activity1;
	}

	@Override
	public final void onClick(View v) {
		activity.connectToDevice((String) v.getTag());
	}
}
