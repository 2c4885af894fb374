/*
 * Negative button of the delete confirmation. It does nothing, so the entry stays and the dialog
 * simply closes.
 */
package com.elvavik.android.games.mjf16free.network;

import android.content.DialogInterface;

final class DeleteNoListener  implements DialogInterface.OnClickListener {
	final DeleteConfirmListener outer;
	DeleteNoListener(DeleteConfirmListener paramDeleteConfirmListener) {
		this.outer = paramDeleteConfirmListener;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
	}
}
