/*
 * Negative button of the clear-records confirmation; clicking it does nothing, so the dialog just
 * closes and no stats are cleared.
 */
package com.elvavik.android.games.mjf16free;

import android.content.DialogInterface;

final class ClearRecordsCancelListener implements android.content.DialogInterface.OnClickListener {
    final ClearRecordsDismissListener parent;

    ClearRecordsCancelListener(ClearRecordsDismissListener clearrecordsdismisslistener) {
        parent = clearrecordsdismisslistener;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
    }
}
