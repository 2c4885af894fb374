/*
 * Wraps a Bluetooth socket as a Peer that exchanges UTF-8 text lines ending in CR LF. The first
 * setListener call starts a background thread running run(), which reads bytes up to each LF,
 * drops CR, and posts each non-empty line to a Handler as a message with what 1. A read failure or
 * an oversized line ends that thread after it posts a message with what 2. send appends CR LF,
 * writes under a lock on the output stream, and then replaces any running KeepAliveThread with a
 * new one. close shuts the streams and the socket once, and the closed flag makes any later call
 * return false.
 */
package com.elvavik.android.games.mjf16free.network;

import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Message;

import com.elvavik.android.games.mjf16free.MahjongBoardView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

// Line-based peer connection over a Bluetooth socket.
public final class ReaderConnection implements Peer, Runnable {
	private boolean closed = false;
	ConnectionListener listener;
	private BluetoothSocket socket;
	OutputStream outputStream;
	private String remoteName;
	int mode;
	/**
	 * Stays -1 until setSeat assigns a seat.
	 */
	private int slot = -1;
	private Handler handler;
	private Thread listenThread, pingThread;
	private String remoteUuid;
	
	public ReaderConnection(BluetoothSocket socket) {
		handler = new MessageHandler(this);
		closed = false;
		this.socket = socket;
		try {
			outputStream = socket.getOutputStream();
		} catch (IOException e) {
			e.printStackTrace();
		};
	}

	@Override
	public final void setName(String name) { this.remoteName = name; }
	
	@Override
	public final void setUuid(String uuid) { this.remoteUuid = uuid; }
	
	@Override
	public final void setListener(ConnectionListener listener) {
		this.listener = listener;
		// Only the first call starts the reader thread; later calls just swap the listener, which
		// run() checks before it delivers each line.
		if (listenThread == null) {
			listenThread = new Thread(this); 
			listenThread.start();
		}
	}

	@Override
	public final int getSeat() { return slot; }
	@Override
	public final String getName() { return remoteName; }
	@Override
	public final boolean isClosed() { return closed; }
	@Override
	public final void setSeat(int slot) { this.slot = slot; }
	
	@Override
	public final synchronized boolean send(String str) {
		boolean result = true;
		str += "\r\n";
		try {
			// The lock is the stream object itself, the same one handed to each KeepAliveThread.
			synchronized (outputStream) { outputStream.write(str.getBytes("UTF-8")); }
			// Interrupting the old keep-alive thread and starting a new one restarts it after
			// every successful write.
			if (pingThread != null && pingThread.isAlive()) pingThread.interrupt();
			pingThread = new KeepAliveThread(outputStream);
			pingThread.start();
		} catch (IOException e) {
			e.printStackTrace();
			if (pingThread != null && pingThread.isAlive()) pingThread.interrupt();
			result = false;
		}
		return result;
	}
	
	@Override
	public final boolean close() {
		boolean result = true;
		if (!closed) {
			// Each close has its own try, so a failure on one stream still lets the others and the
			// socket close.
			try { socket.getInputStream().close(); } catch (Exception e) {}
			try { socket.getOutputStream().close(); } catch (Exception e) {}
			try { socket.close(); } catch (Exception e) {}
			closed = true;
		} else {
			result = false;
		}
		return result;
	}

	@Override
	public final String getUuid() {
		return remoteUuid;
	}

	@Override
	public final void run() {
		String line = "";
		InputStream read = null;
		try { read = socket.getInputStream(); } catch (IOException e) { e.printStackTrace(); }
		ByteArrayOutputStream lineBuffer = new ByteArrayOutputStream(4096);
		while (true) {
			try {
				lineBuffer.reset();
				while (true) {
					int b = read.read();
					if (b == -1) {
						// End of stream is turned into an exception so the outer catch posts the
						// what 2 message.
						throw new Exception("Socket read error.");
					} else if (b == 13) {
						//skip
					} else if (b == 10) {
						line = "";
						try {
							line = lineBuffer.toString("UTF-8"); 
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						break;
					} else if (lineBuffer.size() == 32768) {
						throw new Exception("Buffer overflow");
					} else {
						lineBuffer.write(b);
					}
				}
				if (!line.equals("")) {
					//if the main view is busy or nobody listens yet, wait
					while (MahjongBoardView.isBusy() || listener == null) {
						try { Thread.sleep(20); } catch (InterruptedException e) { e.printStackTrace(); }
					}
					Message msg = new Message();
					msg.what = 1;
					msg.obj = line;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				
				// On failure it waits only for the board view, not for a listener, then posts what
				// 2 with no line and leaves the loop, ending the thread.
				while (MahjongBoardView.isBusy()) { try { Thread.sleep(20); } catch (InterruptedException e1) { e1.printStackTrace(); } }
				Message msg = new Message();
				msg.what = 2;
				handler.sendMessage(msg);
				
				break;
			}
		}
	}
}
