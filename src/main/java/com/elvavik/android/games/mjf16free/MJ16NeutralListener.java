/*
 * Dialog button handler tied to MJ16Activity; its onClick is empty, so the neutral button has no
 * effect beyond closing the dialog.
 */
package com.elvavik.android.games.mjf16free;

import android.content.DialogInterface;

final class MJ16NeutralListener implements DialogInterface.OnClickListener {
    final MJ16Activity game;

    MJ16NeutralListener(MJ16Activity activity) {
        super();
        game = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
