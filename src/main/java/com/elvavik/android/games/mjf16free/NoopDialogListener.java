/*
 * Dialog button handler with an empty click method; its button simply closes the dialog it belongs
 * to.
 */
package com.elvavik.android.games.mjf16free;

import android.content.DialogInterface;

final class NoopDialogListener implements DialogInterface.OnClickListener {
    final MJ16ViewActivity activity;

    NoopDialogListener(MJ16ViewActivity the_activity) {
        activity = the_activity;
    }

    public final void onClick(DialogInterface dialog, int id) {
    }
}
