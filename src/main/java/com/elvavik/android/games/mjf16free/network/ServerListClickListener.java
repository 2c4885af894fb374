/*
 * Shows the server picker: a scrollable list of saved addresses, filled by fillAddressList, above
 * a single-line field for typing a new one. Tapping a row or pressing OK posts code 6, so the
 * chosen text becomes the address button label. Nothing is saved here; ConnectThread adds an
 * address only after a successful handshake.
 */
package com.elvavik.android.games.mjf16free.network;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.elvavik.android.games.mjf16free.GameUtils;

final class ServerListClickListener implements View.OnClickListener {

	final TCPServerConnectionActivity activity;
	
    ServerListClickListener(TCPServerConnectionActivity activity1) {
		activity = activity1;
	}
    
    @Override
    public final void onClick(View v) {
        AlertDialog.Builder addressDialog = new AlertDialog.Builder(activity);
        addressDialog.setTitle(GameUtils.translate("伺服器"));
        LinearLayout parent = new LinearLayout(activity);
        parent.setOrientation(LinearLayout.VERTICAL);
        parent.setPadding(5, 2, 5, 2);
        parent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout child = new LinearLayout(activity);
        child.setOrientation(LinearLayout.VERTICAL);
        child.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(child);
        // Weight 1.0 lets the list take the spare height while the input below stays visible.
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        TCPServerConnectionActivity.fillAddressList(activity, child);
        parent.addView(scrollView);
        final EditText input = new EditText(activity);
        input.setSingleLine();
        input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        parent.addView(input);
        addressDialog.setView(parent);
        addressDialog.setPositiveButton(GameUtils.translate("好"), new ServerListConfirmListener(this, input));
        addressDialog.setNegativeButton(GameUtils.translate("取消"), new ServerListCancelListener(this));
        // Kept on the activity so ServerItemClickListener can dismiss it when a row is tapped.
        activity.dialog = addressDialog.create();
        activity.dialog.show();
    }
}
