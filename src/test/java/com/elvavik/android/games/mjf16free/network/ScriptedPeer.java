package com.elvavik.android.games.mjf16free.network;

import static org.junit.Assert.assertNotNull;

import com.elvavik.android.games.mjf16free.Host;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/** The far side of a test: speaks the line-JSON protocol over a socket on 127.0.0.1 while the main looper idles. */
public final class ScriptedPeer implements Runnable {
	public static final String EOF = "<eof>";
	public final Socket socket;
	private final LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<String>();

	public ScriptedPeer(Socket socket) {
		this.socket = socket;
		Thread reader = new Thread(this);
		reader.setDaemon(true);
		reader.start();
	}

	public static ScriptedPeer connect(int port) throws Exception {
		return new ScriptedPeer(new Socket("127.0.0.1", port));
	}

	public void send(Object... keyValues) throws Exception {
		JSONObject line = new JSONObject();
		for (int i = 0; i < keyValues.length; i += 2) line.put((String) keyValues[i], keyValues[i + 1]);
		sendLine(line.toString());
	}

	public void sendLine(String line) throws Exception {
		socket.getOutputStream().write((line + "\r\n").getBytes("UTF-8"));
	}

	/** The next line that holds the key (others are skipped), idling the main looper meanwhile; EOF is returned as is. */
	public String next(String key) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			Host.idle();
			String line = lines.poll(20, TimeUnit.MILLISECONDS);
			if (line != null && (line == EOF || key == null || new JSONObject(line).has(key))) return line;
		}
		return null;
	}

	/** A line if one has come within 20 ms, else null. */
	public String poll() throws Exception {
		Host.idle();
		return lines.poll(20, TimeUnit.MILLISECONDS);
	}

	public JSONObject nextJson(String key) throws Exception {
		String line = next(key);
		assertNotNull("no line with " + key, line);
		return new JSONObject(line);
	}

	public void close() throws Exception {
		socket.close();
	}

	public void run() {
		try {
			InputStream in = socket.getInputStream();
			ByteArrayOutputStream line = new ByteArrayOutputStream();
			for (int b; (b = in.read()) != -1;) {
				if (b == 10) {
					if (line.size() > 0) lines.add(line.toString("UTF-8"));
					line.reset();
				} else if (b != 13) line.write(b);
			}
		} catch (Exception e) {
			// closed
		}
		lines.add(EOF);
	}
}
