/*
 * Click handler that opens PlacesMapActivity. The activity it was built with is both the Intent's
 * context and the caller of startActivity.
 */
package com.elvavik.android.games.mjf16free.street;

import android.content.Intent;
import android.view.View;

final class ExploreClickListener implements View.OnClickListener {

	final StreetMainActivity activity;

	ExploreClickListener(StreetMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, PlacesMapActivity.class);
		activity.startActivity(intent);
	}
}
