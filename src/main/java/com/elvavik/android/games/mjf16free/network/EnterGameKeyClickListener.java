/*
 * Shows a dialog with one single-line field for a game key. OK passes the text to activity.connect
 * through GameKeyConfirmListener, and Cancel closes the dialog through a no-op listener. The field
 * is wrapped in a LinearLayout padded by a few pixels so it does not sit on the dialog's edges.
 */
package com.elvavik.android.games.mjf16free.network;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elvavik.android.games.mjf16free.GameUtils;

final class EnterGameKeyClickListener implements View.OnClickListener {

	final TCPServerConnectionActivity activity;
	
    EnterGameKeyClickListener(TCPServerConnectionActivity activity1) {
		activity = activity1;
	}
    
    @Override
    public final void onClick(View v) {
        AlertDialog.Builder passwordDialog = new AlertDialog.Builder(activity);
        passwordDialog.setTitle(GameUtils.translate("請輸入Game Key"));
        final EditText input = new EditText(activity);
        input.setSingleLine();
        input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        LinearLayout parent = new LinearLayout(activity);
        parent.setPadding(5, 2, 5, 2);
        parent.addView(input);
        passwordDialog.setView(parent);
        passwordDialog.setPositiveButton(GameUtils.translate("好"), new GameKeyConfirmListener(this, input));
        passwordDialog.setNegativeButton(GameUtils.translate("取消"), new GameKeyCancelListener(this));
        passwordDialog.create().show();
    }
}
