package unnamed;

/**
 * The two caches RestThreadFactory.flushAll empties (no caller; nothing fills them).
 * WidgetEntry.setListeners (no caller) stores two Archives under these names: another meaning.
 */
public class CacheKey {

	static LruCache primary;
	static LruCache secondary;

	// client-script ops 8000-8099, as LazyValue.dispatchByRange hands them on. Nothing
	// in the client reads state that one of these ops alone would write, so each answers 2 and the
	// interpreter fails the script there (Quaternion.runScript).
	static int runOpcode(int op, ClientScript script, boolean primary, byte guard) {
		return 2;
	}
}
