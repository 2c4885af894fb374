/*
 * Preview-frame callback registered by the camera preview; it ignores every frame it receives.
 */
package com.elvavik.android.games.mjf16free.cam;

import android.hardware.Camera;

final class PreviewFrameCallback implements Camera.PreviewCallback {
	final CameraPreview preview;
	
	PreviewFrameCallback(CameraPreview owner) { preview = owner; }
	
	@Override
	public final void onPreviewFrame(byte[] data, Camera camera) {
		// Intentionally blank...
	}
}
