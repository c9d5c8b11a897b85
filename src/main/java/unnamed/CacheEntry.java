package unnamed;

/**
 * An entry holding two pooled byte arrays; WorldEntry.releaseCacheEntries hands every entry's
 * arrays back to the pool and empties the list.
 */
public class CacheEntry extends Link {
	static final LinkedList2 entries = new LinkedList2();
	byte[] primaryData;
	byte[] secondaryData;
}
