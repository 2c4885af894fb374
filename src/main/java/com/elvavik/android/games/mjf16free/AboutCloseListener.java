/*
 * Closes the AboutActivity it was built with whenever the view it listens to is clicked.
 */
package com.elvavik.android.games.mjf16free;

import android.view.View;

final class AboutCloseListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutCloseListener(AboutActivity owner) {
        activity = owner;
    }

    public final void onClick(View view) {
        activity.finish();
    }
}
