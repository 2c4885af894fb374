/*
 * Leave button of DialogHandler's end-of-session dialog. It finishes the handler's activity
 * without saving anything.
 */
package com.elvavik.android.games.mjf16free;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
    final DialogHandler parent;

    ExitClickListener(DialogHandler handler) {
        parent = handler;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        parent.activity.finish();
    }
}
