package unnamed;

/**
 * Bucket counts for EntryTable, which needs a power of two.
 */
public class CapacityUtil {

	/** The smallest power of two not below count. */
	static int computeCapacity(int count, int guard) {
		int capacity = 1;
		while (capacity < count) {
			capacity <<= 1;
		}
		return capacity;
	}

	CapacityUtil() {
	}
}
