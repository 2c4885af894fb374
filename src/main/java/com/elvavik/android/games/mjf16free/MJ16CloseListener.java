/*
 * Dialog button handler tied to MJ16Activity whose onClick does nothing, leaving the dialog's own
 * closing as the only effect.
 */
package com.elvavik.android.games.mjf16free;

import android.content.DialogInterface;

final class MJ16CloseListener implements DialogInterface.OnClickListener {
    final MJ16Activity game;

    MJ16CloseListener(MJ16Activity activity) {
        super();
        game = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
