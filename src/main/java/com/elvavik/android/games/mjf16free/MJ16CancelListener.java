/*
 * Dialog button handler tied to MJ16Activity; its onClick is empty, so pressing the button only
 * closes the dialog.
 */
package com.elvavik.android.games.mjf16free;

import android.content.DialogInterface;

final class MJ16CancelListener implements DialogInterface.OnClickListener {
    final MJ16Activity game;

    MJ16CancelListener(MJ16Activity activity) {
        super();
        game = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
