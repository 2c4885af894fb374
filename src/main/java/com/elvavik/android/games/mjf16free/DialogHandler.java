/*
 * Main-thread message handler for the game activity, dispatching on msg.what. Message 0 shows the
 * AlertDialog built from a builder passed in msg.obj. Message 1 shows a toast built from the
 * bundle keys msg and msg_length. Message 3 finishes the activity through
 * MJ16ViewActivity.finishActivity. Message 2 builds an end-of-session dialog with a leave button
 * and, for the host, possibly a save-and-exit button. Any other what value is ignored.
 */
package com.elvavik.android.games.mjf16free;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.elvavik.android.games.mjf16free.session.BaseSession;
import com.elvavik.android.games.mjf16free.session.HostSession;

final class DialogHandler extends Handler {
    final MJ16ViewActivity activity;

    DialogHandler(MJ16ViewActivity the_activity) {
        activity = the_activity;
    }

    /**
     * Synchronized, so messages are handled one at a time on this handler object.
     */
    public final synchronized void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                AlertDialog.Builder msg_builder = (AlertDialog.Builder) msg.obj;
                // Kept in activity.alertDialog so other code, such as ShareTargetClickListener,
                // can dismiss it later.
                activity.alertDialog = msg_builder.create();
                activity.alertDialog.show();
                break;
            }

            case 1:
                Bundle msgData = msg.getData();
                // msg_length goes straight to Toast, so it must be Toast.LENGTH_SHORT or
                // Toast.LENGTH_LONG.
                Toast.makeText(activity, msgData.getString("msg"), msgData.getInt("msg_length")).show();
                break;

            case 3:
                MJ16ViewActivity.finishActivity(activity);
                break;

            case 2:
                try {
                    // Stays true only while every host name checked so far is non-empty; it
                    // decides whether the save button is added.
                    boolean dialogShown = true;
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(GameUtils.translate("\u9023\u7dda\u4e2d\u65b7\uff0c\u904a\u6232\u7d50\u675f"));
                    // Only seat 0 gets the save option. The controller is cast to HostSession, so
                    // that seat must be running a host session, or the cast throws and is caught
                    // below.
                    if (BaseSession.currentSeat == 0) {
                        HostSession hostSession = (HostSession) activity.gameView.getGameController();
                        String names[] = hostSession.names;
                        // saving is only offered when every name is filled in
                        for (int i = 0; i < names.length; i++)
                            if ("".equals(names[i])) {
                                dialogShown = false;
                                break;
                            }
                        if (dialogShown)
                            builder.setPositiveButton(GameUtils.translate("\u5132\u5b58\u53ca\u96e2\u958b"), new SaveAndExitListener(this));
                    }
                    // The leave button is added in every case and finishes the activity through
                    // ExitClickListener.
                    builder.setNegativeButton(GameUtils.translate("\u96e2\u958b"), new ExitClickListener(this)).create().show();
                } catch (Exception e) {
                }
                // Any exception while building or showing the dialog is swallowed, so no dialog
                // appears.
                break;
        }
    }
}
