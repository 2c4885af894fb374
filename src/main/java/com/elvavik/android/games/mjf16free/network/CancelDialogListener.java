package com.elvavik.android.games.mjf16free.network;

import android.content.DialogInterface;

/**
 * Does nothing on purpose, so the dialog just closes.
 */
final class CancelDialogListener implements DialogInterface.OnClickListener {
	final TCPLocalHostConnectionActivity activity;

	CancelDialogListener(TCPLocalHostConnectionActivity paramTCPLocalHostConnectionActivity) {
		this.activity = paramTCPLocalHostConnectionActivity;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
	}
}
