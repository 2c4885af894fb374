/*
 * Opens ManualActivity from the Bluetooth lobby's help button, naming the page to show in the
 * "doc" extra.
 */
package com.elvavik.android.games.mjf16free.network;

import android.content.Intent;
import android.view.View;

import com.elvavik.android.games.mjf16free.ManualActivity;

final class HelpClickListener implements View.OnClickListener {
	final BTConnectionActivity activity;

	HelpClickListener(BTConnectionActivity activity1) {
		activity = activity1;
	}

	@Override
	public final void onClick(View v) {
		// The "doc" extra picks the Bluetooth manual page.
		Intent intent = new Intent(activity, ManualActivity.class);
		intent.putExtra("doc", "manual_bt");
		activity.startActivity(intent);
	}
}
