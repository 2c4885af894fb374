/*
 * Dialog button handler that starts its stored intent with is_restore set to true, the counterpart
 * of MJ16ContinueListener, which sends the same key as false.
 */
package com.elvavik.android.games.mjf16free;

import android.content.DialogInterface;
import android.content.Intent;

final class MJ16RestoreListener implements DialogInterface.OnClickListener {
    final MJ16Activity game;
    private final Intent intent;

    MJ16RestoreListener(MJ16Activity activity, Intent intent) {
        super();
        game = activity;
        this.intent = intent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        intent.putExtra("is_restore", true);
        game.startActivity(intent);
    }
}
