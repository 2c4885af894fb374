/*
 * Negative-button handler for the ticket confirmation dialog. Its onClick is empty, so choosing it
 * only dismisses the dialog.
 */
package com.elvavik.android.games.mjf16free.tournament;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener {

	final TournamentActivity activity;

	CancelListener(TournamentActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}

}
