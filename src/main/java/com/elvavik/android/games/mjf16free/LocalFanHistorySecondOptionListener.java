/*
 * Click handler for the fan tab of LocalFanHistoryActivity; it checks and disables the fan button
 * and unchecks and enables the all-time, type and item buttons.
 */
package com.elvavik.android.games.mjf16free;

import android.view.View;

final class LocalFanHistorySecondOptionListener implements View.OnClickListener {
    final LocalFanHistoryActivity history;

    LocalFanHistorySecondOptionListener(LocalFanHistoryActivity activity) {
        super();
        history = activity;
    }

    @Override
    public final void onClick(View view) {
        history.fanButton.setClickable(false);
        history.fanButton.setChecked(true);
        history.allTimeButton.setClickable(true);
        history.allTimeButton.setChecked(false);
        history.typeButton.setClickable(true);
        history.typeButton.setChecked(false);
        history.itemButton.setClickable(true);
        history.itemButton.setChecked(false);
        // The buttons are all set before the fan table is rendered from the stored fanHtml string.
        history.showHtml(history.fanHtml);
    }
}
