/*
 * Continue-button handler that returns the launching intent to the caller, marked as a local game
 * of type 4 to restore, then closes the tournament screen.
 */
package com.elvavik.android.games.mjf16free.tournament;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class ContinueClickListener implements View.OnClickListener {

		final TournamentActivity activity;

		ContinueClickListener(TournamentActivity activity) {
			this.activity = activity;
		}

		public final void onClick(View v) {
			Intent intent = activity.getIntent();
			intent.putExtra("is_local_game", true);
			// Type 4 is the same save slot that TournamentActivity reads with loadLocalSave before
			// offering this button.
			intent.putExtra("type", 4);
			intent.putExtra("is_restore", true);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
