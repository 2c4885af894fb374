/*
 * Positive button of the clear-records confirmation. It clears the stored stats selected by the
 * flags, then shows a short translated toast.
 */
package com.elvavik.android.games.mjf16free;

import android.content.DialogInterface;
import android.widget.Toast;

import com.elvavik.android.games.mjf16free.database.GameDatabase;

final class ClearRecordsConfirmListener implements DialogInterface.OnClickListener {
    final ClearRecordsDismissListener parent;
    /**
     * Checked states captured when the dialog was built. Only the first four entries are read, in
     * order, as the four switches passed to clearStats.
     */
    private final boolean[] flags;

    ClearRecordsConfirmListener(ClearRecordsDismissListener clearrecordsdismisslistener, boolean[] obj) {
        parent = clearrecordsdismisslistener;
        flags = obj;
    }

    public final void onClick(DialogInterface dialog, int which) {
        GameDatabase.clearStats(parent.activity, flags[0], flags[1], flags[2], flags[3]);
        Toast.makeText(parent.activity, GameUtils.translate("記錄已清除"), Toast.LENGTH_SHORT).show();
    }
}
