/*
 * Dialog button handler that finishes the MJ16ViewActivity it was built with, whichever button
 * index it receives.
 */
package com.elvavik.android.games.mjf16free;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener {
    final MJ16ViewActivity activity;

    FinishClickListener(MJ16ViewActivity owner) {
        activity = owner;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
