/*
 * Negative button of the connection edit dialog. Cancelling throws away the edited alias and IP
 * and leaves both address lists as they were.
 */
package com.elvavik.android.games.mjf16free.network;

import android.content.DialogInterface;

final class ConnectionEditCancelListener implements DialogInterface.OnClickListener {
	final ConnectionItemLongClickListener outer;

	ConnectionEditCancelListener(ConnectionItemLongClickListener paramConnectionItemLongClickListener) {
		this.outer = paramConnectionItemLongClickListener;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.cancel();
	}
}
