/*
 * Writes framed packets through a DataOutputStream wrapped around the given stream and adds the
 * bytes written to Options.bytesSent. There are two layouts: writePacket sends typed packets with
 * a 32-bit length, and writeFrame sends frames with a 16-bit length and two 32-bit ids. Once close
 * has run, both write nothing, and any I/O error is rethrown unchecked.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.OutputStream;

class PacketWriter implements PacketSink
{

    /**
     * out is nulled after the first close, so a second call does nothing.
     */
    public void close()
    {
        try
        {
            if(out != null)
            {
                out.close();
                out = null;
            }
        }
        catch(Throwable thr)
        {
            throw rethrow(thr);
        }
    }

    void writePacket(DataWriter writer, short type)
    {
        try
        {
        	if (out == null) return;

        	byte bs[] = writer.toByteArray();

            if(bs != null)
            {
                // Layout: byte 4, the 4 frameHeader bytes, a 4-byte length, a 1-byte type and the
                // payload. That is 10 bytes plus the payload, which is what 3 + 4 + 3 adds up to.
                // A null payload sends length 0 and no body.
                out.writeByte(4);
                out.write(PacketSink.frameHeader, 0, 4);
                out.writeInt(bs.length);
                // writeByte keeps only the low 8 bits of type.
                out.writeByte(type);
                out.write(bs, 0, bs.length);
                Options.bytesSent += 3 + 4 + 3 + bs.length;
            } else {
                out.writeByte(4);
                out.write(PacketSink.frameHeader, 0, 4);
                out.writeInt(0);
                out.writeByte(type);
                Options.bytesSent += 3 + 4 + 3;
            }

            // Each packet is flushed before the method returns.
            out.flush();
            return;
        }
        catch(Throwable thr)
        {
            throw rethrow(thr);
        }
    }

    void writeFrame(DataWriter writer, int magicId, long subId1, long subId2)
    {
    	if (out == null) return;

        try
        {
        	byte bs[] = writer.toByteArray();

           	// Eight header bytes come first. Then follow a 2-byte length, a 2-byte magicId and two
           	// 4-byte ids, 12 bytes in all, and then the payload. Example: a 20-byte payload sends
           	// 8 + 12 + 20 = 40 bytes.
           	out.write(PacketSink.shortHeader, 0, 4);
        	out.write(PacketSink.tailHeader, 0, 4);
        	Options.bytesSent += 8;

            if (bs != null) {
                // Only the low 16 bits of the length are written, so a payload of 65536 bytes is
                // announced as 0.
                out.writeShort(bs.length & 0xFFFF);
                out.writeShort(magicId & 0xFFFF);
                // The int casts keep the low 32 bits of each id.
                out.writeInt((int)(subId1 & 0xFFFFFFFF));
                out.writeInt((int)(subId2 & 0xFFFFFFFF));
                Options.bytesSent += 12;
            	out.write(bs, 0, bs.length);
            	Options.bytesSent += bs.length;
            } else {
                out.writeShort(0);
                out.writeShort(magicId & 0xFFFF);
                out.writeInt((int)(subId1 & 0xFFFFFFFF));
                out.writeInt((int)(subId2 & 0xFFFFFFFF));
                Options.bytesSent += 12;
            }

            out.flush();
            return;
        }
        catch(Throwable _ex)
        {
            throw rethrow(_ex);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The unchecked cast lets the original Throwable pass out unwrapped. The RuntimeException
        // return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    private DataOutputStream out;

    public PacketWriter(OutputStream os)
    {
        out = new DataOutputStream(os);
    }
}
