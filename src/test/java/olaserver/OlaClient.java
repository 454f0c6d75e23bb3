package olaserver;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/*
 * Test helper: another user on a bare Ola link to the server stand-in, framed with its OlaPacket. It signs in,
 * sends requests and keeps every packet the server sends it, for a test to wait for.
 */
public class OlaClient {
	private final Socket socket;
	private final DataOutputStream out;
	private final List<OlaPacket> received = new ArrayList<OlaPacket>();

	public OlaClient(int port, String name, String password) throws IOException {
		socket = new Socket("127.0.0.1", port);
		out = new DataOutputStream(socket.getOutputStream());
		final DataInputStream in = new DataInputStream(socket.getInputStream());
		// The reader must run before the sign-in wait below, since await only looks at what this
		// thread has queued.
		Thread reader = new Thread(new Runnable() {
			public void run() {
				// An IOException, as when close shuts the socket, ends the loop and the thread
				// without a trace.
				try {
					while (true) {
						OlaPacket p = OlaPacket.read(in);
						synchronized (received) {
							received.add(p);
							received.notifyAll();
						}
					}
				} catch (IOException e) {
				}
			}
		});
		// Daemon, so a reader still blocked on the socket does not keep the test JVM alive.
		reader.setDaemon(true);
		reader.start();
		send(97, 7, name, 2, password, 12, (byte) 1, 53, (byte) 0);
		// The constructor returns only once the server's 151 has come, or fails after 10 s.
		await(151, -1, null);
	}

	// fields: tag, value pairs; a value is a String, a Byte, a Long (8 bytes) or a byte[] (as it is)
	public void send(int type, Object... fields) throws IOException {
		// Fields come in pairs with Integer tags; any value not a String, Byte or byte[] is cast
		// to Long, so an Integer value fails.
		OlaPacket p = new OlaPacket(type);
		for (int i = 0; i < fields.length; i += 2) {
			int tag = (Integer) fields[i];
			Object value = fields[i + 1];
			if (value instanceof String) {
				p.str(tag, (String) value);
			} else if (value instanceof Byte) {
				p.b(tag, (Byte) value);
			} else if (value instanceof byte[]) {
				p.raw(tag, (byte[]) value);
			} else {
				p.l(tag, (Long) value);
			}
		}
		// Locked so packets sent from two threads never interleave on the stream.
		synchronized (out) {
			p.write(out);
		}
	}

	// a message to another user on Ola
	public void chat(String to, String text) throws IOException {
		send(14, 7, to, 8, text, 53, (byte) 0);
	}

	// waits up to 10 s for the next packet of this type: its fields
	public Reply next(int type) throws IOException {
		long end = System.currentTimeMillis() + 10000;
		synchronized (received) {
			while (true) {
				// The oldest matching packet is taken; packets of other types stay queued for
				// later waits.
				for (int i = 0; i < received.size(); i++) {
					if (received.get(i).type == type) {
						return new Reply(received.remove(i));
					}
				}
				// Checked again after every wake, early or spurious; the time left is tested
				// before waiting because wait(0) would wait with no limit.
				long left = end - System.currentTimeMillis();
				if (left <= 0) {
					throw new AssertionError("no packet " + type);
				}
				try {
					received.wait(left);
				} catch (InterruptedException e) {
					throw new IOException(e);
				}
			}
		}
	}

	public static class Reply {
		private final OlaPacket packet;

		Reply(OlaPacket packet) {
			this.packet = packet;
		}

		public String str(int tag) {
			return packet.str(tag);
		}

		public long num(int tag) {
			return packet.num(tag, 0);
		}

		public byte[] bytes(int tag) {
			return packet.raw(tag);
		}

		public java.util.List<String> strings(int tag) {
			return packet.strings(tag);
		}
	}

	// waits up to 10 s for a packet of this type whose string field tag holds value (tag -1: any packet of the type);
	// returns its string field text (8)
	public String await(int type, int tag, String value) throws IOException {
		long end = System.currentTimeMillis() + 10000;
		synchronized (received) {
			while (true) {
				for (int i = 0; i < received.size(); i++) {
					OlaPacket p = received.get(i);
					// With a tag of 0 or more, value must not be null.
					if (p.type == type && (tag < 0 || value.equals(p.str(tag)))) {
						received.remove(i);
						return p.str(8);
					}
				}
				long left = end - System.currentTimeMillis();
				if (left <= 0) {
					throw new AssertionError("no packet " + type + " with " + tag + " = " + value);
				}
				try {
					received.wait(left);
				} catch (InterruptedException e) {
					throw new IOException(e);
				}
			}
		}
	}

	/**
	 * Closing the socket also ends the reader thread.
	 */
	public void close() throws IOException {
		socket.close();
	}
}
