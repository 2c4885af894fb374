/*
 * Forwards the tapped view's text to the activity as message code 5, then closes the dialog the
 * activity holds in alertDialog.
 */
package com.elvavik.android.games.mjf16free.network;

import android.view.View;
import android.widget.TextView;

import com.elvavik.android.games.mjf16free.R;

final class AliasSelectListener implements View.OnClickListener {
	final TCPLocalHostConnectionActivity activity;

	AliasSelectListener(TCPLocalHostConnectionActivity paramTCPLocalHostConnectionActivity) {
		this.activity = paramTCPLocalHostConnectionActivity;
	}

	public final void onClick(View paramView) {
		// The clicked view must contain a TextView with id text, or the lookup returns null.
		TCPLocalHostConnectionActivity.postMessage(activity, 5, ((TextView) paramView.findViewById(R.id.text)).getText());
		activity.alertDialog.dismiss();
	}
}
