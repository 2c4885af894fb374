/*
 * Plain record pairing an image path and title with its loaded bitmap.
 */
package com.elvavik.android.games.mjf16free.state;

import android.graphics.Bitmap;

public final class Thumbnail {
	public String path;
	public String title;
	public Bitmap bitmap;
}
