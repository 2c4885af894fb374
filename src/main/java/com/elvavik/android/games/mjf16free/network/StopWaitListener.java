/*
 * Closes the activity's serverSocket when stopping the wait is confirmed. An IOException from
 * close is only printed and never rethrown.
 */
package com.elvavik.android.games.mjf16free.network;

import android.content.DialogInterface;

import java.io.IOException;

final class StopWaitListener implements DialogInterface.OnClickListener {
	final PasswordDialogListener outer;

	StopWaitListener(PasswordDialogListener paramPasswordDialogListener) {
		this.outer = paramPasswordDialogListener;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		try {
			outer.activity.serverSocket.close();
			return;
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
		}
	}
}
