/*
 * Opens an edit dialog for one saved server on long press, prefilled from the record at the row's
 * tag index in addressHistory, which is "address" or "address;alias". OK hands the edited fields
 * to EditAliasConfirmListener, which rewrites the record; Cancel closes the dialog.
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

final class ServerItemLongClickListener implements View.OnLongClickListener {

	final TCPServerConnectionActivity activity;
	private final LinearLayout serverLayout;
	
    ServerItemLongClickListener(TCPServerConnectionActivity activity1,
    		LinearLayout layout) {
		activity = activity1;
		serverLayout = layout;
	}
    
	@Override
	public final boolean onLongClick(View v) {
	    String[] row = activity.addressHistory.elementAt((Integer)v.getTag()).split(";");
	    AlertDialog.Builder editAliasDialog = new AlertDialog.Builder(activity);
	    editAliasDialog.setTitle(GameUtils.translate("設定連線"));

	    LinearLayout ll = (LinearLayout)LayoutInflater.from(activity).inflate(R.layout.ip_alias, null);
	    TextView l = (TextView)ll.findViewById(R.id.label_alias);
	    l.setText(GameUtils.translate("別名"));
	    l = (TextView)ll.findViewById(R.id.label_ip);
        l.setText(GameUtils.translate("IP地址"));

	    final EditText aliasInput = (EditText)ll.findViewById(R.id.text_alias);
	    final EditText ipInput = (EditText)ll.findViewById(R.id.text_ip);
	    ipInput.setText(row[0]);

	    editAliasDialog.setView(ll);
	    // The alias field stays empty for records without a ";" part.
	    if (row.length > 1)
	        aliasInput.setText(row[1]);

	    editAliasDialog.setPositiveButton(GameUtils.translate("好"), new EditAliasConfirmListener(this, aliasInput, ipInput, v, serverLayout));
	    editAliasDialog.setNegativeButton(GameUtils.translate("取消"), new EditAliasCancelListener(this));
	    editAliasDialog.show();
	    // Returning false reports the long press as not consumed.
	    return false;
	}
}
