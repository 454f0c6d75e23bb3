// Stand-in for the Yahoo server: the YMSG frame codec. A frame is "YMSG", 2-byte version, 2-byte vendor,
// uint16 body length, uint16 service, int32 status, int32 session id, then key 0xC0 0x80 value 0xC0 0x80 pairs,
// as the client's PacketWriter.writeFrame/DataWriter.writePair write them and its PacketReceiver reads them.
package olaserver;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class YahooFrame {
    final int service;
    final int status;
    final List<String> keys = new ArrayList<String>();
    final List<String> values = new ArrayList<String>();

    YahooFrame(int service, int status) {
        this.service = service;
        this.status = status;
    }

    YahooFrame put(String key, String value) {
        keys.add(key);
        values.add(value == null ? "" : value);
        return this;
    }

    String get(String key) {
        int at = keys.indexOf(key);
        return at < 0 ? null : values.get(at);
    }

    void write(DataOutputStream out, int session) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int k = 0; k < keys.size(); k++) {
            byte[] key = keys.get(k).getBytes(StandardCharsets.UTF_8);
            byte[] value = values.get(k).getBytes(StandardCharsets.UTF_8);
            body.write(key, 0, key.length);
            body.write(0xC0);
            body.write(0x80);
            body.write(value, 0, value.length);
            body.write(0xC0);
            body.write(0x80);
        }
        out.write(new byte[] { 'Y', 'M', 'S', 'G', 0, 15, 0, 0 });
        out.writeShort(body.size());
        out.writeShort(service);
        out.writeInt(status);
        out.writeInt(session);
        body.writeTo(out);
        out.flush();
    }

    static YahooFrame read(DataInputStream in) throws IOException {
        byte[] head = new byte[20];
        in.readFully(head, 0, 4);
        while (head[0] != 'Y' || head[1] != 'M' || head[2] != 'S' || head[3] != 'G') {
            System.arraycopy(head, 1, head, 0, 3);
            head[3] = in.readByte();
        }
        in.readFully(head, 4, 4);
        int length = in.readUnsignedShort();
        YahooFrame f = new YahooFrame(in.readUnsignedShort(), in.readInt());
        in.readInt();
        byte[] body = new byte[length];
        in.readFully(body);
        List<String> tokens = new ArrayList<String>();
        int start = 0;
        for (int k = 0; k + 1 < length; k++) {
            if ((body[k] & 0xFF) == 0xC0 && (body[k + 1] & 0xFF) == 0x80) {
                tokens.add(new String(body, start, k - start, StandardCharsets.UTF_8));
                start = k + 2;
                k++;
            }
        }
        for (int k = 0; k + 1 < tokens.size(); k += 2) {
            f.put(tokens.get(k), tokens.get(k + 1));
        }
        return f;
    }
}
