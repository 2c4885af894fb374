/*
 * Empty handler for declining to stop waiting; the dialog closes and the existing connection stays
 * open.
 */
package com.elvavik.android.games.mjf16free.network;

import android.content.DialogInterface;

final class StopWaitingCancelListener implements DialogInterface.OnClickListener {

	final HostButtonClickListener hostListener;
	
    StopWaitingCancelListener(HostButtonClickListener hostListener1) {
		hostListener = hostListener1;
	}
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {}
}
