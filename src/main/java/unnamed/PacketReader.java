package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/*
 * Cuts the stream of a server link into packets: Ola frames (read) or Yahoo YMSG frames (readPacket).
 * The end of the stream is an IOException; a frame that does not start as it should gives null.
 */
public class PacketReader {
    private DataInputStream in;

    public PacketReader(InputStream stream) {
        in = new DataInputStream(stream);
    }

    // byte 4, the 4 marker bytes, int length, byte type, then the fields: tag (1 byte), length (4 bytes), data
    public Packet read() throws IOException {
        DataInputStream stream = in;
        if (stream == null) {
            throw new IOException("closed");
        }
        if (stream.readUnsignedByte() != 4) {
            return null;
        }
        for (int i = 0; i < PacketSink.frameHeader.length; i++) {
            if (stream.readByte() != PacketSink.frameHeader[i]) {
                return null;
            }
        }
        int length = stream.readInt();
        Packet packet = new Packet();
        packet.type = stream.readUnsignedByte();
        byte[] body = new byte[length];
        stream.readFully(body);
        Vector fields = new Vector();
        int pos = 0;
        while (pos + 5 <= length) {
            PacketField field = new PacketField();
            field.tag = (short) ByteUtil.toUnsigned(body[pos]);
            int size = ByteUtil.toInt(body[pos + 1], body[pos + 2], body[pos + 3], body[pos + 4]);
            pos += 5;
            field.data = new byte[size];
            System.arraycopy(body, pos, field.data, 0, size);
            pos += size;
            fields.addElement(field);
        }
        packet.fields = new PacketField[fields.size()];
        fields.copyInto(packet.fields);
        return packet;
    }

    // "YMSG", version and vendor (4 bytes), body length, service (2 bytes each), status, session id (4 bytes each),
    // then "key" 0xC0 0x80 "value" 0xC0 0x80 pairs
    public Packet readPacket() throws IOException {
        DataInputStream stream = in;
        if (stream == null) {
            throw new IOException("closed");
        }
        byte[] magic = new byte[4];
        stream.readFully(magic);
        for (int i = 0; i < magic.length; i++) {
            if (magic[i] != PacketSink.shortHeader[i]) {
                return null;
            }
        }
        stream.readInt();
        int length = stream.readUnsignedShort();
        Packet packet = new Packet();
        packet.service = stream.readUnsignedShort();
        packet.status = stream.readInt();
        stream.readInt();
        byte[] body = new byte[length];
        stream.readFully(body);
        Vector fields = new Vector();
        String key = null;
        int start = 0;
        for (int i = 0; i + 1 < length; i++) {
            if (body[i] == (byte) 0xC0 && body[i + 1] == (byte) 0x80) {
                byte[] text = new byte[i - start];
                System.arraycopy(body, start, text, 0, text.length);
                if (key == null) {
                    key = TextUtil.toText(text);
                } else {
                    try {
                        PacketField field = new PacketField();
                        field.tag = Short.parseShort(key);
                        field.data = text;
                        fields.addElement(field);
                    } catch (NumberFormatException e) {
                    }
                    key = null;
                }
                i++;
                start = i + 1;
            }
        }
        packet.fields = new PacketField[fields.size()];
        fields.copyInto(packet.fields);
        return packet;
    }

    public void close() {
        try {
            if (in != null) {
                in.close();
            }
        } catch (Throwable e) {
        }
        in = null;
    }
}
