/*
 * Handles the host button in two states. While a connection exists, it asks whether to stop
 * waiting, and on yes StopWaitingConfirmListener closes that connection. Otherwise it asks for an
 * optional game password, which SetPasswordConfirmListener passes to startConnecting. Both dialogs
 * use empty listeners for their negative button, since the dialog closes itself.
 */
package com.elvavik.android.games.mjf16free.network;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elvavik.android.games.mjf16free.GameUtils;

final class HostButtonClickListener implements View.OnClickListener {

	final TCPServerConnectionActivity activity;
	
    HostButtonClickListener(TCPServerConnectionActivity activity1) {
		activity = activity1;
	}
    
    @Override
    public final void onClick(View v) {
        // The size is checked at click time; code 2 posted by ConnectThread is what adds a
        // connection.
        if (activity.connections.size() > 0) {
            AlertDialog.Builder stopWaitingDialog = new AlertDialog.Builder(activity);
            stopWaitingDialog.setMessage(GameUtils.translate("停止等候") + "?");
            stopWaitingDialog.setPositiveButton(GameUtils.translate("是"), new StopWaitingConfirmListener(this));
            stopWaitingDialog.setNegativeButton(GameUtils.translate("否"), new StopWaitingCancelListener(this));
            stopWaitingDialog.create().show();
        } else {
            AlertDialog.Builder passwordDialog = new AlertDialog.Builder(activity);
            passwordDialog.setTitle(GameUtils.translate("設立遊戲密碼(可留空)"));
            // The input sits in a padded LinearLayout so it does not touch the dialog edges; the
            // padding values are pixels.
            final EditText input = new EditText(activity);
            input.setSingleLine();
            input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
            LinearLayout parent = new LinearLayout(activity);
            parent.setPadding(5, 2, 5, 2);
            parent.addView(input);
            passwordDialog.setView(parent);
            passwordDialog.setPositiveButton(GameUtils.translate("好"), new SetPasswordConfirmListener(this, input));
            passwordDialog.setNegativeButton(GameUtils.translate("取消"), new SetPasswordCancelListener(this));
            passwordDialog.create().show();
        }
    }
}
