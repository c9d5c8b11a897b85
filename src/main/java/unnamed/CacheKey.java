package unnamed;

/**
 * The two caches RestThreadFactory.flushAll empties (no caller; nothing fills them yet).
 * WidgetEntry.setListeners (no caller) stores two Archives under these names: another meaning.
 */
public class CacheKey {

	static LruCache primary;
	static LruCache secondary;
}
