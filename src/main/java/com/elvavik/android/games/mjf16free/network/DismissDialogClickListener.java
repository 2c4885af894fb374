/*
 * Does nothing on click; an AlertDialog button closes its dialog by itself, so this listener only
 * supplies the button.
 */
package com.elvavik.android.games.mjf16free.network;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {

	final TCPServerConnectionActivity activity;
	
    DismissDialogClickListener(TCPServerConnectionActivity activity1) {
		activity = activity1;
	}
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {}
}
