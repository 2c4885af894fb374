/*
 * On the host password dialog's OK button, hands the activity and the typed text to
 * startConnecting, so the host button's owner activity begins hosting.
 */
package com.elvavik.android.games.mjf16free.network;

import android.content.DialogInterface;
import android.widget.EditText;

final class SetPasswordConfirmListener implements DialogInterface.OnClickListener {

	final HostButtonClickListener hostListener;
	private final EditText passwordField;
    SetPasswordConfirmListener(HostButtonClickListener hostListener1, EditText pwField) {
		hostListener = hostListener1;
		passwordField = pwField;
	}
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Passes the typed password unchanged, including when it is empty, to startConnecting.
        TCPServerConnectionActivity.startConnecting(hostListener.activity, passwordField.getText().toString());
    }
}
