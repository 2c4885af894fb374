package com.elvavik.android.games.mjf16free.network;

/**
 * Receives a peer's lines and its end, on the UI thread.
 */
public interface ConnectionListener {
	void onMessageReceived(Peer peer, String message);
	void onConnectionClosed(Peer peer);
}
