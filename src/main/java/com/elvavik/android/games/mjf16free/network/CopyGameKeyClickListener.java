/*
 * Copies the game key held in activity.statusText, which the handler sets when it shows the
 * hosting key, to the system clipboard through the old text-only ClipboardManager. It then posts
 * code 5 to toast a confirmation.
 */
package com.elvavik.android.games.mjf16free.network;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.elvavik.android.games.mjf16free.GameUtils;

final class CopyGameKeyClickListener implements View.OnClickListener {

	final TCPServerConnectionActivity activity;
	
    CopyGameKeyClickListener(TCPServerConnectionActivity activity1) {
		activity = activity1;
	}
    
    @Override
    public final void onClick(View v) {
        ClipboardManager cm = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(activity.statusText);
        TCPServerConnectionActivity.postMessage(activity, 5, GameUtils.translate("Game Key已傳至剪貼簿"));
    }
}
