/*
 * Provides two helpers: a bit test on an int, and an in-place quicksort of a string array that
 * applies every swap to a matching int array, so each value stays paired with its name.
 */
package unnamed;

public class SortUtil extends BaseDefinition {

	// tests bit (bit + 1) of value
	public static boolean isBitSet(int value, int bit, int guard) {
		try {
			// Because + binds tighter than >> and & binds loosest, this computes (value >> (bit +
			// 1)) & 1; for example, value 4 with bit 1 gives 4 >> 2 = 1, which is true.
			if ((value >> 1 + bit & 1) != 0) {
				if (guard == 1128254290) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jv.ah(" + ')');
		}
	}

	// sorts names in place and applies the same swaps to values
	static void quickSort(String[] names, int[] values, int low, int high, int guard) {
		try {
			if (low < high) {
				// The guard must be 307997747, the same value the recursive calls pass; any other
				// value returns before anything is sorted.
				if (guard != 307997747) {
					return;
				}

				// The middle element is swapped to high and used as the pivot, and store marks
				// where the next element that belongs before the pivot will go.
				int mid = (low + high) / 2;
				int store = low;
				String pivot = names[mid];
				names[mid] = names[high];
				names[high] = pivot;
				int pivotValue = values[mid];
				values[mid] = values[high];
				values[high] = pivotValue;

				for (int index = low; index < high; ++index) {
					if (guard != 307997747) {
						return;
					}

					// A null pivot moves every element to its left; with a non-null pivot, null
					// names stay on the right.
					if (null != pivot) {
						if (guard != 307997747) {
							throw new IllegalStateException();
						}

						if (names[index] == null) {
							continue;
						}

						if (guard != 307997747) {
							return;
						}

						// Even indexes move a name left only if it sorts strictly before the
						// pivot, and odd indexes also move names equal to the pivot, so equal
						// names are split between the two sides.
						if (names[index].compareTo(pivot) >= (index & 1)) {
							continue;
						}

						if (guard != 307997747) {
							return;
						}
					}

					String swapName = names[index];
					names[index] = names[store];
					names[store] = swapName;
					int swapValue = values[index];
					values[index] = values[store];
					values[store++] = swapValue;
				}

				// The pivot goes into its final slot at store, and its value goes with it; the two
				// sides are then sorted separately, with store excluded.
				names[high] = names[store];
				names[store] = pivot;
				values[high] = values[store];
				values[store] = pivotValue;
				quickSort(names, values, low, store - 1, 307997747);
				quickSort(names, values, store + 1, high, 307997747);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jv.az(" + ')');
		}
	}

	SortUtil() throws Throwable {
		throw new Error();
	}

	public static LruCache cache = new LruCache(64);

}
