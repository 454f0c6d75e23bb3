/*
 * Accumulates tagged fields in an in-memory byte buffer: each put call writes the tag's low byte,
 * then a value. Blocks and strings are prefixed with the length from ByteUtil.intToBytes.
 * writePair instead writes two untagged strings, each ended by the byte pair 192, 128. toByteArray
 * returns everything written so far, in call order.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public class DataWriter {

	/**
	 *   * 空的UTF-8编码值
	 */
	private static final int NULL_BYTES[] = { 192, 128 };
	private ByteArrayOutputStream buffer;

	/**
	 * Set to false at construction; nothing else in this class reads or changes it.
	 */
	public boolean closed;

	public DataWriter() {
		closed = false;
		buffer = new ByteArrayOutputStream();
	}

	/**
	 * Encodes as UTF-8, falling back to the platform default charset when that yields no bytes or
	 * throws; a failure while writing the fallback is swallowed.
	 */
	private void writeString(String s) {
		byte bytes[] = null;
		try {
			bytes = s.getBytes("UTF-8");
			if (bytes == null || bytes.length == 0)
				bytes = s.getBytes();
			byte lengthBytes[] = ByteUtil.intToBytes(bytes.length);
			buffer.write(lengthBytes, 0, lengthBytes.length);
			buffer.write(bytes, 0, bytes.length);
		} catch (Throwable e) {
			bytes = s.getBytes();
			byte fallbackLength[] = ByteUtil.intToBytes(bytes.length);
			try {
				buffer.write(fallbackLength, 0, fallbackLength.length);
				buffer.write(bytes, 0, bytes.length);
			} catch (Throwable ex) {

			}
		}
	}

	private void writeCString(String s) {
		try {
			// Null and empty strings both write only the terminator pair, so a reader cannot tell
			// them apart.
			if (s == null || s.length() == 0) {
				buffer.write(NULL_BYTES[0]);
				buffer.write(NULL_BYTES[1]);
			} else {
				byte bytes[] = s.getBytes("UTF-8");
				if (bytes == null || bytes.length == 0)
					bytes = s.getBytes();
				buffer.write(bytes, 0, bytes.length);
				buffer.write(NULL_BYTES[0]);
				buffer.write(NULL_BYTES[1]);
			}
		} catch (Throwable e) {

		}
	}

	public void writePair(String first, String second) {
		writeCString(first);
		writeCString(second);
	}

	private void writeBlock(byte data[]) {
		try {
			byte lengthBytes[] = ByteUtil.intToBytes(data.length);
			buffer.write(lengthBytes, 0, lengthBytes.length);
			buffer.write(data, 0, data.length);
		} catch (Throwable e) {

		}
	}

	public void putBlock(short element, byte data[]) {
		// The cast keeps only the low 8 bits of the tag, so tags above 255 collide with smaller
		// ones; for example, 257 writes 1.
		buffer.write((byte) element);
		writeBlock(data);
	}

	public void putString(short element, String s) {
		buffer.write((byte) element);
		writeString(s);
	}

	/**
	 * Longs, ints and bytes all go through putBlock, so each value is preceded by its byte count.
	 */
	public void putLong(short element, long l) {
		putBlock(element, ByteUtil.longToBytes(l));
	}

	public void putInt(short element, int i) {
		putBlock(element, ByteUtil.intToBytes(i));
	}

	public void putByte(short element, byte value) {
		putBlock(element, new byte[] { value });
	}

	public byte[] toByteArray() {
		return buffer.toByteArray();
	}
}
