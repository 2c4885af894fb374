/*
 * OK button of the IP address dialog. It posts the edited text to the activity as message code 5,
 * the same code AliasSelectListener uses for a tapped view's text.
 */
package com.elvavik.android.games.mjf16free.network;

import android.content.DialogInterface;
import android.widget.EditText;

final class IpAddressOkListener implements DialogInterface.OnClickListener {
	final IpAddressDialogListener outer;
	private final EditText text;

	IpAddressOkListener(IpAddressDialogListener paramIpAddressDialogListener, EditText paramEditText) {
		this.outer = paramIpAddressDialogListener;
		this.text = paramEditText;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		TCPLocalHostConnectionActivity.postMessage(this.outer.activity, 5, this.text.getText().toString());
	}
}
