package unnamed;

import java.nio.charset.Charset;

/**
 * The text codec of the buffers: strings go out as Windows-1252 bytes (TextCodec.toCp1252Byte) and
 * come back through the same code page.
 */
public class StringEncoder {
	static final Charset CP1252 = Charset.forName("windows-1252");

	StringEncoder() {
	}

	/**
	 * Writes text[start, end) into dest from destOffset, one byte a char, and returns the count.
	 */
	public static int encode(CharSequence text, int start, int end, byte[] dest, int destOffset, byte guard) {
		int count = end - start;
		for (int i = 0; i < count; ++i) {
			dest[destOffset + i] = TextCodec.toCp1252Byte(text.charAt(start + i), 2037813713);
		}

		return count;
	}

	/**
	 * Reads length bytes from start as text.
	 */
	public static String decodeString(byte[] data, int start, int length, int guard) {
		return new String(data, start, length, CP1252);
	}

	// a name as text to show: '<' and '>' written as the <lt> and <gt> tags, so the name
	// is shown as written and not read as markup
	public static String encode(String text, int guard) {
		if (text == null) {
			return null;
		}
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); ++i) {
			char c = text.charAt(i);
			if (c == '<') {
				out.append("<lt>");
			} else if (c == '>') {
				out.append("<gt>");
			} else {
				out.append(c);
			}
		}
		return out.toString();
	}
}
