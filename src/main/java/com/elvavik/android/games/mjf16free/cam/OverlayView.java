/*
 * Draws the mask over the camera preview and publishes the geometry the capture step needs. Each
 * draw stores the view size and the mask's source and destination rectangles in the activity,
 * where the JPEG callback reads them.
 */
package com.elvavik.android.games.mjf16free.cam;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

final class OverlayView extends View {
	
	final CapturePlayerActivity activity;
	int offset = 0;
	
	public OverlayView(CapturePlayerActivity capturePlayerActivity, Context context) {
		super(context);
		this.activity = capturePlayerActivity;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		
		// draws the mask, scaled to the view height and centred horizontally
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(24);
		paint.setColor(Color.RED);
		paint.setTextAlign(Paint.Align.CENTER);
		
		activity.previewWidth = getWidth();
		activity.previewHeight = getHeight();

		activity.maskSrcRect = new Rect();
		activity.maskSrcRect.left = 0;
		activity.maskSrcRect.top = 0;
		activity.maskSrcRect.bottom = activity.maskBitmap.getHeight();
		activity.maskSrcRect.right = activity.maskBitmap.getWidth();
		// Scales the mask to the view height and centres it. Example: an 800x480 view and a
		// 400x300 mask give ratio 1.6, width 640, left 80 and right 720. A scaled mask wider than
		// the view gets a negative left and is cropped on both sides.
		float scaleRatio = (float)getHeight()/(float)activity.maskBitmap.getHeight();
		activity.maskDstRect = new Rect();
		activity.maskDstRect.left = 0;
		activity.maskDstRect.top = 0;
		activity.maskDstRect.right = (int)(scaleRatio * activity.maskBitmap.getWidth());
		activity.maskDstRect.bottom = (int)(scaleRatio * activity.maskBitmap.getHeight());
		int tempWidth = activity.maskDstRect.width();
		activity.maskDstRect.left = (getWidth() - tempWidth)/2;
		activity.maskDstRect.right = activity.maskDstRect.left + tempWidth;
		canvas.drawBitmap(activity.maskBitmap, activity.maskSrcRect, activity.maskDstRect, paint);

		super.onDraw(canvas);
	}
}
