package unnamed;

/**
 * Holds a cache that the client empties at shutdown (UiController.shutdown).
 */
public class ConfigLoader {
	static LruCache cache = new LruCache(64);

	static void clear(int guard) {
		LruCache.clear(cache);
	}
}
