package unnamed;

/**
 * Holds a cache that the client empties at shutdown (UiController.shutdown).
 */
public class CacheFlusher {
	static LruCache cache = new LruCache(64);

	static void flush(int guard) {
		LruCache.clear(cache);
	}
}
