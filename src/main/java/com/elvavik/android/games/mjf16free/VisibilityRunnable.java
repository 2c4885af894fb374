package com.elvavik.android.games.mjf16free;

/**
 * Sets the view's visibility. Posted, so that a worker thread's change runs on the UI thread.
 */
final class VisibilityRunnable implements Runnable {

	final TileAnimView view;
	private final int visibility;

	VisibilityRunnable(TileAnimView view, int visibility) {
		this.view = view;
		this.visibility = visibility;
	}

	@Override
	public final void run() {
		view.setVisibility(visibility);
	}
}
