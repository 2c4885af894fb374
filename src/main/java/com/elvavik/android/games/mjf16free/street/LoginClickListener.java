/*
 * Click handler for the login button. It calls the activity's shared facebookSession with the
 * activity, an app id and the static permission list, and passes a fresh LoginDialogListener to
 * receive the outcome.
 */
package com.elvavik.android.games.mjf16free.street;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {

	final StreetMainActivity activity;

	LoginClickListener(StreetMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.facebookSession.a(activity, "YOUR_FACEBOOK_APP_ID", StreetMainActivity.facebookPermissions, new LoginDialogListener(activity));
	}
}
