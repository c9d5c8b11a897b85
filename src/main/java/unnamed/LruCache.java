package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the most recently used values, up to a fixed count, by key; putting a value into a full
 * cache drops the one used longest ago. Ints and longs key the same entries.
 */
public class LruCache {
	final int capacity;
	final LinkedHashMap entries;

	public LruCache(int capacity) {
		this.capacity = capacity;
		// access order: get moves an entry to the newest end
		this.entries = new LinkedHashMap(16, 0.75F, true) {
			@Override
			protected boolean removeEldestEntry(Map.Entry eldest) {
				return this.size() > LruCache.this.capacity;
			}
		};
	}

	public static Object get(LruCache cache, long key) {
		return cache.entries.get(key);
	}

	public static void put(LruCache cache, Object value, long key) {
		cache.entries.put(key, value);
	}

	public static void clear(LruCache cache) {
		cache.entries.clear();
	}

	/** Drops the value kept under key (PlayerAppearance's model cache). */
	void remove(long key) {
		this.entries.remove(key);
	}

	// drops one key (PacketStrings.finishAction resets a font this way)
	void reset(int key, int guard) {
		remove(key);
	}
}
