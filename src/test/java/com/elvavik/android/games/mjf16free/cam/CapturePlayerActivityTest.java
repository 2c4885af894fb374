/*
 * Drives the capture screen through one picture, playing the device's part by hand. The fake
 * preview surface is created and sized so the camera starts previewing, and one draw lays out the
 * mask's destination rectangle. The screen's JPEG callback is wrapped so it receives a solid red
 * 1024×768 JPEG. A tap requests autofocus, and reporting focus success lets the capture go on;
 * after idling, the PNG the screen wrote is read back. It must match the mask asset's size, be
 * cleared where the mask is white and red in the hole, and the button must be hidden and the
 * preview stopped.
 */
package com.elvavik.android.games.mjf16free.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.View;

import com.elvavik.android.games.mjf16free.ActionMenu;
import com.elvavik.android.games.mjf16free.Host;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;

/** The capture screen, reached through the action menu's "Capture" item, under the camera shadow. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CapturePlayerActivityTest {

	@Test
	public void tapTakesPictureCropsItToTheMaskAndWritesIt() throws Exception {
		Intent intent = ActionMenu.open(10, CapturePlayerActivity.class).intent;
		CapturePlayerActivity capture = Robolectric.buildActivity(CapturePlayerActivity.class, intent).setup().get();

		// The device's part: the preview surface is created and sized, then the overlay draws the mask.
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(capture.cameraPreview).getFakeSurfaceHolder();
		// Every registered callback is told the surface exists before it is sized, the order a
		// real surface follows.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
		holder.emitSurfaceChanged(0, 640, 480);
		Camera camera = capture.cameraPreview.camera;
		assertTrue(shadowOf(camera).isPreviewing());
		// Drawing once lays the overlay out. A positive mask height shows the destination
		// rectangle was computed.
		Host.draw(capture, 1);
		assertTrue(capture.maskDstRect.height() > 0);

		// The camera shadow hands an empty picture; a device hands a JPEG, here a plain red one.
		Bitmap photo = Bitmap.createBitmap(1024, 768, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		Camera.PictureCallback save = capture.jpegCallback;
		// The wrapper keeps the screen's own callback and replaces only the picture data, so
		// decoding, cropping and writing remain the code under test.
		capture.jpegCallback = (data, cam) -> save.onPictureTaken(jpeg.toByteArray(), cam);

		capture.captureButton.performClick();
		assertTrue(shadowOf(camera).hasRequestedAutoFocus());
		// Success is reported so the capture continues past focusing. Host.idle then runs the work
		// that follows.
		shadowOf(camera).invokeAutoFocusCallback(true, camera);
		Host.idle();

		File out = new File(Environment.getExternalStorageDirectory(), "com.elvavik.android.games.mj16android/out.png");
		Bitmap written;
		try (FileInputStream in = new FileInputStream(out)) { written = BitmapFactory.decodeStream(in); }
		Bitmap mask = BitmapFactory.decodeStream(capture.getAssets().open("mask1"));
		// The output takes the mask's dimensions, not the photo's 1024×768, so the photo was
		// fitted to the mask.
		assertEquals(mask.getWidth(), written.getWidth());
		assertEquals(mask.getHeight(), written.getHeight());
		// White mask pixels are cleared; the hole shows the photo.
		assertEquals(0, written.getPixel(0, 0));
		int centre = written.getPixel(written.getWidth() / 2, written.getHeight() / 2);
		// JPEG compression shifts the colour slightly, so channel ranges are checked instead of an
		// exact 0xFFFF0000. Alpha 255 shows the hole was not cleared.
		assertTrue(Color.red(centre) > 200 && Color.green(centre) < 60 && Color.alpha(centre) == 255);
		assertEquals(View.GONE, capture.captureButton.getVisibility());
		assertTrue(!shadowOf(camera).isPreviewing());
	}
}
