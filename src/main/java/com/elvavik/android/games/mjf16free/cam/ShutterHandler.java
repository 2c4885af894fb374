/*
 * First takePicture callback, fired at the moment of capture; it only writes a debug log line.
 */
package com.elvavik.android.games.mjf16free.cam;

import android.hardware.Camera;
import android.util.Log;

final class ShutterHandler implements Camera.ShutterCallback {
	final CapturePlayerActivity activity;
	ShutterHandler(CapturePlayerActivity owner) { activity = owner; }
	@Override
	public final void onShutter() {
	    Log.d("CameraDemo", "onShutter'd");
	}
}
