/*
 * Opens ManualActivity, passing "manual_tcp_server" under the "doc" intent extra.
 */
package com.elvavik.android.games.mjf16free.network;

import android.content.Intent;
import android.view.View;

import com.elvavik.android.games.mjf16free.ManualActivity;

final class OpenManualClickListener implements View.OnClickListener {

	final TCPServerConnectionActivity activity;
	
    OpenManualClickListener(TCPServerConnectionActivity activity1) {
		activity = activity1;
	}
    
    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, ManualActivity.class);
        intent.putExtra("doc", "manual_tcp_server");
        activity.startActivity(intent);
    }
}
