/*
 * Picks a saved server: posts code 6 with the row's displayed text, which the handler shows on the
 * address button. It then closes the server list dialog stored in activity.dialog.
 */
package com.elvavik.android.games.mjf16free.network;

import android.view.View;
import android.widget.TextView;

import com.elvavik.android.games.mjf16free.R;

final class ServerItemClickListener implements View.OnClickListener {

	final TCPServerConnectionActivity activity;
	
    ServerItemClickListener(TCPServerConnectionActivity activity1) {
		activity = activity1;
	}
    
    @Override
    public final void onClick(View v) {
        TCPServerConnectionActivity.postMessage(activity, 6, ((TextView)v.findViewById(R.id.text)).getText());
        activity.dialog.dismiss();
    }
}
