/*
 * Starts hosting, and posts the typed password to the activity as message code 2 only if
 * startHosting returns true.
 */
package com.elvavik.android.games.mjf16free.network;

import android.content.DialogInterface;
import android.widget.EditText;

final class PasswordOkListener implements DialogInterface.OnClickListener {
	final PasswordDialogListener outer;
	private final EditText text;

	PasswordOkListener(PasswordDialogListener paramPasswordDialogListener, EditText paramEditText) {
		this.outer = paramPasswordDialogListener;
		this.text = paramEditText;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// When startHosting returns false, the typed text is dropped and nothing is posted.
		if (this.outer.activity.startHosting())
			TCPLocalHostConnectionActivity.postMessage(this.outer.activity, 2, this.text.getText().toString());
	}
}
