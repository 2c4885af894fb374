/*
 * Turns the captured JPEG into the masked result. It crops the photo to the overlay's aspect
 * ratio, draws it with the mask at the overlay's size, cuts the mask's area back out at the mask's
 * own size, and clears the pixels where the mask is white. The result is written as a PNG and then
 * replaces the activity's mask, so the overlay shows it.
 */
package com.elvavik.android.games.mjf16free.cam;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.elvavik.android.games.mjf16free.MJ16Activity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class JpegSaveCallback implements Camera.PictureCallback {
	
	final CapturePlayerActivity activity;
	JpegSaveCallback(CapturePlayerActivity owner) { activity = owner; }
	
	@Override
	public final void onPictureTaken(byte[] data, Camera camera) {
		try {
			camera.stopPreview();
			Bitmap b = BitmapFactory.decodeByteArray(data, 0, data.length);
			float ar = (float)activity.previewHeight/(float)activity.previewWidth;
			Bitmap intermediateBitmap = Bitmap.createBitmap(activity.previewWidth, activity.previewHeight, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(intermediateBitmap);
			int newHeight = (int)(ar *b.getWidth());
			Rect src = new Rect();
			src.top = 0;
			src.left = 0;
			// Takes a full-width band, centred vertically, with the view's aspect ratio. Example:
			// an 800x480 view gives ar 0.6, and a 2048x1536 photo then gives newHeight 1228, top
			// 154 and bottom 1382.
			src.top = (b.getHeight() - newHeight)/2;
			src.right = b.getWidth();
			src.bottom = src.top + newHeight;
			Rect dst = new Rect();
			dst.top = 0;
			dst.left = 0;
			dst.bottom = intermediateBitmap.getHeight();
			dst.right = intermediateBitmap.getWidth();
			c.setDrawFilter(MJ16Activity.drawFilter);
			c.drawBitmap(b, src, dst, null);
			// The mask goes in the same rectangle the overlay uses, so the photo lines up with
			// what was on screen.
			c.drawBitmap(activity.maskBitmap, activity.maskSrcRect, activity.maskDstRect, null);

			Bitmap finalBitmap = Bitmap.createBitmap(activity.maskBitmap.getWidth(), activity.maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas c2 = new Canvas(finalBitmap);
			c2.setDrawFilter(MJ16Activity.drawFilter);
			src.top = 0;
			dst.left = 0;
			dst.right = activity.maskBitmap.getWidth();
			dst.bottom = activity.maskBitmap.getHeight();
			// Copies back just the mask's area, scaled from the overlay size to the mask's native
			// size.
			c2.drawBitmap(intermediateBitmap, activity.maskDstRect, dst, null);
			// clear every pixel where the mask is white
			for (int i=0; i<activity.maskBitmap.getWidth(); i++) {
				for (int j=0; j<activity.maskBitmap.getHeight(); j++) {
					// Alpha is masked off, so any pure white RGB counts whatever its opacity;
					// writing 0 leaves a transparent pixel.
					int pix = activity.maskBitmap.getPixel(i, j) & 0xFFFFFF;
					if (pix == 0xFFFFFF)
						finalBitmap.setPixel(i, j, 0);
				}
			}
			new File(Environment.getExternalStorageDirectory(), "com.elvavik.android.games.mj16android").mkdirs();
			// Each capture overwrites the same file.
			FileOutputStream fos =  new FileOutputStream(Environment.getExternalStorageDirectory() + "/com.elvavik.android.games.mj16android/out.png");
			finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
			activity.captureButton.setVisibility(View.GONE);
			
			// The result keeps the mask's dimensions, so the overlay's next draw computes the same
			// rectangles.
			activity.maskBitmap = finalBitmap;
			activity.overlayView.invalidate();
		
			Log.d("CameraDemo", "onPictureTaken - wrote bytes: " + data.length);
		} catch (FileNotFoundException e) {
			// On a file error the trace is printed, the button stays visible and the preview restarts.
			e.printStackTrace();
			camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
			camera.startPreview();
		}
		Log.d("CameraDemo", "onPictureTaken - jpeg");
	}
}
