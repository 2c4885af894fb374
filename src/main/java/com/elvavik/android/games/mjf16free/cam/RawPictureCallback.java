/*
 * Second takePicture callback, after the shutter and before the JPEG one; it only logs that the
 * raw stage arrived.
 */
package com.elvavik.android.games.mjf16free.cam;

import android.hardware.Camera;
import android.util.Log;

final class RawPictureCallback implements Camera.PictureCallback {
	final CapturePlayerActivity activity;
	RawPictureCallback(CapturePlayerActivity owner) { activity = owner; }
	@Override
	public final void onPictureTaken(byte[] data, Camera camera) {
	    Log.d("CameraDemo", "onPictureTaken - raw");
	}
}
