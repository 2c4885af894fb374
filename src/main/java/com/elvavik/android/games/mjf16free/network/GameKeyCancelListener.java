/*
 * Empty negative-button handler for the game key dialog; the dialog closes by itself and no
 * connection is attempted.
 */
package com.elvavik.android.games.mjf16free.network;

import android.content.DialogInterface;

final class GameKeyCancelListener implements DialogInterface.OnClickListener {

	final EnterGameKeyClickListener enterKeyDialog;
	
    GameKeyCancelListener(EnterGameKeyClickListener enterKeyDialog1) {
		enterKeyDialog = enterKeyDialog1;
	}
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {}
}
