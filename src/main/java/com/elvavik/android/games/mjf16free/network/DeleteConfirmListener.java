/*
 * Asks for confirmation before an address row is deleted. The dialog shows a translated question
 * with positive and negative buttons. Only the positive one, DeleteYesListener, changes anything,
 * and it receives the clicked view and the list layout.
 */
package com.elvavik.android.games.mjf16free.network;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;

import com.elvavik.android.games.mjf16free.GameUtils;

final class DeleteConfirmListener implements View.OnClickListener {
	final TCPLocalHostConnectionActivity activity;
	private final LinearLayout layout;

	DeleteConfirmListener(TCPLocalHostConnectionActivity paramTCPLocalHostConnectionActivity, LinearLayout paramLinearLayout) {
		this.activity = paramTCPLocalHostConnectionActivity;
		this.layout = paramLinearLayout;
	}

	public final void onClick(View paramView) {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity);
		localBuilder.setMessage(new StringBuilder(String.valueOf(GameUtils.translate("\u78BA\u5B9A\u522A\u9664"))).append("?").toString());
		// The clicked view travels on because its tag identifies the entry to remove.
		localBuilder.setPositiveButton(GameUtils.translate("\u662F"), new DeleteYesListener(this, paramView, this.layout));
		localBuilder.setNegativeButton(GameUtils.translate("\u5426"), new DeleteNoListener(this));
		localBuilder.create().show();
	}
}
