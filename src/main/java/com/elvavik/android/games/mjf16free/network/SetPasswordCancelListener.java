/*
 * Empty Cancel handler for the host password dialog; the dialog closes and hosting does not start.
 */
package com.elvavik.android.games.mjf16free.network;

import android.content.DialogInterface;

final class SetPasswordCancelListener implements DialogInterface.OnClickListener {

	final HostButtonClickListener hostListener;
	
    SetPasswordCancelListener(HostButtonClickListener hostListener1) {
		hostListener = hostListener1;
	}
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {}
}
