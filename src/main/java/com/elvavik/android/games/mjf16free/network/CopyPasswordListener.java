/*
 * Copies the activity's password to the system clipboard and posts a translated notice to the
 * activity as message code 4.
 */
package com.elvavik.android.games.mjf16free.network;

import android.text.ClipboardManager;
import android.view.View;

import com.elvavik.android.games.mjf16free.GameUtils;

final class CopyPasswordListener implements View.OnClickListener {
	final TCPLocalHostConnectionActivity activity;

	CopyPasswordListener(TCPLocalHostConnectionActivity paramTCPLocalHostConnectionActivity) {
		this.activity = paramTCPLocalHostConnectionActivity;
	}

	public final void onClick(View paramView) {
		ClipboardManager localClipboardManager =

		(ClipboardManager) activity.getSystemService("clipboard");
		localClipboardManager.setText(this.activity.password);
		TCPLocalHostConnectionActivity.postMessage(this.activity, 4, GameUtils.translate("密碼已傳送至剪貼簿"));
	}
}
