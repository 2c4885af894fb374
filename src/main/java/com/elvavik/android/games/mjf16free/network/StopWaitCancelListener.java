/*
 * Negative button of the stop-waiting question. It does nothing, so the activity's serverSocket is
 * left open.
 */
package com.elvavik.android.games.mjf16free.network;

import android.content.DialogInterface;

final class StopWaitCancelListener implements DialogInterface.OnClickListener {
	final PasswordDialogListener outer;

	StopWaitCancelListener(PasswordDialogListener paramPasswordDialogListener) {
		this.outer = paramPasswordDialogListener;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
	}
}
