/*
 * A DrawItem that also carries an optional text label, which stays null until set.
 */
package com.elvavik.android.games.mjf16free.ui;

import android.graphics.Bitmap;
import android.graphics.Rect;

public final class LabeledDrawItem extends DrawItem {

	public String label = null;
	
	public LabeledDrawItem(Bitmap b, Rect r)
	{
		super(b,r);
	}
}
