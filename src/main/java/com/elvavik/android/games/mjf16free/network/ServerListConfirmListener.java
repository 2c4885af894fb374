/*
 * On OK, posts code 6 with the typed text, untrimmed, as the new address button label; an empty
 * field sets an empty label.
 */
package com.elvavik.android.games.mjf16free.network;

import android.content.DialogInterface;
import android.widget.EditText;

final class ServerListConfirmListener implements DialogInterface.OnClickListener {

	final ServerListClickListener serverListDialog;
	private final EditText nameField;
    ServerListConfirmListener(ServerListClickListener serverListDialog1, EditText nameField1) {
		serverListDialog = serverListDialog1;
		nameField = nameField1;
	}
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TCPServerConnectionActivity.postMessage(serverListDialog.activity, 6, nameField.getText().toString());
    }
}
