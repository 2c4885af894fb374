/*
 * Cancels the alias dialog when its negative button is pressed, leaving addressHistory and
 * savedAddresses unchanged.
 */
package com.elvavik.android.games.mjf16free.network;

import android.content.DialogInterface;

final class EditAliasCancelListener implements DialogInterface.OnClickListener {

	final ServerItemLongClickListener itemListener;
	
    EditAliasCancelListener(ServerItemLongClickListener itemListener1) {
		itemListener = itemListener1;
	}
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
