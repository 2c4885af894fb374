package com.elvavik.android.games.mjf16free;

import android.view.View;

/**
 * Selects the item tab, which is drawn by showItems rather than from a stored HTML string.
 */
final class LocalFanHistoryFourthOptionListener implements View.OnClickListener {
    final LocalFanHistoryActivity history;

    LocalFanHistoryFourthOptionListener(LocalFanHistoryActivity activity) {
        super();
        history = activity;
    }

    @Override
    public final void onClick(View view) {
        history.allTimeButton.setClickable(true);
        history.allTimeButton.setChecked(false);
        history.fanButton.setClickable(true);
        history.fanButton.setChecked(false);
        history.typeButton.setClickable(true);
        history.typeButton.setChecked(false);
        // The active button is updated last here, but all four states are still set before
        // showItems runs.
        history.itemButton.setClickable(false);
        history.itemButton.setChecked(true);
        LocalFanHistoryActivity.showItems(history);
    }
}
