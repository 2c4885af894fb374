/*
 * Stops hosting: sends a quit command to the first connection, reports that connection closed to
 * the activity, then posts code 4 to restore the idle screen. It needs at least one connection,
 * which HostButtonClickListener checked before showing the dialog.
 */
package com.elvavik.android.games.mjf16free.network;

import android.content.DialogInterface;

final class StopWaitingConfirmListener implements DialogInterface.OnClickListener {

	final HostButtonClickListener hostListener;
	
    StopWaitingConfirmListener(HostButtonClickListener hostListener1) {
		hostListener = hostListener1;
	}
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Peer p = hostListener.activity.connections.firstElement();
        p.send(TCPServerConnectionActivity.buildCommand("command", "quit").toString());
        hostListener.activity.onConnectionClosed(hostListener.activity.connections.firstElement());
        TCPServerConnectionActivity.postMessage(hostListener.activity, 4, null);
    }
}
