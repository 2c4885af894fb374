/*
 * Click handler for the all-time tab of LocalFanHistoryActivity; it checks and disables the
 * all-time button and unchecks and enables the fan, type and item buttons.
 */
package com.elvavik.android.games.mjf16free;

import android.view.View;

final class LocalFanHistoryThirdOptionListener implements View.OnClickListener {
    final LocalFanHistoryActivity history;

    LocalFanHistoryThirdOptionListener(LocalFanHistoryActivity activity) {
        super();
        history = activity;
    }

    @Override
    public final void onClick(View view) {
        history.allTimeButton.setClickable(false);
        history.allTimeButton.setChecked(true);
        history.fanButton.setClickable(true);
        history.fanButton.setChecked(false);
        history.typeButton.setClickable(true);
        history.typeButton.setChecked(false);
        history.itemButton.setClickable(true);
        history.itemButton.setChecked(false);
        // The buttons are all set before the all-time table is rendered from the stored
        // allTimeHtml string.
        history.showHtml(history.allTimeHtml);
    }
}
