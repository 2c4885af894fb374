package com.elvavik.android.games.mjf16free.network;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
	final ReaderConnection owner;

	MessageHandler(ReaderConnection paramReaderConnection) {
		this.owner = paramReaderConnection;
	}

	/**
	 * what 1 carries a String payload, and what 2 signals the connection closed. Any other code is
	 * ignored.
	 */
	public final synchronized void handleMessage(Message paramMessage) {
		// During a hand-off the listener is briefly null: the line waits for the next one.
		if (this.owner.listener == null) { sendMessageDelayed(Message.obtain(paramMessage), 20); return; }
		switch (paramMessage.what) {
		case 1:
			this.owner.listener.onMessageReceived(this.owner, (String) paramMessage.obj);
			return;
		case 2:
			this.owner.listener.onConnectionClosed(this.owner);
			return;
		}
	}
}
