/*
 * Dialog button handler that does nothing when pressed, so the only effect is the dismissal that
 * AlertDialog performs after any button.
 */
package com.elvavik.android.games.mjf16free.network;

import android.app.Activity;
import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final Activity activity;

	CancelDialogListener(Activity paramTCPLocalHostConnectionActivity) {
		this.activity = paramTCPLocalHostConnectionActivity;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
	}
}
