package unnamed;

/**
 * Holds a cache that the client empties at shutdown (UiController.shutdown).
 */
public class Codec {
	static LruCache cache = new LruCache(64);

	static void reset(int guard) {
		LruCache.clear(cache);
	}

	/** The written size of a string, its terminator included: PacketBuffer2.encodedLength. */
	static int encodedLength(String text, int guard) {
		return PacketBuffer2.encodedLength(text);
	}
}
