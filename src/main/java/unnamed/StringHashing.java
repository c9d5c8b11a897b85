package unnamed;

/**
 * Hashes names the way reference tables and settings key them: h = 31 * h + c over the chars,
 * each taken as its one-byte (cp1252) value.
 */
public class StringHashing {

	public static int hash(String text, int guard) {
		int hash = 0;
		for (int i = 0; i < text.length(); i++) {
			hash = (hash << 5) - hash + (toByte(text.charAt(i)) & 0xff);
		}
		return hash;
	}

	/**
	 * Chars 1 to 127 and 160 to 255 are their own byte; others become '?'.
	 */
	static byte toByte(char c) {
		if (c > 0 && c < 128 || c >= 160 && c <= 255) {
			return (byte) c;
		}
		return 63;
	}
}
