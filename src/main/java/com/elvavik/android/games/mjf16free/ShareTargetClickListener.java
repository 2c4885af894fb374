/*
 * Item click handler for a list of share targets. It builds an android.intent.action.SEND intent
 * for a JPEG, aimed at the tapped row's component. It attaches the activity's screenshot file as a
 * file URI stream, starts that activity and closes the list dialog.
 */
package com.elvavik.android.games.mjf16free;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.elvavik.android.games.mjf16free.ui.entity.IconViewHolder;

final class ShareTargetClickListener implements AdapterView.OnItemClickListener {
    final MJ16ViewActivity activity;

    ShareTargetClickListener(MJ16ViewActivity owner) {
        activity = owner;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Each row's tag must be an IconViewHolder; its componentName picks the exact app that
        // receives the share.
        ComponentName selectedComponentName = ((IconViewHolder) view.getTag()).componentName;
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("image/jpeg");
        shareIntent.setComponent(selectedComponentName);
        shareIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(activity.screenshotFile));
        activity.startActivity(shareIntent);
        // Dismisses the dialog stored in activity.alertDialog once the share activity has been
        // launched.
        activity.alertDialog.dismiss();
    }
}
