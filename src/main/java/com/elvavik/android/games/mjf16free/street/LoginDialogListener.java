/*
 * Callbacks handed to facebookSession by LoginClickListener. The Bundle callback starts the
 * game-server login load, each error callback shows its message as a toast, and cancelling does
 * nothing.
 */
package com.elvavik.android.games.mjf16free.street;

import android.os.Bundle;

import com.a.a.a.d;
import com.a.a.a.g;
import com.a.a.a.h;
import com.elvavik.android.games.mjf16free.baseactivities.LoadRequest;

final class LoginDialogListener implements g {

	final StreetMainActivity activity;

	LoginDialogListener(StreetMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(Bundle values) {
		activity.showProgress();
		// The appended value comes from facebookSession.b(), the same call whose result
		// StreetMainActivity saves under access_token; the request is queued before startLoading
		// is called.
		activity.addPending(new LoadRequest(activity, "https://www.game-server.example:8080/s?req=login&facebook_access_token=" + activity.facebookSession.b()));
		activity.startLoading();
	}

	@Override
	public final void a(d error) {
		activity.showToast(error.getMessage());
	}

	@Override
	public final void a(h e) {
		activity.showToast(e.getMessage());
	}

	@Override
	public final void onCancel() {}
}
