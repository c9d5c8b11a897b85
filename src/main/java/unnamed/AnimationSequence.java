package unnamed;

/**
 * Three caches that the client empties at shutdown.
 */
public class AnimationSequence {
	static LruCache primaryCache = new LruCache(64);
	static LruCache secondaryCache = new LruCache(64);
	static LruCache tertiaryCache = new LruCache(64);
}
