/*
 * Closes the ManualActivity it was built with whenever the view it listens to is clicked.
 */
package com.elvavik.android.games.mjf16free;

import android.view.View;

final class ManualCloseListener implements View.OnClickListener {
    final ManualActivity activity;

    ManualCloseListener(ManualActivity owner) {
        activity = owner;
    }

    public final void onClick(View view) {
        activity.finish();
    }
}
