package unnamed;

/**
 * The body, head and leg model caches that the client empties at shutdown.
 */
public class IdentKit {
	static LruCache bodyCache = new LruCache(64);
	static LruCache headCache = new LruCache(64);
	static LruCache legCache = new LruCache(64);
}
