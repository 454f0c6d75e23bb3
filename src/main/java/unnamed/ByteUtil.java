package unnamed;

/*
 * Numbers to and from big-endian bytes (the byte order of the packets and the record stores).
 */
public class ByteUtil {
	public static byte[] intToBytes(int value) {
		return new byte[] { (byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value };
	}

	public static byte[] longToBytes(long value) {
		byte[] bytes = new byte[8];
		for (int i = 7; i >= 0; i--) {
			bytes[i] = (byte) value;
			value >>= 8;
		}
		return bytes;
	}

	// the value of all the bytes; 0 for none
	public static int toInt(byte[] bytes) {
		return (int) toLong(bytes);
	}

	public static int toInt(byte b0, byte b1, byte b2, byte b3) {
		return (toUnsigned(b0) << 24) | (toUnsigned(b1) << 16) | (toUnsigned(b2) << 8) | toUnsigned(b3);
	}

	// the value of all the bytes; 0 for none
	public static long toLong(byte[] bytes) {
		long value = 0L;
		if (bytes != null)
			for (int i = 0; i < bytes.length; i++)
				value = (value << 8) | toUnsigned(bytes[i]);
		return value;
	}

	public static int toUnsigned(byte b) {
		return b & 0xFF;
	}

	public static int toUnsignedShort(byte high, byte low) {
		return (toUnsigned(high) << 8) | toUnsigned(low);
	}
}
