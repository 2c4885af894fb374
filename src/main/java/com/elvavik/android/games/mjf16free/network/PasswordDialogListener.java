/*
 * One button that opens one of two dialogs, chosen by whether the activity has a serverSocket.
 * With none, it asks for a password and OK goes to PasswordOkListener. With one, it asks whether
 * to stop waiting and yes goes to StopWaitListener. The negative button does nothing in either
 * case.
 */
package com.elvavik.android.games.mjf16free.network;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elvavik.android.games.mjf16free.GameUtils;

final class PasswordDialogListener implements View.OnClickListener {
	final TCPLocalHostConnectionActivity activity;

	PasswordDialogListener(TCPLocalHostConnectionActivity paramTCPLocalHostConnectionActivity) {
		this.activity = paramTCPLocalHostConnectionActivity;
	}

	public final void onClick(View paramView) {
		Object localObject = new AlertDialog.Builder(this.activity);
		// Only a null serverSocket leads to the password prompt; any non-null socket gets the stop
		// question.
		if (activity.serverSocket == null) {
			((AlertDialog.Builder) localObject).setTitle(GameUtils.translate("設立遊戲密碼(可留空)"));
			EditText localEditText = new EditText(this.activity);
			localEditText.setSingleLine();
			// -1, -1 is MATCH_PARENT both ways, so the field fills a row padded 5 px at the sides
			// and 2 px above and below.
			android.widget.LinearLayout.LayoutParams localLayoutParams =
					new android.widget.LinearLayout.LayoutParams(-1, -1);
			localEditText.setLayoutParams(localLayoutParams);
			LinearLayout localLinearLayout = new LinearLayout(this.activity);
			localLinearLayout.setPadding(5, 2, 5, 2);
			localLinearLayout.addView(localEditText);
			((AlertDialog.Builder) localObject).setView(localLinearLayout);
			((AlertDialog.Builder) localObject)
					.setPositiveButton(GameUtils.translate("好"), new PasswordOkListener(this, localEditText));
			((AlertDialog.Builder) localObject)
					.setNegativeButton(GameUtils.translate("取消"), new PasswordCancelListener(this));
		} else {
			((AlertDialog.Builder) localObject).setTitle(new StringBuilder(String.valueOf(GameUtils
					.translate("停止等候"))).append("?").toString());
			((AlertDialog.Builder) localObject)
					.setPositiveButton(GameUtils.translate("是"), new StopWaitListener(this));
			((AlertDialog.Builder) localObject)
					.setNegativeButton(GameUtils.translate("否"), new StopWaitCancelListener(this));
		}
		((AlertDialog.Builder) localObject).create().show();
	}
}
