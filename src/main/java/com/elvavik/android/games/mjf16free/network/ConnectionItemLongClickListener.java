/*
 * Opens an edit dialog when an address row is long-pressed. The row's tag indexes localAddresses,
 * and the entry is split into IP and alias to prefill two fields. The OK button goes to
 * ConnectionEditOkListener together with the same row view and layout, and the cancel button goes
 * to ConnectionEditCancelListener.
 */
package com.elvavik.android.games.mjf16free.network;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavik.android.games.mjf16free.GameUtils;
import com.elvavik.android.games.mjf16free.R;

final class ConnectionItemLongClickListener implements View.OnLongClickListener {
	final TCPLocalHostConnectionActivity activity;
	private final LinearLayout layout;

	ConnectionItemLongClickListener(final TCPLocalHostConnectionActivity paramTCPLocalHostConnectionActivity,
			final LinearLayout paramLinearLayout) {
		this.activity = paramTCPLocalHostConnectionActivity;
		this.layout = paramLinearLayout;
	}

	public final boolean onLongClick(final View paramView) {
		// entries are stored as "ip;alias"
		final String[] arrayOfString = ((String) this.activity.localAddresses.elementAt((Integer) paramView.getTag()))
				.split(";");
		final AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity);
		localBuilder.setTitle(GameUtils.translate("設定連線"));
		final LinearLayout localLinearLayout1 = (LinearLayout) LayoutInflater.from(this.activity).inflate(
				R.layout.ip_alias, null);
		((TextView) localLinearLayout1.findViewById(R.id.label_alias)).setText(GameUtils.translate("別名"));
		((TextView) localLinearLayout1.findViewById(R.id.label_ip)).setText(GameUtils.translate("IP地址"));
		final EditText localEditText1 = (EditText) localLinearLayout1.findViewById(R.id.text_alias);
		final EditText localEditText2 = (EditText) localLinearLayout1.findViewById(R.id.text_ip);
		// Part 0 always exists after split, even for an empty entry, so the IP field is always
		// set.
		localEditText2.setText(arrayOfString[0]);
		localBuilder.setView(localLinearLayout1);
		if (arrayOfString.length > 1) {
			localEditText1.setText(arrayOfString[1]);
		}
		// The row view and layout are passed on so the OK handler can find the entry by the same
		// tag and redraw the list.
		localBuilder.setPositiveButton(GameUtils.translate("好"), new ConnectionEditOkListener(this, localEditText1,
				localEditText2, paramView, this.layout));
		localBuilder.setNegativeButton(GameUtils.translate("取消"), new ConnectionEditCancelListener(this));
		localBuilder.show();
		// Returning false leaves the long press unconsumed, so Android also performs a normal
		// click when the finger lifts.
		return false;
	}
}
