/*
 * Save-and-exit button of the host's end-of-session dialog. If the controller holds a snapshot, it
 * stores the host's names array under uuid in the snapshot. It then saves the snapshot locally
 * under the session's mode. The activity is finished in either case.
 */
package com.elvavik.android.games.mjf16free;

import android.content.DialogInterface;

import com.elvavik.android.games.mjf16free.database.GameDatabase;
import com.elvavik.android.games.mjf16free.session.HostSession;

final class SaveAndExitListener implements android.content.DialogInterface.OnClickListener {
    final DialogHandler parent;

    SaveAndExitListener(DialogHandler h) {
        parent = h;
    }

    public final void onClick(DialogInterface dialog, int i) {
        if (parent.activity.gameView.getGameController().hasSnapshot()) {
            // DialogHandler offers this button only at seat 0 after casting the controller to
            // HostSession, so this cast matches that check.
            HostSession hostSession = (HostSession) parent.activity.gameView.getGameController();
            hostSession.getSnapshot().namedCards.put("uuid", hostSession.names);
            GameDatabase.saveLocalSave(parent.activity, hostSession.getMode(), hostSession.getSnapshot());
        }
        parent.activity.finish();
    }
}
