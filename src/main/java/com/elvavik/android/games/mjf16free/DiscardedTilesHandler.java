/*
 * Stores the game state carried by a what-0 message in the discarded-tiles screen's static field
 * and triggers a redraw; other message codes are ignored.
 */
package com.elvavik.android.games.mjf16free;

import android.os.Handler;
import android.os.Message;

import com.elvavik.android.games.mjf16free.state.GameState;

final class DiscardedTilesHandler extends Handler {
	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public final synchronized void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
		  	// Generic refresh message
			DiscardedTilesActivity.discardData = (GameState) msg.obj;
			// With no view assigned, only the stored state changes.
			if (DiscardedTilesActivity.tilesView != null) DiscardedTilesActivity.tilesView.invalidate();
			break;
		}

	}
}
