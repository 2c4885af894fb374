/*
 * Stand-in for the game's relay server (the "伺服器" network game of TCPServerConnectionActivity),
 * which can't be had. A small line-JSON server, by default on 127.0.0.1:7890, doing what the client
 * code expects of it: hello -> {"identity": new id, "uuid": the client's own uuid}; "host" opens a
 * group with a secret and a limit; "join" enters the group of the host's identity when the secret
 * matches and the group isn't full (else the socket is closed); every change sends {"group":[...]}
 * to all members (entry 0 the host, with "is_admin"); a host's lines go to every guest, a guest's
 * line goes to the host tagged with its "uuid"; "quit" or a closed socket leaves the group (a
 * leaving host closes it). "echo", "details" and "lp" are dropped. Run: java relay.RelayServer [port]
 */
package relay;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Vector;

public final class RelayServer implements Runnable {
	private final ServerSocket serverSocket;
	/** Open groups by the host's identity; each holds its members, host first. */
	private final Hashtable<String, Group> groups = new Hashtable<String, Group>();
	private int nextId = 1000;

	public RelayServer(int port) throws IOException {
		serverSocket = new ServerSocket(port, 16, InetAddress.getByName("127.0.0.1"));
	}

	public static void main(String[] args) throws IOException {
		new RelayServer(args.length > 0 ? Integer.parseInt(args[0]) : 7890).run();
	}

	public void run() {
		try {
			while (true) new Thread(new Member(serverSocket.accept())).start();
		} catch (IOException e) {
			// closed
		}
	}

	public void close() throws IOException {
		serverSocket.close();
	}

	static final class Group {
		String game, secret;
		int limit;
		final Vector<Member> members = new Vector<Member>();
	}

	final class Member implements Runnable {
		final Socket socket;
		final OutputStream out;
		String identity, name, uuid;
		Group group;

		Member(Socket socket) throws IOException {
			this.socket = socket;
			out = socket.getOutputStream();
		}

		void send(String line) {
			try {
				synchronized (out) { out.write((line + "\r\n").getBytes("UTF-8")); }
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			try { socket.close(); } catch (IOException e) {}
		}

		public void run() {
			try {
				InputStream in = socket.getInputStream();
				JSONObject hello = new JSONObject(readLine(in));
				name = hello.optString("name");
				uuid = hello.optString("uuid");
				synchronized (groups) { identity = String.valueOf(nextId++); }
				send(new JSONObject().put("identity", identity).put("uuid", uuid).toString());
				while (true) {
					String line = readLine(in);
					if (line.length() > 0) onLine(line, new JSONObject(line));
				}
			} catch (Exception e) {
				// end of stream, bad line or closed socket
			}
			leave();
			close();
		}

		private void onLine(String line, JSONObject obj) throws Exception {
			synchronized (groups) {
				String command = obj.optString("command");
				if (obj.has("host")) {
					leave();
					group = new Group();
					group.game = obj.getString("host");
					group.secret = obj.optString("secret");
					group.limit = obj.optInt("limit", 4);
					group.members.add(this);
					groups.put(identity, group);
					sendGroup(group);
				} else if (obj.has("join")) {
					Group g = groups.get(obj.optString("identity"));
					if (g == null || !g.game.equals(obj.getString("join")) || !g.secret.equals(obj.optString("secret"))
							|| g.members.size() >= g.limit) {
						close();
						return;
					}
					leave();
					group = g;
					g.members.add(this);
					sendGroup(g);
				} else if (command.equals("quit")) {
					leave();
				} else if (command.equals("echo") || command.equals("details") || command.equals("lp") || group == null) {
					// nothing to relay
				} else if (group.members.firstElement() == this) {
					for (int i = 1; i < group.members.size(); i++) group.members.elementAt(i).send(line);
				} else {
					if (!obj.has("uuid")) line = obj.put("uuid", uuid).toString();
					group.members.firstElement().send(line);
				}
			}
		}

		/** Leaves the group; a leaving host closes it and its guests' sockets. */
		private void leave() {
			synchronized (groups) {
				Group g = group;
				if (g == null) return;
				group = null;
				if (g.members.firstElement() == this) {
					groups.remove(identity);
					for (int i = 1; i < g.members.size(); i++) g.members.elementAt(i).close();
				} else {
					g.members.remove(this);
					sendGroup(g);
				}
			}
		}
	}

	private static void sendGroup(Group g) {
		JSONArray list = new JSONArray();
		try {
			for (int i = 0; i < g.members.size(); i++) {
				Member m = g.members.elementAt(i);
				JSONObject entry = new JSONObject().put("identity", m.identity).put("name", m.name).put("uuid", m.uuid);
				if (i == 0) entry.put("is_admin", false);
				list.put(entry);
			}
			String line = new JSONObject().put("group", list).toString();
			for (int i = 0; i < g.members.size(); i++) g.members.elementAt(i).send(line);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** One UTF-8 line; CR is skipped, LF ends it, end of stream or a line over 32768 bytes throws. */
	static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		while (true) {
			int b = in.read();
			if (b == -1 || buffer.size() == 32768) throw new IOException("Socket read error.");
			if (b == 10) return buffer.toString("UTF-8");
			if (b != 13) buffer.write(b);
		}
	}
}
