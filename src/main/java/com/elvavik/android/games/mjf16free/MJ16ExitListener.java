/*
 * Dialog button handler that ends the whole process with System.exit(0), not just the current
 * activity.
 */
package com.elvavik.android.games.mjf16free;

import android.content.DialogInterface;

final class MJ16ExitListener implements DialogInterface.OnClickListener {
    final MJ16Activity game;

    MJ16ExitListener(MJ16Activity activity) {
        super();
        game = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        System.exit(0);
    }
}
