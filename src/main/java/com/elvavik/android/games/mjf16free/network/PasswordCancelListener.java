/*
 * Negative button of the hosting password prompt. It does nothing, so hosting is not started and
 * no password is posted.
 */
package com.elvavik.android.games.mjf16free.network;

import android.content.DialogInterface;

final class PasswordCancelListener implements DialogInterface.OnClickListener {
	final PasswordDialogListener outer;
	PasswordCancelListener(PasswordDialogListener paramPasswordDialogListener) {
		this.outer = paramPasswordDialogListener;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
	}
}
