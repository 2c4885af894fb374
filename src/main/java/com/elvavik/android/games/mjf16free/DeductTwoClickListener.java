/*
 * Dialog button handler that spends two tickets, taking them from both the static counter and the
 * stored item count. It then stops the game view, reloads its state and leaves the game.
 */
package com.elvavik.android.games.mjf16free;

import android.content.DialogInterface;

import com.elvavik.android.games.mjf16free.database.GameDatabase;

final class DeductTwoClickListener implements DialogInterface.OnClickListener {
    final MJ16ViewActivity activity;

    DeductTwoClickListener(MJ16ViewActivity ignoredActivity) {
        activity = ignoredActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // The counter and the stored count 0 drop by the same amount, so the two stay in step.
        MJ16Activity.ticketCount -= 2;
        GameDatabase.addItemCount(activity, 0, -2);
        activity.gameView.stopGameView();
        activity.gameView.reloadGameState();
        activity.gameView.leaveGame(true);
    }
}
