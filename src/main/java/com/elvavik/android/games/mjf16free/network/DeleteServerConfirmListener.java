/*
 * Deletes the chosen server after confirmation: removes the element equal to the row's tag from
 * savedAddresses and from addressHistory, rebuilds the rows in the layout, then persists
 * savedAddresses. Vector.remove(Object) leaves a list unchanged when no element matches.
 */
package com.elvavik.android.games.mjf16free.network;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

final class DeleteServerConfirmListener implements DialogInterface.OnClickListener {

	final DeleteServerClickListener deleteListener;
	private final View itemView;
	private final LinearLayout serverLayout;
	
    DeleteServerConfirmListener(DeleteServerClickListener deleteListener1,
    		View v, LinearLayout layout) {
		deleteListener = deleteListener1;
		itemView = v;
		serverLayout = layout;
	}
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        deleteListener.activity.savedAddresses.remove(itemView.getTag());
        deleteListener.activity.addressHistory.remove(itemView.getTag());
        TCPServerConnectionActivity.fillAddressList(deleteListener.activity, serverLayout);
        deleteListener.activity.saveAddresses(deleteListener.activity.savedAddresses);
    }
}
