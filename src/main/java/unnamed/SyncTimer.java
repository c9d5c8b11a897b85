package unnamed;

/**
 * Holds a cache that the client empties at shutdown (UiController.shutdown).
 */
public class SyncTimer {
	static LruCache cache = new LruCache(64);

	static void reset(int guard) {
		LruCache.clear(cache);
	}
}
