/*
 * Button handler for the version warning shown by MJ16NetworkMenuListener; its onClick is empty,
 * so the button only closes the warning.
 */
package com.elvavik.android.games.mjf16free;

import android.content.DialogInterface;

final class MJ16NetworkErrorDismissListener implements DialogInterface.OnClickListener {
    final MJ16NetworkMenuListener owner;

    MJ16NetworkErrorDismissListener(MJ16NetworkMenuListener listener) {
        super();
        owner = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
