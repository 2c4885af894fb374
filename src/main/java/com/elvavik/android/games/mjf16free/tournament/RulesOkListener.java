/*
 * Confirm handler for the rules dialog. onClick is empty, so pressing the button just dismisses
 * the dialog.
 */
package com.elvavik.android.games.mjf16free.tournament;

import android.content.DialogInterface;

final class RulesOkListener implements DialogInterface.OnClickListener {

	final RulesClickListener rulesListener;

	RulesOkListener(RulesClickListener rulesListener) {
		this.rulesListener = rulesListener;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}

}
