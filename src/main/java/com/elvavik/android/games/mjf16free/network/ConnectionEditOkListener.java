/*
 * Saves an edited address entry. The dialog's alias and IP replace the tapped entry in both
 * localAddresses and knownAddresses, each at its old position. The list is then persisted and the
 * rows are refilled.
 */
package com.elvavik.android.games.mjf16free.network;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

final class ConnectionEditOkListener implements DialogInterface.OnClickListener {
	final ConnectionItemLongClickListener outer;
	private final EditText aliasField;
	private final EditText ipField;
	private final View view;
	private final LinearLayout layout;

	ConnectionEditOkListener(ConnectionItemLongClickListener paramConnectionItemLongClickListener, EditText paramEditText1,
			EditText paramEditText2, View paramView, LinearLayout paramLinearLayout) {
		this.outer = paramConnectionItemLongClickListener;
		this.aliasField = paramEditText1;
		this.ipField = paramEditText2;
		this.view = paramView;
		this.layout = paramLinearLayout;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// Surrounding spaces, commas and semicolons are removed, so ' a;b,c ' becomes 'abc' and
		// the alias cannot add a field to the ip;alias entry.
		String str1 = this.aliasField.getText().toString().trim().replace(",", "").replace(";", "");
		String str2 = this.ipField.getText().toString().trim().replace(",", "").replace(";", "");
		// The view's tag is the entry's index in localAddresses. The old string found there is the
		// key used to locate the same entry in knownAddresses.
		String str3 = (String) this.outer.activity.localAddresses.elementAt((Integer) this.view.getTag());
		this.outer.activity.localAddresses.remove(str3);
		// The index is read before removal so the new entry goes back into the same slot.
		int i = this.outer.activity.knownAddresses.indexOf(str3);
		this.outer.activity.knownAddresses.remove(str3);
		this.outer.activity.knownAddresses.insertElementAt(new StringBuilder(String.valueOf(str2)).append(";")
				.append(str1).toString(), i);
		// The same string object is put into localAddresses at the tag's index, which keeps the
		// two lists in step.
		this.outer.activity.localAddresses.insertElementAt(
				(String) this.outer.activity.knownAddresses.elementAt(i), (Integer) this.view.getTag());
		paramDialogInterface.dismiss();
		// Persists knownAddresses first, then asks the activity to refill the layout from the
		// updated lists.
		this.outer.activity.saveHostAddresses(this.outer.activity.knownAddresses);
		TCPLocalHostConnectionActivity.fillAddressList(this.outer.activity, this.layout);
	}
}
