/*
 * Passes the typed game key to activity.connect exactly as entered, without trimming, so an empty
 * field or surrounding spaces reach connect unchanged.
 */
package com.elvavik.android.games.mjf16free.network;

import android.content.DialogInterface;
import android.widget.EditText;

final class GameKeyConfirmListener implements DialogInterface.OnClickListener {

	final EnterGameKeyClickListener enterKeyDialog;
	private final EditText keyField;
    GameKeyConfirmListener(EnterGameKeyClickListener enterKeyDialog1, EditText keyField1) {
		enterKeyDialog = enterKeyDialog1;
		keyField = keyField1;
	}
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        enterKeyDialog.activity.connect(keyField.getText().toString());
    }
}
