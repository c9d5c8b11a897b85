/*
 * Loads VarpDefinition entries cache-first from an archive, and reports loading progress on a
 * scale where 10000 means complete. computeProgress adds up the weights of the load stages up to
 * and including the current one, then scales the sum by the total weight. The clear methods empty
 * this class's own 64-entry cache, which is separate from the VarpDefinition.cache used by
 * loadEntry.
 */
package unnamed;

public class EntryCache extends BaseDefinition {

	static final int CONSTANT_48 = 48;
	static LruCache cache = new LruCache(64);
	static final int CONSTANT_2 = 2;
	public static final int CONSTANT_12 = 12;

	/**
	 * Cache-first load from archive group 16 with no post-decode step. A missing file caches an
	 * empty VarpDefinition. A non-negative token throws.
	 */
	public static VarpDefinition loadEntry(int id, byte token) {
		try {
			VarpDefinition entry = (VarpDefinition) LruCache.get(VarpDefinition.cache, id);
			if(entry != null) {
				if(token >= 0) {
					throw new IllegalStateException();
				} else {
					return entry;
				}
			} else {
				byte[] data = VarpDefinition.archive.getFile(16, id, (byte)0);
				entry = new VarpDefinition();
				if(null != data) {
					if(token >= 0) {
						throw new IllegalStateException();
					}

					entry.decode(new PacketBuffer2(data), 830553942);
				}

				// The entry is cached even when no file was found, so the archive is not read
				// again for that id while the entry stays cached.
				LruCache.put(VarpDefinition.cache, entry, id);
				return entry;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jl.ah(" + ')');
		}
	}

	/**
	 * When stages exist, token must be above 1 or the method throws; with no stage list it returns
	 * 10000 at once.
	 */
	static int computeProgress(byte token) {
		try {
			if(client.stages != null) {
				if(token <= 1) {
					throw new IllegalStateException();
				}

				if(client.stageIndex * 1988557135 < client.stages.size()) {
					int total = 0;

					// The loop includes the current stage, so that stage counts as finished.
					// Example: weights 2, 3 and 5 with a total of 10 and current index 1 give 5 *
					// 10000 / 10 = 5000.
					for(int index = 0; index <= client.stageIndex * 1988557135; ++index) {
						if(token <= 1) {
							throw new IllegalStateException();
						}

						LoadStage stage = (LoadStage)client.stages.get(index);
						total += stage.weight * -1027900291;
					}

					// Multiplying before dividing keeps integer precision; a total of zero throws
					// ArithmeticException, which is wrapped below.
					total = total * 10000 / (client.stageTotal * 1265137461);
					return total;
				}

				if(token <= 1) {
					throw new IllegalStateException();
				}
			}

			// Reached when there is no stage list or the current index is past its end; both read
			// as complete.
			return 10000;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jl.gm(" + ')');
		}
	}

	EntryCache() throws Throwable {
		throw new Error();
	}

	/**
	 * All four clear methods empty the same cache.
	 */
	public static void clearEntries() {
		LruCache.clear(cache);
	}

	public static void clearLookups() {
		LruCache.clear(cache);
	}

	public static void clearIndex() {
		LruCache.clear(cache);
	}

	public static void clearAll() {
		LruCache.clear(cache);
	}
}
