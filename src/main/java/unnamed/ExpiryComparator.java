package unnamed;

import java.util.Comparator;

/**
 * Orders an ExpiringCache's entries by the time each was last stamped, oldest first, so the
 * expiry queue's head is the entry that expires next.
 */
final class ExpiryComparator implements Comparator {

	final ExpiringCache cache;

	ExpiryComparator(ExpiringCache cache) {
		this.cache = cache;
	}

	@Override
	public int compare(Object first, Object second) {
		return this.compare((VersionedKey) first, (VersionedKey) second, -339076083);
	}

	int compare(VersionedKey first, VersionedKey second, int guard) {
		long firstVersion = first.version * 7941363310758731965L;
		long secondVersion = second.version * 7941363310758731965L;
		return firstVersion < secondVersion ? -1 : (firstVersion > secondVersion ? 1 : 0);
	}

	/**
	 * Called only on a null comparator (ClientUtil.compareNodes), where the call itself throws.
	 */
	void validate(Object other) {
	}
}
