/*
 * Pairs a bitmap with the rectangle it occupies and a visibility flag that starts true.
 */
package com.elvavik.android.games.mjf16free.ui;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class DrawItem
{
	
	public Bitmap bitmap;
	public Rect bounds;
	public boolean visible = true;
	
	public DrawItem(Bitmap b, Rect r)
	{
		bounds = r;
		bitmap = b;
	}

}
