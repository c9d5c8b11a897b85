/*
 * Reads and writes Huffman-compressed strings on a PacketBuffer2 through a shared HuffmanCodec,
 * which setStream or setSource must install before use. Writing maps text to Windows-1252 bytes,
 * writes the character count as a smart value, then compresses the bytes into the buffer. Reading
 * reverses those steps, and any failure falls back to a fixed string. finishAction is unrelated
 * bookkeeping that resets a font cache entry and marks the client ready.
 */
package unnamed;

public class PacketStrings {

	static HuffmanCodec source;
	public static final int TYPE_5 = 5;
	public static final int TYPE_27 = 27;
	static final int LIMIT = 100;
	public static final int TYPE_12 = 12;

	/**
	 * Always throws, so the class is used only through its static members.
	 */
	PacketStrings() throws Throwable {
		throw new Error();
	}

	public static void setStream(HuffmanCodec source) {
		PacketStrings.source = source;
	}

	/**
	 * Resets the FontKey cache entry for sender.id when a cache exists, records frameCount into
	 * loadState, sets the ready flag and clears sender.pending. It always returns true.
	 */
	public static boolean finishAction(client clientInstance, PacketSender sender) {
		if (clientInstance == null) {
			clientInstance.getGameCycle();
		}

		if (null != FontKey.cache) {
			FontKey.cache.reset(sender.id, -1024417648);
		}

		client.loadState = 1919374037 * client.frameCount;
		ClientFlags.ready = true;
		sender.pending = null;
		return true;
	}

	public static void setSource(HuffmanCodec stream) {
		source = stream;
	}

	/**
	 * Maps each char to one byte. Codes 1–127 and 160–255 pass through, the listed code points
	 * take the Windows-1252 slots 0x80–0x9F (e.g. 8364 becomes -128, i.e. 0x80), and everything
	 * else, including char 0, becomes '?' (63).
	 */
	public static int writeWindows1252(PacketBuffer2 buffer, String text) {
		int start = (-1399283481 * buffer.offset);

		byte[] database = new byte[text.length()];
		for (int i = 0; i < database.length; ++i) {
			char character = text.charAt(i);
			if ((character > 0 && character < 128) || (character >= 160 && character <= 255)) {
				database[i] = (byte) character;
			} else if (character == 8364) {
				database[i] = -128;
			} else if (character == 8218) {
				database[i] = -126;
			} else if (402 == character) {
				database[i] = -125;
			} else if (8222 == character) {
				database[i] = -124;
			} else if (character == 8230) {
				database[i] = -123;
			} else if (8224 == character) {
				database[i] = -122;
			} else if (8225 == character) {
				database[i] = -121;
			} else if (character == 710) {
				database[i] = -120;
			} else if (8240 == character) {
				database[i] = -119;
			} else if (352 == character) {
				database[i] = -118;
			} else if (8249 == character) {
				database[i] = -117;
			} else if (character == 338) {
				database[i] = -116;
			} else if (character == 381) {
				database[i] = -114;
			} else if (character == 8216) {
				database[i] = -111;
			} else if (character == 8217) {
				database[i] = -110;
			} else if (character == 8220) {
				database[i] = -109;
			} else if (character == 8221) {
				database[i] = -108;
			} else if (8226 == character) {
				database[i] = -107;
			} else if (8211 == character) {
				database[i] = -106;
			} else if (8212 == character) {
				database[i] = -105;
			} else if (732 == character) {
				database[i] = -104;
			} else if (character == 8482) {
				database[i] = -103;
			} else if (353 == character) {
				database[i] = -102;
			} else if (8250 == character) {
				database[i] = -101;
			} else if (character == 339) {
				database[i] = -100;
			} else if (382 == character) {
				database[i] = -98;
			} else if (376 == character) {
				database[i] = -97;
			} else {
				database[i] = 63;
			}
		}

		byte[] encoded = database;
		PacketBuffer2.putSmartStatic2(buffer, encoded.length);
		// The offset advances past the number of compressed bytes that encode reports writing.
		buffer.offset += source.encode(encoded, 0, encoded.length, buffer.data, (-1399283481 * buffer.offset), (byte) 0) * -1555664169;
		// Measured from the offset before the length prefix, so the result counts both the prefix
		// and the payload.
		return -1399283481 * buffer.offset - start;
	}

	public static String readString(PacketBuffer2 buffer) {
		String val;
		try {
			// Lengths are capped at 32767, so a larger prefix allocates at most 32767 bytes. Any
			// exception during reading or decoding returns the literal "Cabbage" instead of
			// propagating.
			int length = buffer.readSmart((byte) 2);
			if (length > 32767) {
				length = 32767;
			}

			byte[] bytes = new byte[length];
			buffer.offset += HuffmanCodec.read(source, buffer.data, (buffer.offset * -1399283481), bytes, 0, length, 661979666) * -1555664169;
			val = StringEncoder.decodeString(bytes, 0, length, 224996542);
		} catch (Exception e) {
			val = "Cabbage";
		}

		return val;
	}

	/**
	 * Behaves exactly like readString.
	 */
	public static String readPrefixedString(PacketBuffer2 buffer) {
		String val;
		try {
			int length = buffer.readSmart((byte) 2);
			if (length > 32767) {
				length = 32767;
			}

			byte[] bytes = new byte[length];
			buffer.offset += HuffmanCodec.read(source, buffer.data, (-1399283481 * buffer.offset), bytes, 0, length, 1286888534) * -1555664169;
			val = StringEncoder.decodeString(bytes, 0, length, 440625240);
		} catch (Exception e) {
			val = "Cabbage";
		}

		return val;
	}
}
