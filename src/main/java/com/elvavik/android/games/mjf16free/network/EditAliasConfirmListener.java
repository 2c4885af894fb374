/*
 * Saves an edited address and alias for the row whose tag is its index in addressHistory. The
 * record keeps its position in both addressHistory and savedAddresses, and the list is then
 * persisted and redrawn.
 */
package com.elvavik.android.games.mjf16free.network;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

final class EditAliasConfirmListener implements DialogInterface.OnClickListener {

	final ServerItemLongClickListener itemListener;
	private final EditText aliasField;
	private final EditText ipField;
	private final View itemView;
	private final LinearLayout serverLayout;
	
    EditAliasConfirmListener(ServerItemLongClickListener itemListener1,
    		EditText aliasField1, EditText ipField1, View v, LinearLayout layout) {
		itemListener = itemListener1;
		aliasField = aliasField1;
		ipField = ipField1;
		itemView = v;
		serverLayout = layout;
	}
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Semicolons are stripped because ";" separates the address from the alias in a record; an
        // empty alias yields "ip;", which split(";") reads back as a bare address.
        String alias = aliasField.getText().toString().trim().replace(",", "").replace(";", "");
        String ip = ipField.getText().toString().trim().replace(",", "").replace(";", "");

        String record = itemListener.activity.addressHistory.elementAt((Integer)itemView.getTag());
        itemListener.activity.addressHistory.remove(record);
        int index = itemListener.activity.savedAddresses.indexOf(record);
        itemListener.activity.savedAddresses.remove(record);
        // Example: with history ["a", "b;home"], tag 1 and saved ["b;home", "a"], index is 0;
        // entering c and work makes saved ["c;work", "a"] and history ["a", "c;work"].
        itemListener.activity.savedAddresses.insertElementAt(ip + ";" + alias, index);

        record = itemListener.activity.savedAddresses.elementAt(index);
        itemListener.activity.addressHistory.insertElementAt(record, (Integer)itemView.getTag());

        dialog.dismiss();
        itemListener.activity.saveAddresses(itemListener.activity.savedAddresses);

        TCPServerConnectionActivity.fillAddressList(itemListener.activity, serverLayout);
    }
}
