/*
 * Starts an autofocus when the capture button is pressed; the preview's focus callback then takes
 * the picture only if focusing succeeds.
 */
package com.elvavik.android.games.mjf16free.cam;

import android.view.View;

final class FocusClickListener implements View.OnClickListener {

	final CapturePlayerActivity activity;
	FocusClickListener(CapturePlayerActivity owner) { activity = owner; }
	
    @Override
    public final void onClick(View v) {
        activity.cameraPreview.camera.autoFocus(activity.cameraPreview);       
    }	
}
