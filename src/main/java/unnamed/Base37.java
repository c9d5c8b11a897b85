package unnamed;

import java.awt.datatransfer.Clipboard;

public final class Base37
{

	/**
	 * The valid characters in the base37 encoding.
	 */
	static final char[] ALPHABET = new char[] {
			'_',
			'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm',
			'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z',
			'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'
	};

	/**
	 * All powers of 37 from 0 to 11.
	 */
	static long[] powersOf37 = new long[12];

	static final int maxLength = 10;


	static
	{
		// Math.pow works in double. 37^11 is odd and larger than 2^53, so the cast of that last
		// entry may be off by rounding.
		for (int i = 0; i < powersOf37.length; i++)
			powersOf37[i] = (long) Math.pow(37, i);
	}

	/* prevent instantiation */
	Base37() throws Throwable
	{
		throw new Error();
	}


	public static String decodeBase37(long decode)
	{
		// Check if the long value does not have any hidden bits set in its most significant digit.
		if (decode <= 0L || decode >= 6582952005840035281L)
			return null;
		else if (decode % 37L == 0L)
			return null;
		else
		{
			// Get the amount of characters the long spreads too
			int size = 0;
			// This counts the base-37 digits so the builder is sized exactly. For example, 39 has
			// 2 digits.
			for (long l = decode; l != 0L; l /= 37L)
				size++;

			// Reserve the exact amount of memory for the string builder
			StringBuilder builder = new StringBuilder(size);

			// Iterates over the values and decodes each character
			while (0L != decode)
			{
				long l = decode;
				decode /= 37L;
				// This is the remainder of the division by 37, so the index is always in 0..36.
				// For example, 39 yields 2 ('b') and then 1 ('a'), which reverses to "ab".
				builder.append(ALPHABET[(int) (l - (decode * 37L))]);
			}

			// Return the computed string
			return builder.reverse().toString();
		}
	}

	public static long encodeBase37(CharSequence text)
	{
		long result = 0L;
		final int length = text.length();

		// Iterate over each character of the CharSequence
		for (int i = 0; i < length; ++i)
		{
			result *= 37L; // Move up one character.

			char character = text.charAt(i);
			if (character >= 'A' && character <= 'Z')
				result += 1 + character - 'A';
			else if (character >= 'a' && character <= 'z')
				result += 1 + character - 'a';
			else if (character >= '0' && character <= '9')
				result += 27 + character - '0';

			// Once the limit is reached, the remaining characters are ignored, so long input is
			// truncated rather than overflowing the long.
			if (result >= 177917621779460413L)
				break;
		}

		// Remove all trailing '_' characters.
		for (; 0L == (result % 37L) && 0L != result; result /= 37L);

		// Return final result
		return result;
	}


	/**
	 *
	 * @param text the encoded value to decode
	 */
	public static String decodeCapitalized(long text) {
		StringBuilder builder;
		int size;

		if (text <= 0L || text >= 6582952005840035281L)
			return null;
		if (text % 37L == 0L)
			return null;
		else {
			size = 0;

			for (long temp = text; 0L != temp; temp /= 37L) {
				size++;
			}

			builder = new StringBuilder(size);

			while (text != 0L) {
				long temp = text;
				text /= 37L;
				char nextChar = ALPHABET[(int) (temp - text * 37L)];

				if (nextChar == '_') {
					int lastIndex = builder.length() - 1;
					builder.setCharAt(lastIndex,
							Character.toUpperCase(builder.charAt(lastIndex)));
					nextChar = (char) 160; // non-breaking space
				}

				builder.append(nextChar);
			}

			builder.reverse();
			// The value is positive, so the builder holds at least one character here. For
			// example, 39 decodes to "ab" and this line turns it into "Ab".
			builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));
			return builder.toString();
		}
	}


	public static Clipboard getClipboard(int mode)
	{
		try
		{
			return ClientHolder.getClipboardFrom(
					client.clipboardSource,
					-1024779189);
		}
		catch (RuntimeException re)
		{
			throw ErrorWrapper.wrap(re, new StringBuilder().append("qj.oc(").append(')').toString());
		}
	}

	/**
	 * Returns the lowercase form with no capitalisation. It rejects the same inputs as
	 * decodeBase37.
	 */
	public static String decodeName(long encoded) {
		if (encoded <= 0L || encoded >= 6582952005840035281L) {
			return null;
		} else if (encoded % 37L == 0L) {
			return null;
		} else {
			int size = 0;

			for (long temp = encoded; temp != 0L; temp /= 37L) {
				++size;
			}

			StringBuilder result = new StringBuilder(size);

			while (0L != encoded) {
				long digit = encoded;
				encoded /= 37L;
				char character = ALPHABET[(int) (digit - encoded * 37L)];
				result.append(character);
			}

			return result.reverse().toString();
		}
	}


	public static String decodeText(long decode)
	{
		// Check if the long value does not have any hidden bits set in its most significant digit.
		if (decode <= 0L || decode >= 6582952005840035281L)
			return null;
		else if (decode % 37L == 0L)
			return null;
		else
		{
			// Get the amount of characters the long spreads too
			int size = 0;
			for (long l = decode; l != 0L; l /= 37L)
				size++;

			// Reserve the exact amount of memory for the string builder
			StringBuilder builder = new StringBuilder(size);

			// Iterates over the values and decodes each character
			while (0L != decode)
			{
				long l = decode;
				decode /= 37L;
				builder.append(ALPHABET[(int) (l - (decode * 37L))]);
			}

			// Return the computed string
			return builder.reverse().toString();
		}
	}


	public static String decodeIdentifier(long decode)
	{
		// Check if the long value does not have any hidden bits set in its most significant digit.
		if (decode <= 0L || decode >= 6582952005840035281L)
			return null;
		else if (decode % 37L == 0L)
			return null;
		else
		{
			// Get the amount of characters the long spreads too
			int size = 0;
			for (long l = decode; l != 0L; l /= 37L)
				size++;

			// Reserve the exact amount of memory for the string builder
			StringBuilder builder = new StringBuilder(size);

			// Iterates over the values and decodes each character
			while (0L != decode)
			{
				long l = decode;
				decode /= 37L;
				builder.append(ALPHABET[(int) (l - (decode * 37L))]);
			}

			// Return the computed string
			return builder.reverse().toString();
		}
	}

}
