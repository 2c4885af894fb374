package com.elvavik.android.games.mjf16free.ui.result;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public interface Popup {

	/**
	 * Finds the item at the given position.
	 * @param x the x coordinate of the object.
	 * @param y the y coordinate of the object.
	 * @param event touch event type; a non-zero type only hits startTile
	 * @param startTile the item where the touch started
	 * @return the item hit, or null
	 */
	Object hitTest(int x, int y, int event, Object startTile);

	/**
	 * Called with the captured bitmap; doShare selects sharing instead of only saving.
	 */
	void onScreenshot(Bitmap bitmap, boolean doShare);

	
	void layout(Canvas g);

	void drawOverlay(Canvas g);

	
	void onClick(Object selected);

	
	boolean isActive();
	
	void dismiss();

	
	void onBack();

	/**
	 * Hides the popup and then runs t; t may be null.
	 */
	void close(Thread t);

}
