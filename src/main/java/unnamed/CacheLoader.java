package unnamed;

/**
 * A cache that the client empties at shutdown (UiController.shutdown).
 */
public class CacheLoader {
	static LruCache cache = new LruCache(64);
}
