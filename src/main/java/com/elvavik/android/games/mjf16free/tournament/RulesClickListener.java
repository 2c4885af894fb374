/*
 * Info-icon handler that shows an alert with two numbered, localized rule lines and a translated
 * confirm button wired to RulesOkListener.
 */
package com.elvavik.android.games.mjf16free.tournament;

import android.app.AlertDialog;
import android.view.View;

import com.elvavik.android.games.mjf16free.GameUtils;

final class RulesClickListener implements View.OnClickListener {

		final TournamentActivity activity;

		RulesClickListener(TournamentActivity activity) {
			this.activity = activity;
		}

		public final void onClick(View v) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage("1. "+GameUtils.localize("以第一名完成賽事後，才可挑戰更高水平賽事。")+"\n2. "+GameUtils.localize("每24小時自動補充10張遊戲劵。"));
			// RulesOkListener receives this listener rather than the activity; its click does
			// nothing beyond closing the dialog.
			builder.setPositiveButton(GameUtils.translate("好"), new RulesOkListener(this));
			builder.show();
		}
	}
