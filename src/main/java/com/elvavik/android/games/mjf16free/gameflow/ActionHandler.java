/*
 * Declares the single callback through which a popup reports a numbered action to a flow.
 */
package com.elvavik.android.games.mjf16free.gameflow;

import com.elvavik.android.games.mjf16free.ui.result.Popup;

public interface ActionHandler {
	public void onAction(int type, Popup source);
}
