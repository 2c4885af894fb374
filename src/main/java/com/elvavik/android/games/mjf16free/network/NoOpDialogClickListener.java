/*
 * Button handler that does nothing, used where a dialog only needs to close, such as declining a
 * server deletion.
 */
package com.elvavik.android.games.mjf16free.network;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener {

	final TCPServerConnectionActivity activity;
	
    NoOpDialogClickListener(TCPServerConnectionActivity activity1) {
		activity = activity1;
	}
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {}
}
