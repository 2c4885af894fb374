/*
 * Dialog button handler that does nothing on click, so pressing its button only closes the dialog.
 */
package com.elvavik.android.games.mjf16free;

import android.content.DialogInterface;

final class NoopClickListener implements DialogInterface.OnClickListener {
    final MJ16ViewActivity activity;

    NoopClickListener(MJ16ViewActivity ignoredActivity) {
        activity = ignoredActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {

    }
}
