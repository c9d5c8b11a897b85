/*
 * Provides three Mode constants, each pairing an id with a count, and a cache-first loader for
 * Definition records from archive group 11. getCount and computeValue compute the same value from
 * the stored count field. defaultCount returns 2 for any input.
 */
package unnamed;

public class Mode implements Layoutable {

	/**
	 * Ids run opposite to counts: COUNT_ZERO has id 2, COUNT_ONE id 1 and COUNT_TWO id 0.
	 */
	static final Mode COUNT_ZERO = new Mode(2, 0);
	static final Mode COUNT_ONE = new Mode(1, 1);
	static final Mode COUNT_TWO = new Mode(0, 2);
	public static final int CONSTANT_69 = 69;
	public static final int CONSTANT_67 = 67;
	final int count;
	public final int id;
	static Loader loader;
	static final int CONSTANT_32 = 32;

	/**
	 * Always returns 2, whatever the arguments: client-script ops 7000-7099 (LazyValue.dispatchByRange,
	 * called resolveKind there), none of which writes state first-commit code reads.
	 */
	static int defaultCount(int value, ClientScript script, boolean flag, int token) {
		try {
			return 2;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jk.be(" + ')');
		}
	}

	public static Definition loadDefinition(int id, int token) {
		try {
			Definition cached = (Definition) LruCache.get(Definition.cache, id);
			if (null != cached) {
				// Any token other than 801639333 throws, both on a cache hit and when a found file
				// is decoded.
				if (token != 801639333) {
					throw new IllegalStateException();
				}

				return cached;
			} else {
				byte[] data = Definition.archive.getFile(11, id, (byte) 0);

				Definition definition = new Definition();
				if (data != null) {
					if (token != 801639333) {
						throw new IllegalStateException();
					}

					definition.decode(new PacketBuffer2(data), (byte) 6);
				}

				// postDecode runs before caching even when no file was found, in which case it
				// runs on an empty Definition.
				definition.postDecode(-1097931173);
				LruCache.put(Definition.cache, definition, id);
				return definition;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jk.ah(" + ')');
		}
	}

	Mode(int id, int count) {
		this.id = id * 246749385;
		this.count = count * 983229011;
	}

	@Override
	public int getCount() {
		return count * -1236815397;
	}

	/**
	 * Returns the same value as getCount; token is unused.
	 */
	@Override
	public int computeValue(byte token) {
		try {
			return this.count * -1236815397;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jk.ah(" + ')');
		}
	}
}
