/*
 * Runs on the looper that MessageDialog's handler is bound to: message 0 appends a text chunk and
 * scrolls to the end, and message 1 enables both buttons and clears the board's hand and
 * highlight; other codes are ignored.
 */
package com.elvavik.android.games.mjf16free.ui.result;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
	final MessageDialog messageDialog;

	MessageHandler(MessageDialog messageDialog) {
		this.messageDialog = messageDialog;
	}

	@Override
	public final synchronized void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			messageDialog.messageText.append((String)msg.obj);
			messageDialog.scrollView.scrollTo(0, messageDialog.messageText.getHeight());
			return;
		case 1:
			messageDialog.skipButton.setEnabled(true);
			messageDialog.nextButton.setEnabled(true);
			messageDialog.board.clearHandAndHighlight();
			return;
		default:
			return;
		}
	}
	
}
