/*
 * Dialog button that finishes the activity without setting a result, so the caller gets the
 * default RESULT_CANCELED unless a result was set earlier.
 */
package com.elvavik.android.games.mjf16free.network;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishDialogListener implements DialogInterface.OnClickListener {
	final Activity activity;

	FinishDialogListener(Activity paramTCPLocalHostConnectionActivity) {
		this.activity = paramTCPLocalHostConnectionActivity;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		this.activity.finish();
	}
}
