/*
 * Hides a popup off the UI thread. It waits for the chat view to stop running, plays the box's
 * hide animation, waits out board.busy, then sets state 4 and sends the show message so layout
 * handles the dismissed panel. It then starts the follow-up thread and restores the box bounds and
 * alpha, and clears the shared animating flag in finally even if a step throws.
 */
package com.elvavik.android.games.mjf16free.ui.result;

final class HideThread extends Thread {
	final PopupPanel panel;
	private final Thread next;

	HideThread(PopupPanel panel, Thread next) {
		this.panel = panel;
		this.next = next;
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
			this.panel.board.getChatView().showPopupAnimated(this.panel.box, false);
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
			if (this.next != null) {
				// worker is set to the follow-up thread so the panel holds a reference to the
				// thread it just started.
				this.panel.worker = this.next;
				this.next.start();
			}
			this.panel.box.setBounds(this.panel.bounds);
			this.panel.box.setAlpha(this.panel.savedAlpha);
		} finally {
			PopupPanel.animating = false;
		}
	}
}
