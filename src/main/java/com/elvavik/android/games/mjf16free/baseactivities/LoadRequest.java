package com.elvavik.android.games.mjf16free.baseactivities;

/**
 * 
 * This class represents a remote load request.
 * 
 */
public final class LoadRequest {

	/** Activity */
	final BaseActivity activity;

	/** The path (url) to load */
	public String path;

	/** Bitmap: target width */
	public int width;

	/** Bitmap: target height */
	public int height;

	/**
	 * Load type:
	 * 0 == JSON, cached on the disk when enabled
	 * 1 == Bitmap
	 * 2 == JSON
	 * 3 == Login POST (default)
	 * 4 == Any text
	 */
	public int loadType;

	/**
	 * Creates a single request
	 * 
	 * @param activity
	 *            Activity
	 * @param path
	 *            link or file name
	 */
	public LoadRequest(BaseActivity activity, String path) {
		this.activity = activity;
		this.path = path;
		// Defaults to 3 (login POST); set loadType after construction for other kinds. width and
		// height stay 0 unless set, and only bitmap loads use them.
		this.loadType = 3;
	}
}
