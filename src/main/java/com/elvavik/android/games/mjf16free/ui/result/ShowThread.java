/*
 * Shows a popup off the UI thread: it waits for the chat view and board to be idle, plays the
 * box's show animation, then sets state 4 and sends the show message. When centered, it first
 * swaps the board's highlightRect for a square whose side is the larger screen dimension, centered
 * on the screen, and puts the old rect back afterwards. For example, an 800 by 480 game area gives
 * left 0, top -160, right 800, bottom 640. animating is cleared in finally.
 */
package com.elvavik.android.games.mjf16free.ui.result;

import android.graphics.Rect;

import com.elvavik.android.games.mjf16free.MJ16Activity;

final class ShowThread extends Thread {
	final PopupPanel panel;
	private final boolean centered;

	ShowThread(PopupPanel panel, boolean centered) {
		this.panel = panel;
		this.centered = centered;
	}

	@Override
	public final void run() {
		try {
			while (this.panel.board.getChatView().running)
				try {
					sleep(20);
				} catch (InterruptedException ignored) {
					ignored.printStackTrace();
				}
			while (this.panel.board.busy)
				try {
					sleep(20);
				} catch (InterruptedException ignored) {
					ignored.printStackTrace();
				}
			if (this.centered) {
				Rect savedHighlight = this.panel.board.highlightRect;
				final Rect r = new Rect();
				int maxDim = Math.max(MJ16Activity.gameHeight, MJ16Activity.gameWidth);
				r.top = (MJ16Activity.gameHeight - maxDim) / 2;
				r.left = (MJ16Activity.gameWidth - maxDim) / 2;
				r.bottom = r.top + maxDim;
				r.right = r.left + maxDim;
				this.panel.board.highlightRect = r;
				this.panel.board.getChatView().showPopupAnimated(this.panel.box, true);
				this.panel.board.highlightRect = savedHighlight;
			} else
				this.panel.board.getChatView().showPopupAnimated(this.panel.box, true);
			while (this.panel.board.busy)
				try {
					sleep(20);
				} catch (InterruptedException ignored) {
					ignored.printStackTrace();
				}
			this.panel.state = 4;
			this.panel.board.sendShowMessage();
			while (this.panel.board.busy)
				try {
					sleep(20);
				} catch (InterruptedException ignored) {
					ignored.printStackTrace();
				}
		} finally {
			PopupPanel.animating = false;
		}
	}
}
