/*
 * Negative button of the game password prompt. It does nothing, so cancelling closes the prompt
 * and no host is joined.
 */
package com.elvavik.android.games.mjf16free.network;

import android.content.DialogInterface;

final class GamePasswordCancelListener implements DialogInterface.OnClickListener {
	final GamePasswordDialogListener outer;
	GamePasswordCancelListener(GamePasswordDialogListener paramGamePasswordDialogListener) {
		this.outer = paramGamePasswordDialogListener;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
	}
}
