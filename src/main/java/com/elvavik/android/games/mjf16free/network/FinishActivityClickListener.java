/*
 * Closes the whole connection activity by calling finish when the dialog button it is attached to
 * is pressed.
 */
package com.elvavik.android.games.mjf16free.network;

import android.content.DialogInterface;

final class FinishActivityClickListener implements DialogInterface.OnClickListener {

	final TCPServerConnectionActivity activity;
	
    FinishActivityClickListener(TCPServerConnectionActivity activity1) {
		activity = activity1;
	}
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
