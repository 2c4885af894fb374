/*
 * Positive-button handler for the ticket confirmation. It puts the chosen level into the launching
 * intent as tournament_type, returns RESULT_OK and finishes the tournament screen.
 */
package com.elvavik.android.games.mjf16free.tournament;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class TournamentChoiceListener implements DialogInterface.OnClickListener {

	final TournamentActivity activity;
	private final int type;

	TournamentChoiceListener(TournamentActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	/**
	 * The which argument is ignored, so this listener suits only the positive button.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = activity.getIntent();
		intent.putExtra("tournament_type", type);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
