/*
 * Positive button of the delete confirmation. It removes the row's entry, keyed by the clicked
 * view's tag, from knownAddresses and localAddresses. It then refills the given layout and
 * persists knownAddresses through saveHostAddresses.
 */
package com.elvavik.android.games.mjf16free.network;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

final class DeleteYesListener implements DialogInterface.OnClickListener {
	final DeleteConfirmListener outer;
	private final View view;
	private final LinearLayout layout;

	/**
	 * The view and layout come from DeleteConfirmListener, which received the click on that row.
	 */
	DeleteYesListener(DeleteConfirmListener paramDeleteConfirmListener, View paramView, LinearLayout paramLinearLayout) {
		this.outer = paramDeleteConfirmListener;
		this.view = paramView;
		this.layout = paramLinearLayout;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		this.outer.activity.knownAddresses.remove(this.view.getTag());
		this.outer.activity.localAddresses.remove(this.view.getTag());
		TCPLocalHostConnectionActivity.fillAddressList(this.outer.activity, this.layout);
		this.outer.activity.saveHostAddresses(this.outer.activity.knownAddresses);
	}
}
