/*
 * Asks for confirmation before deleting a saved server. On yes, DeleteServerConfirmListener
 * removes the entry identified by the clicked view's tag and redraws the given layout; on no
 * nothing changes. The clicked view and layout are captured now for use when the dialog answers.
 */
package com.elvavik.android.games.mjf16free.network;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;

import com.elvavik.android.games.mjf16free.GameUtils;

final class DeleteServerClickListener implements View.OnClickListener {

	final TCPServerConnectionActivity activity;
	private final LinearLayout serverLayout;
	
    DeleteServerClickListener(TCPServerConnectionActivity activity1,
    		LinearLayout layout) {
		activity = activity1;
		serverLayout = layout;
	}
    
    @Override
    public final void onClick(View v) {
        AlertDialog.Builder deleteAddressDialog = new AlertDialog.Builder(activity);
        deleteAddressDialog.setMessage(GameUtils.translate("確定刪除") + "?");
        deleteAddressDialog.setPositiveButton(GameUtils.translate("是"), new DeleteServerConfirmListener(this, v, serverLayout));
        deleteAddressDialog.setNegativeButton(GameUtils.translate("否"), new NoOpDialogClickListener(activity));
        deleteAddressDialog.create().show();
    }
}
