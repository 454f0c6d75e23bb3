package unnamed;

import java.util.Random;

/*
 * Hides the saved passwords: the text is XOR-ed with a random key that is stored beside it.
 */
final class RecordCipher {
	private static final byte MARKER = 1;

	static byte[] createKey() {
		byte[] key = new byte[16];
		Random random = new Random();
		for (int i = 0; i < key.length; i++)
			key[i] = (byte) random.nextInt();
		return key;
	}

	// null for an empty text; otherwise a marker byte and the UTF-8 text, XOR-ed with the key
	static byte[] encrypt(byte[] key, String text) {
		if (text == null || text.length() == 0)
			return null;
		byte[] bytes;
		try {
			bytes = text.getBytes("UTF-8");
		} catch (Exception e) {
			bytes = text.getBytes();
		}
		byte[] data = new byte[bytes.length + 1];
		data[0] = MARKER;
		System.arraycopy(bytes, 0, data, 1, bytes.length);
		xor(key, data);
		return data;
	}

	static String decrypt(byte[] key, byte[] data) {
		byte[] bytes = new byte[data.length];
		System.arraycopy(data, 0, bytes, 0, data.length);
		xor(key, bytes);
		try {
			return new String(bytes, 1, bytes.length - 1, "UTF-8");
		} catch (Exception e) {
			return new String(bytes, 1, bytes.length - 1);
		}
	}

	private static void xor(byte[] key, byte[] data) {
		for (int i = 0; i < data.length; i++)
			data[i] ^= key[i % key.length];
	}
}
