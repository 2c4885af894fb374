/*
 * Dialog button that closes the activity and reports RESULT_CANCELED to the activity that started
 * it for a result.
 */
package com.elvavik.android.games.mjf16free.network;

import android.app.Activity;
import android.content.DialogInterface;

final class ExitListener implements DialogInterface.OnClickListener {
	final Activity activity;

	ExitListener(Activity paramTCPLocalHostConnectionActivity) {
		this.activity = paramTCPLocalHostConnectionActivity;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// It is set before finish() so the caller receives it.
		this.activity.setResult(Activity.RESULT_CANCELED);
		// finish() returns at once, and the platform tears the activity down afterwards.
		this.activity.finish();
	}
}
