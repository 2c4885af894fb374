/*
 * Joins a host using the address currently shown on ipAddressButton and the typed password, which
 * is passed as is even when it is empty.
 */
package com.elvavik.android.games.mjf16free.network;

import android.content.DialogInterface;
import android.widget.EditText;

final class GamePasswordOkListener implements DialogInterface.OnClickListener {
	final GamePasswordDialogListener outer;
	private final EditText text;

	GamePasswordOkListener(GamePasswordDialogListener paramGamePasswordDialogListener, EditText paramEditText) {
		this.outer = paramGamePasswordDialogListener;
		this.text = paramEditText;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// Both values are read when OK is pressed, not when the prompt opened.
		this.outer.activity.joinHost(this.outer.activity.ipAddressButton.getText().toString(), this.text.getText()
				.toString());
	}
}
