package olaserver;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/*
 * Test helper: another user of the server stand-in on a bare Ola link, written and read with the stand-in's codec.
 */
public class Member {
	private final Socket socket;
	private final DataInputStream in;
	private final DataOutputStream out;

	public Member(int port, String name, String password) throws IOException {
		socket = new Socket("127.0.0.1", port);
		socket.setSoTimeout(5000);
		in = new DataInputStream(socket.getInputStream());
		out = new DataOutputStream(socket.getOutputStream());
		send(97, 7, name, 2, password, 12, 1, 53, 0);
		next(151);
	}

	// a request: tag, value pairs; a String value is text, a Long 8 bytes, an Integer 1 byte
	public void send(int type, Object... fields) throws IOException {
		OlaPacket p = new OlaPacket(type);
		for (int i = 0; i < fields.length; i += 2) {
			int tag = (Integer) fields[i];
			Object value = fields[i + 1];
			if (value instanceof String) {
				p.str(tag, (String) value);
			} else if (value instanceof Long) {
				p.l(tag, (Long) value);
			} else {
				p.b(tag, (Integer) value);
			}
		}
		p.write(out);
	}

	// the next packet of this type (the others are skipped): its fields
	public Reply next(int type) throws IOException {
		while (true) {
			OlaPacket p = OlaPacket.read(in);
			if (p.type == type) {
				return new Reply(p);
			}
		}
	}

	public void close() throws IOException {
		socket.close();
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

		public java.util.List<String> strings(int tag) {
			return packet.strings(tag);
		}
	}
}
