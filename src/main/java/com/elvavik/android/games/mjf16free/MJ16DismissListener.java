/*
 * Dialog button handler tied to MJ16Activity; it takes no action, so the button simply closes the
 * dialog.
 */
package com.elvavik.android.games.mjf16free;

import android.content.DialogInterface;

final class MJ16DismissListener implements DialogInterface.OnClickListener {
    final MJ16Activity game;

    MJ16DismissListener(MJ16Activity activity) {
        super();
        game = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
