/*
 * A View whose draw pass only asks the activity to recompute its layout; the canvas itself is
 * untouched, and outerActivity is kept but not used here.
 */
package com.elvavik.android.games.mjf16free;

import android.graphics.Canvas;
import android.view.View;

/**
 * <code>View</code> class to make calls to player layout computation.
 */
final class BoardView extends View {
	
	final MJ16Activity outerActivity;
	
	MJ16Activity activity;
	
	public BoardView(MJ16Activity outerActivity, MJ16Activity activity) {
		super(activity);
		this.outerActivity = outerActivity;
		this.activity = activity;
	}

	@Override
	public final void onDraw(Canvas canvas) {
		this.activity.recomputeLayout();
	}

}
