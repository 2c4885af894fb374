/*
 * Shows the live camera image on a surface and turns a successful autofocus into a photo taken
 * with the activity's shutter, raw and JPEG callbacks. Surface creation opens the camera and
 * attaches the display, a size change sets a preview size and starts the preview, and destruction
 * stops and releases it. The camera field is null before creation, after a failed setup and after
 * destruction, which is why the change and destroy handlers check it first.
 */
package com.elvavik.android.games.mjf16free.cam;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;
import java.util.List;

public final class CameraPreview extends SurfaceView implements
		Camera.AutoFocusCallback, SurfaceHolder.Callback {

	Camera camera;
    CapturePlayerActivity activity;
	SurfaceHolder holder;

	CameraPreview(CapturePlayerActivity owner) {
		super(owner);
		activity = owner;	
		holder = this.getHolder();
		holder.addCallback(this);
		// Push-buffer type is what camera previews needed on older Android releases; newer
		// releases set it themselves.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@Override
	public final void onAutoFocus(boolean success, Camera camera) {
		// A failed focus takes no picture, and the capture button can simply be pressed again.
		if (success) {
			camera.takePicture(activity.shutterCallback,
					activity.rawPictureCallback, activity.jpegCallback);
		}
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		if (camera == null) {
			return;
		}
		Camera.Parameters parameters = camera.getParameters();
		// The preview size is the supported size nearest the surface size, which the overlay also reads.
		Camera.Size size = closestPreviewSize(
				parameters.getSupportedPreviewSizes(), width, height);
		parameters.setPreviewSize(size.width, size.height);

		camera.setParameters(parameters);
		camera.startPreview();
	}

	/**
	 * Picks the size with the smallest sum of width and height differences; on a tie the earlier
	 * entry wins, and an empty list yields null. Example: a surface of 800x480 against 640x480
	 * (difference 160) and 800x600 (difference 120) gives 800x600.
	 */
	private static Camera.Size closestPreviewSize(List<Camera.Size> sizes,
			int width, int height) {
		Camera.Size best = null;
		int bestDiff = Integer.MAX_VALUE;
		for (Camera.Size size : sizes) {
			int diff = Math.abs(size.width - width)
					+ Math.abs(size.height - height);
			if (diff < bestDiff) {
				best = size;
				bestDiff = diff;
			}
		}
		return best;
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		camera = Camera.open();

		try {
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(new PreviewFrameCallback(this));
		} catch (IOException e) {
			e.printStackTrace();
			camera.release();
			camera = null;
			activity.captureButton.setVisibility(View.GONE);
		}
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		if (camera == null) {
			return;
		}
		camera.stopPreview();
		camera.release();
		camera = null;
	}
}
