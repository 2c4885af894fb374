/*
 * A Peer for one uuid that shares its owner's socket. It keeps its own seat, name and uuid, writes
 * nothing when sent to, and on close drops itself from the owner's sessions table.
 */
package com.elvavik.android.games.mjf16free.network;

final class ChildSession implements Peer {
	private int index;

	private boolean closed;

	public ChildSession(UuidSocketConnection paramUuidSocketConnection, String paramString) {
		this.owner = paramUuidSocketConnection;
		// The seat stays -1 until setSeat is called.
		this.index = -1;
		this.closed = false;
		this.uuid = paramString;
	}

	private String alias;
	final UuidSocketConnection owner;
	private String uuid;

	public final void setListener(ConnectionListener paramConnectionListener) {
	}

	public final int getSeat() {
		return this.index;
	}

	public final String getUuid() {
		return this.uuid;
	}

	public final void setUuid(String paramString) {
		this.uuid = paramString;
	}

	public final void setName(String paramString) {
		this.alias = paramString;
	}

	public final String getName() {
		return this.alias;
	}

	/**
	 * Nothing is written; the result only tells whether close() has run.
	 */
	public final boolean send(String paramString) {
		return !this.closed;
	}

	public final boolean isClosed() {
		return this.closed;
	}

	public final void setSeat(int paramInt) {
		this.index = paramInt;
	}

	/**
	 * Unregisters from the owner under the current uuid before marking itself closed, and returns
	 * true every time.
	 */
	public final boolean close() {
		this.owner.sessions.remove(this.uuid);
		this.closed = true;
		return true;
	}
}
