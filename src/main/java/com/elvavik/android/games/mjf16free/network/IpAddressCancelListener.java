/*
 * Negative button of the IP address dialog. It does nothing, so the typed address is dropped and
 * nothing is posted.
 */
package com.elvavik.android.games.mjf16free.network;

import android.content.DialogInterface;

final class IpAddressCancelListener implements DialogInterface.OnClickListener {
	final IpAddressDialogListener outer;
	IpAddressCancelListener(IpAddressDialogListener paramIpAddressDialogListener) {
		this.outer = paramIpAddressDialogListener;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
	}
}
