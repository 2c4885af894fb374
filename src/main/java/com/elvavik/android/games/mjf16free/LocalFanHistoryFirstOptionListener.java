/*
 * Click handler for the first of four tabs in LocalFanHistoryActivity; it checks and disables the
 * type button and unchecks and enables the fan, all-time and item buttons.
 */
package com.elvavik.android.games.mjf16free;

import android.view.View;

final class LocalFanHistoryFirstOptionListener implements View.OnClickListener {
    final LocalFanHistoryActivity history;

    LocalFanHistoryFirstOptionListener(LocalFanHistoryActivity activity) {
        super();
        history = activity;
    }

    @Override
    public final void onClick(View view) {
        history.typeButton.setClickable(false);
        history.typeButton.setChecked(true);
        history.fanButton.setClickable(true);
        history.fanButton.setChecked(false);
        history.allTimeButton.setClickable(true);
        history.allTimeButton.setChecked(false);
        history.itemButton.setClickable(true);
        history.itemButton.setChecked(false);
        // The buttons are all set before the type table is rendered from the stored typeHtml
        // string.
        history.showHtml(history.typeHtml);
    }
}
