/*
 * Runs when the clear-records preference dialog is dismissed and checks whether any of its boxes
 * are ticked. If at least one is, it asks for confirmation before anything is deleted. The yes
 * button carries the checked-state array to ClearRecordsConfirmListener, and the no button does
 * nothing.
 */
package com.elvavik.android.games.mjf16free;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class ClearRecordsDismissListener implements DialogInterface.OnDismissListener {
    final PreferencesActivity activity;

    ClearRecordsDismissListener(PreferencesActivity a) {
        activity = a;
    }

    public final void onDismiss(DialogInterface dialog) {
        boolean isSelected[] = activity.clearRecordPreference.getCheckedStates();
        boolean anySelection = false;
        // Stops at the first ticked box. If no box is ticked, or the array is empty, no
        // confirmation appears.
        for (int i = 0; i < isSelected.length; i++)
            if (isSelected[i]) {
                anySelection = true;
                break;
            }

        if (anySelection) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage((new StringBuilder(String.valueOf(GameUtils.translate("記錄清除後將不能復原，你是否要確定")))).append("?").toString());
            builder.setPositiveButton(GameUtils.translate("是"), new ClearRecordsConfirmListener(this, isSelected));
            builder.setNegativeButton(GameUtils.translate("否"), new ClearRecordsCancelListener(this));
            builder.create().show();
        }
    }
}
