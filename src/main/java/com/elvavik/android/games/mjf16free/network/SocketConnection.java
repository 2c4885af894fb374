package com.elvavik.android.games.mjf16free.network;

import android.os.Handler;
import android.os.Message;

import com.elvavik.android.games.mjf16free.MahjongBoardView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Line-based peer connection over a TCP socket: the java.net.Socket twin of ReaderConnection.
 * Lines are UTF-8 JSON ending in CRLF; the reader thread holds them while nobody listens.
 */
public class SocketConnection implements Peer, Runnable, Handler.Callback {
	private boolean closed = false;
	ConnectionListener listener;
	private Socket socket;
	OutputStream outputStream;
	private String remoteName, remoteUuid;
	private int seat = -1;
	private Handler handler;
	private Thread listenThread, pingThread;

	public SocketConnection(Socket socket) {
		handler = new Handler(this);
		this.socket = socket;
		try {
			outputStream = socket.getOutputStream();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void setName(String name) { this.remoteName = name; }
	public String getName() { return remoteName; }
	public void setUuid(String uuid) { this.remoteUuid = uuid; }
	public String getUuid() { return remoteUuid; }
	public int getSeat() { return seat; }
	public void setSeat(int seat) { this.seat = seat; }
	public boolean isClosed() { return closed; }

	public void setListener(ConnectionListener listener) {
		this.listener = listener;
		// The reader thread starts only once; later calls just swap the listener.
		if (listenThread == null) {
			listenThread = new Thread(this);
			listenThread.start();
		}
	}

	public synchronized boolean send(String str) {
		try {
			synchronized (outputStream) { outputStream.write((str + "\r\n").getBytes("UTF-8")); }
			if (pingThread != null && pingThread.isAlive()) pingThread.interrupt();
			pingThread = new KeepAliveThread(outputStream);
			pingThread.start();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			if (pingThread != null && pingThread.isAlive()) pingThread.interrupt();
			return false;
		}
	}

	public boolean close() {
		if (closed) return false;
		if (pingThread != null) pingThread.interrupt();
		try { socket.close(); } catch (IOException e) {}
		closed = true;
		return true;
	}

	/** The reader's end-of-stream hook: tells the listener that the peer is gone. */
	protected void onSessionOpened(Peer peer) {
		listener.onConnectionClosed(peer);
	}

	/** The reader's line hook; UuidSocketConnection routes tagged lines to its child sessions. */
	protected void onSessionMessage(Peer peer, String line) {
		listener.onMessageReceived(peer, line);
	}

	public final boolean handleMessage(Message msg) {
		// During a hand-off the listener is briefly null: the event waits for the next one, unless
		// this side has closed the connection.
		if (listener == null) {
			if (!closed) handler.sendMessageDelayed(Message.obtain(msg), 20);
		} else if (msg.what == 1) {
			onSessionMessage(this, (String) msg.obj);
		} else {
			onSessionOpened(this);
		}
		return true;
	}

	public final void run() {
		ByteArrayOutputStream lineBuffer = new ByteArrayOutputStream(4096);
		try {
			InputStream in = socket.getInputStream();
			while (true) {
				int b = in.read();
				if (b == -1) throw new IOException("Socket read error.");
				if (b == 10) {
					String line = lineBuffer.toString("UTF-8");
					lineBuffer.reset();
					// Empty lines are dropped; a line waits while the board is busy or nobody listens.
					if (line.length() == 0) continue;
					while (MahjongBoardView.isBusy() || listener == null) Thread.sleep(20);
					handler.sendMessage(handler.obtainMessage(1, line));
				} else if (b != 13) {
					if (lineBuffer.size() == 32768) throw new IOException("Buffer overflow");
					lineBuffer.write(b);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			while (MahjongBoardView.isBusy()) { try { Thread.sleep(20); } catch (InterruptedException e1) {} }
			handler.sendEmptyMessage(2);
		}
	}
}
