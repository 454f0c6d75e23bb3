// Stand-in for the Ola server: the Ola packet codec. A frame is byte 4, the 4-byte header 'O','L','A',3,
// int32 body length, byte type, then the body: fields of tag (1 byte), int32 length, data, as the client's
// PacketWriter/DataWriter write them and its ResponseReader reads them.
package olaserver;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class OlaPacket {
    static final byte[] HEADER = { 'O', 'L', 'A', 3 };

    final int type;
    final List<Integer> tags = new ArrayList<Integer>();
    final List<byte[]> values = new ArrayList<byte[]>();

    OlaPacket(int type) {
        this.type = type;
    }

    // ---- building (server to client)

    OlaPacket raw(int tag, byte[] data) {
        tags.add(tag);
        values.add(data);
        return this;
    }

    /** A string field; nothing is written for null. */
    OlaPacket str(int tag, String s) {
        return s == null ? this : raw(tag, s.getBytes(StandardCharsets.UTF_8));
    }

    OlaPacket b(int tag, int v) {
        return raw(tag, new byte[] { (byte) v });
    }

    /** A 2-byte field (chunk numbers, field 214). */
    OlaPacket h(int tag, int v) {
        return raw(tag, new byte[] { (byte) (v >> 8), (byte) v });
    }

    OlaPacket i(int tag, int v) {
        return raw(tag, number(v, 4));
    }

    OlaPacket l(int tag, long v) {
        return raw(tag, number(v, 8));
    }

    static byte[] number(long v, int size) {
        byte[] out = new byte[size];
        for (int k = size - 1; k >= 0; k--) {
            out[k] = (byte) v;
            v >>= 8;
        }
        return out;
    }

    // ---- reading (client to server)

    byte[] raw(int tag) {
        int at = tags.indexOf(tag);
        return at < 0 ? null : values.get(at);
    }

    String str(int tag) {
        byte[] data = raw(tag);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    /** The big-endian number in the first field with the tag, whatever its width; def when absent. */
    long num(int tag, long def) {
        byte[] data = raw(tag);
        return data == null || data.length == 0 ? def : toNumber(data);
    }

    static long toNumber(byte[] data) {
        long v = 0;
        for (int k = 0; k < data.length && k < 8; k++) {
            v = (v << 8) | (data[k] & 0xFF);
        }
        return data.length == 1 ? (byte) v : data.length == 4 ? (int) v : v;
    }

    List<byte[]> all(int tag) {
        List<byte[]> out = new ArrayList<byte[]>();
        for (int k = 0; k < tags.size(); k++) {
            if (tags.get(k) == tag) {
                out.add(values.get(k));
            }
        }
        return out;
    }

    List<String> strings(int tag) {
        List<String> out = new ArrayList<String>();
        for (byte[] data : all(tag)) {
            out.add(new String(data, StandardCharsets.UTF_8));
        }
        return out;
    }

    // ---- wire

    void write(DataOutputStream out) throws IOException {
        int length = 0;
        for (byte[] v : values) {
            length += 5 + v.length;
        }
        out.writeByte(4);
        out.write(HEADER);
        out.writeInt(length);
        out.writeByte(type);
        for (int k = 0; k < tags.size(); k++) {
            out.writeByte(tags.get(k));
            out.writeInt(values.get(k).length);
            out.write(values.get(k));
        }
        out.flush();
    }

    /** Reads one frame; skips bytes until a 0x04 followed by the header. End of stream throws EOFException. */
    static OlaPacket read(DataInputStream in) throws IOException {
        while (true) {
            if (in.readUnsignedByte() != 4) {
                continue;
            }
            byte[] header = new byte[4];
            in.readFully(header);
            if (header[0] != HEADER[0] || header[1] != HEADER[1] || header[2] != HEADER[2] || header[3] != HEADER[3]) {
                continue;
            }
            int length = in.readInt();
            OlaPacket p = new OlaPacket(in.readUnsignedByte());
            byte[] body = new byte[length];
            in.readFully(body);
            int pos = 0;
            while (pos + 5 <= length) {
                int tag = body[pos] & 0xFF;
                int size = (int) toNumber(new byte[] { body[pos + 1], body[pos + 2], body[pos + 3], body[pos + 4] });
                byte[] data = new byte[size];
                System.arraycopy(body, pos + 5, data, 0, size);
                p.raw(tag, data);
                pos += 5 + size;
            }
            return p;
        }
    }
}
