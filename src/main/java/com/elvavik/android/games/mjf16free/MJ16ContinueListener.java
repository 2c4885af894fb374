/*
 * Dialog button handler that starts its stored intent with is_restore set to false; the extra is
 * written into that shared Intent object itself on each launch.
 */
package com.elvavik.android.games.mjf16free;

import android.content.DialogInterface;
import android.content.Intent;

final class MJ16ContinueListener implements DialogInterface.OnClickListener {
    final MJ16Activity game;
    private final Intent intent;

    MJ16ContinueListener(MJ16Activity activity, Intent intent) {
        super();
        game = activity;
        this.intent = intent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        intent.putExtra("is_restore", false);
        game.startActivity(intent);
    }
}
