/*
 * Builds the IP address dialog. A vertical layout holds a scrollable list of saved addresses,
 * filled by fillAddressList, above a single-line field prefilled with the ipAddressButton text. OK
 * posts the field's text through IpAddressOkListener. The dialog is kept in the activity's
 * alertDialog so code holding only the activity, such as AliasSelectListener, can dismiss it.
 */
package com.elvavik.android.games.mjf16free.network;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.elvavik.android.games.mjf16free.GameUtils;

final class IpAddressDialogListener implements View.OnClickListener {
	final TCPLocalHostConnectionActivity activity;

	IpAddressDialogListener(TCPLocalHostConnectionActivity paramTCPLocalHostConnectionActivity) {
		this.activity = paramTCPLocalHostConnectionActivity;
	}

	public final void onClick(View paramView) {
		Object localObject = new AlertDialog.Builder(this.activity);
		((AlertDialog.Builder) localObject).setTitle(GameUtils.translate("設定IP地址"));
		LinearLayout localLinearLayout1 = new LinearLayout(this.activity);
		localLinearLayout1.setOrientation(LinearLayout.VERTICAL);
		localLinearLayout1.setPadding(5, 2, 5, 2);
		// -1, -2 is MATCH_PARENT width with WRAP_CONTENT height.
		LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(-1, -2);
		localLinearLayout1.setLayoutParams(localLayoutParams1);
		LinearLayout localLinearLayout2 = new LinearLayout(this.activity);
		localLinearLayout2.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(-1, -2);
		localLinearLayout2.setLayoutParams(localLayoutParams2);
		ScrollView localScrollView = new ScrollView(this.activity);
		localScrollView.addView(localLinearLayout2);
		// Weight 1.0 makes the scroll view, the only weighted child, absorb the vertical layout's
		// spare height.
		LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(-1, -2, 1.0F);
		localScrollView.setLayoutParams(localLayoutParams3);
		// The rows go into the inner layout, which is the scroll view's single child, because a
		// ScrollView may host only one direct child.
		TCPLocalHostConnectionActivity.fillAddressList(this.activity, localLinearLayout2);
		localLinearLayout1.addView(localScrollView);
		EditText localEditText = new EditText(this.activity);
		localEditText.setSingleLine();
		LinearLayout.LayoutParams localLayoutParams4 = new LinearLayout.LayoutParams(-1, -1);
		localEditText.setLayoutParams(localLayoutParams4);
		// Prefilled with the current address, so pressing OK without edits posts it unchanged.
		localEditText.setText(this.activity.ipAddressButton.getText());
		localLinearLayout1.addView(localEditText);
		((AlertDialog.Builder) localObject).setView(localLinearLayout1);
		((AlertDialog.Builder) localObject).setPositiveButton(GameUtils.translate("好"), new IpAddressOkListener(this,
				localEditText));
		((AlertDialog.Builder) localObject).setNegativeButton(GameUtils.translate("取消"),
				new IpAddressCancelListener(this));
		// The dialog is created and stored before being shown, so the field is set by the time any
		// row can be tapped.
		this.activity.alertDialog = ((AlertDialog.Builder) localObject).create();
		this.activity.alertDialog.show();
	}
}
