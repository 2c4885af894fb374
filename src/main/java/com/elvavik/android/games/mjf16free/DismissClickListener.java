/*
 * Dialog button handler whose click does nothing, so its button only closes the dialog.
 */
package com.elvavik.android.games.mjf16free;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final MJ16ViewActivity activity;

    DismissClickListener(MJ16ViewActivity ignoredActivity) {
        activity = ignoredActivity;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {

    }
}
