/*
 * Empty handler for the server list's Cancel button; the dialog closes by itself and the address
 * button keeps its text.
 */
package com.elvavik.android.games.mjf16free.network;

import android.content.DialogInterface;

final class ServerListCancelListener implements DialogInterface.OnClickListener {

	final ServerListClickListener serverListDialog;
	
    ServerListCancelListener(ServerListClickListener serverListDialog1) {
		serverListDialog = serverListDialog1;
	}
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {}
}
