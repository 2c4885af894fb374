/*
 * Carries several uuids over one socket: sessions maps each uuid to this connection or to a
 * ChildSession made by createSession. send adds a uuid field only when this connection's uuid
 * equals the device's own id. onSessionMessage passes on a message that carries a known uuid as if
 * it came from that session.
 */
package com.elvavik.android.games.mjf16free.network;

import com.elvavik.android.games.mjf16free.MJ16Activity;

import java.net.Socket;
import java.util.Hashtable;

import lib.json.JsonError;
import lib.json.JsonMap;

public final class UuidSocketConnection extends SocketConnection {
	private String uuid;
	Hashtable sessions = new Hashtable();

	public UuidSocketConnection(Socket paramSocket) {
		super(paramSocket);
	}

	public final synchronized boolean send(String paramString) {
		// tag outgoing messages with this device's uuid
		if (MJ16Activity.deviceId.equals(this.uuid))
			try {
				JsonMap localc = new JsonMap(paramString);
				localc.put("uuid", this.uuid);
				paramString = localc.toString();
			} catch (JsonError e) {
				e.printStackTrace();
			}
		return super.send(paramString);
	}

	public final void setUuid(String paramString) {
		if (this.uuid != null)
			this.sessions.remove(this.uuid);
		// The old key is dropped before the connection registers itself under its new uuid, so it
		// is found by its current id only.
		this.sessions.put(paramString, this);
		this.uuid = paramString;
		super.setUuid(paramString);
	}

	public final Peer createSession(String paramString) {
		ChildSession localChildSession = new ChildSession(this, paramString);
		this.sessions.put(paramString, localChildSession);
		return localChildSession;
	}

	protected final void onSessionOpened(Peer paramPeer) {
		super.onSessionOpened(paramPeer);
	}

	protected final void onSessionMessage(Peer paramPeer, String paramString) {
		// route the message to the session named by its uuid, if known
		int i = this.sessions.size();
		// With at most one session there is nowhere else to route. With {A: this, B: child}, a
		// message carrying uuid B reaches super as from the child, minus its uuid key.
		if (i > 1)
			try {
				JsonMap localc = new JsonMap(paramString);
				if (!localc.isNull("uuid")) {
					Peer localPeer = (Peer) this.sessions.get(localc.get("uuid"));
					if (localPeer != null) {
						localc.remove("uuid");
						paramString = localc.toString();
						paramPeer = localPeer;
					}
				}
			} catch (JsonError e) {
				e.printStackTrace();
			}
		super.onSessionMessage(paramPeer, paramString);
	}

	public final boolean close() {
		// Emptying the table first means no ChildSession is found for routing once the socket is
		// closing.
		this.sessions.clear();
		return super.close();
	}
}
