/*
 * Prompts for a game password before joining. It shows a single-line field in a padded layout. OK
 * hands the field to GamePasswordOkListener, which joins the address shown on ipAddressButton;
 * cancel does nothing.
 */
package com.elvavik.android.games.mjf16free.network;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elvavik.android.games.mjf16free.GameUtils;

final class GamePasswordDialogListener  implements View.OnClickListener {
	final TCPLocalHostConnectionActivity activity;

	GamePasswordDialogListener(TCPLocalHostConnectionActivity paramTCPLocalHostConnectionActivity) {
		this.activity = paramTCPLocalHostConnectionActivity;
	}

	public final void onClick(View paramView) {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity);
		localBuilder.setTitle(new StringBuilder(String.valueOf(GameUtils.translate("遊戲密碼(如有)"))).append(":").toString());
		// A new field is made on each click, so every prompt starts empty.
		EditText localEditText = new EditText(this.activity);
		localEditText.setSingleLine();
		// -1, -1 is MATCH_PARENT for width and height, so the field fills its padded row.
		LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -1);
		localEditText.setLayoutParams(localLayoutParams);
		LinearLayout localLinearLayout = new LinearLayout(this.activity);
		// Padding is 5 px left and right and 2 px top and bottom.
		localLinearLayout.setPadding(5, 2, 5, 2);
		localLinearLayout.addView(localEditText);
		localBuilder.setView(localLinearLayout);
		localBuilder.setPositiveButton(GameUtils.translate("好"), new GamePasswordOkListener(this, localEditText));
		localBuilder.setNegativeButton(GameUtils.translate("取消"), new GamePasswordCancelListener(this));
		localBuilder.create().show();
	}
}
