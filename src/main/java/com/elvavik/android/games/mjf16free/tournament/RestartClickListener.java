/*
 * Handler for the start-new button shown when a saved tournament exists. It hides itself, clears
 * the list background and undoes the cover TournamentActivity put over every tournament row.
 */
package com.elvavik.android.games.mjf16free.tournament;

import android.view.View;
import android.widget.RelativeLayout;

import com.elvavik.android.games.mjf16free.R;

import java.util.Vector;

final class RestartClickListener implements View.OnClickListener {

		final TournamentActivity activity;
		private final Vector layouts;

		RestartClickListener(TournamentActivity activity, Vector layouts) {
			this.activity = activity;
			this.layouts = layouts;
		}

		public final void onClick(View v) {
			v.setVisibility(View.GONE);
			activity.tournamentLayout.setBackgroundResource(0);
			// Each row is enabled again, its overlay hidden and the row shown; layouts must hold
			// RelativeLayouts that each have an overlay child.
			for (int i = 0; i < layouts.size(); i++) {
				((RelativeLayout)layouts.elementAt(i)).setEnabled(true);
				((RelativeLayout)layouts.elementAt(i)).findViewById(R.id.overlay).setVisibility(View.GONE);
				((RelativeLayout)layouts.elementAt(i)).setVisibility(View.VISIBLE);
			}
		}
	}
