package com.elvavik.android.games.mjf16free.network;

/**
 * One remote player: a socket or Bluetooth line-JSON connection, or a child session carried over a
 * relay connection. The seat is -1 until the lobby or the InitHost exchange sets it.
 */
public interface Peer {
	boolean send(String line);
	boolean close();
	boolean isClosed();
	void setListener(ConnectionListener listener);
	int getSeat();
	void setSeat(int seat);
	String getName();
	void setName(String name);
	String getUuid();
	void setUuid(String uuid);
}
