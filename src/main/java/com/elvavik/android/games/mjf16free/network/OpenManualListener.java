/*
 * Starts ManualActivity with the string manual_lan_tcp under the extra key doc. The current
 * activity is not finished and stays beneath it.
 */
package com.elvavik.android.games.mjf16free.network;

import android.content.Intent;
import android.view.View;

import com.elvavik.android.games.mjf16free.ManualActivity;

final class OpenManualListener implements View.OnClickListener {
	final TCPLocalHostConnectionActivity activity;

	OpenManualListener(TCPLocalHostConnectionActivity paramTCPLocalHostConnectionActivity) {
		this.activity = paramTCPLocalHostConnectionActivity;
	}

	public final void onClick(View paramView) {
		Intent localIntent = new Intent(this.activity, ManualActivity.class);
		localIntent.putExtra("doc", "manual_lan_tcp");
		this.activity.startActivity(localIntent);
	}
}
