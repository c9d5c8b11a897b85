/*
 * Defines five fixed Level constants for ids 0 to 4. Each stores its id multiplied by a constant
 * and exposes it through the two Layoutable accessors. Two static helpers sit beside them. One
 * measures the share of time spent in garbage collection, using a bean and timestamps kept in
 * ClientHolder. The other loads ObjectDefinition entries through an LruCache backed by an archive.
 */
package unnamed;

import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;

public class Level implements Layoutable {

	static AbstractStream cacheStore;
	static final Level ONE = new Level(1);
	final int value;
	public static final Level THREE = new Level(3);
	static final Level TWO = new Level(2);
	static final Level NONE = new Level(0);
	static final Level FOUR = new Level(4);
	static final int MAX_SIZE = 512;

	Level(int id) {
		// computeValue and getCount multiply by the same read constant, so the two accessors
		// always agree.
		value = 1956465347 * id;
	}

	@Override
	public int computeValue(byte check) {
		try {
			return value * 171324907;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "on.ah(" + ')');
		}
	}

	@Override
	public int getCount() {
		return value * 171324907;
	}

	// Share of wall time spent in garbage collection since the previous sample, in percent
	protected static int sampleGcPercent(int check) {
		try {
			// When no bean is held or the held one is invalid, every bean is scanned and the last
			// valid one is kept. Any Throwable from the management API is swallowed, and the
			// method then returns 0.
			if (null == ClientHolder.gcBean || !ClientHolder.gcBean.isValid()) {
				if (null != ClientHolder.gcBean && check != -866296781) {
					throw new IllegalStateException();
				}

				try {
					for (GarbageCollectorMXBean bean : ManagementFactory.getGarbageCollectorMXBeans()) {
						if (bean.isValid()) {
							if (check != -866296781) {
								throw new IllegalStateException();
							}

							ClientHolder.gcBean = bean;
							ClientHolder.lastWallTime = 2305253439971197681L;
							ClientHolder.lastGcTime = -5350517866030074047L;
						}
					}
				} catch (Throwable e) {
				}
			}

			int percent = 0;
			if (null != ClientHolder.gcBean) {
				if (check != -866296781) {
					throw new IllegalStateException();
				}

				long now = Clock.now(-373546867);
				long collectionTime = ClientHolder.gcBean.getCollectionTime();
				if (-1L != ClientHolder.lastGcTime * 1088414789088896831L) {
					if (check != -866296781) {
						throw new IllegalStateException();
					}

					long gcDelta = collectionTime - 1088414789088896831L * ClientHolder.lastGcTime;
					long wallDelta = now - ClientHolder.lastWallTime * 3858079444675219951L;
					if (wallDelta != 0L) {
						if (check != -866296781) {
							throw new IllegalStateException();
						}

						// For example, 30 ms of collection over 600 ms of wall time gives 100 * 30
						// / 600 = 5. The zero check avoids dividing by zero when two calls fall on
						// the same clock value.
						percent = (int) (100L * gcDelta / wallDelta);
					}
				}

				// The baseline is updated on every call, so each result covers only the interval
				// since the previous call.
				ClientHolder.lastGcTime = 5350517866030074047L * collectionTime;
				ClientHolder.lastWallTime = -2305253439971197681L * now;
			}

			return percent;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "on.bo(" + ')');
		}
	}

	public static ObjectDefinition loadCached(int i, int check) {
		try {
			ObjectDefinition entry = (ObjectDefinition) LruCache.get(ObjectDefinition.cache, i);
			if (null != entry) {
				if (check <= 1110634496) {
					throw new IllegalStateException();
				}

				return entry;
			} else {
				// A miss reads file i of group 5. If the file is absent, a default-constructed
				// definition is cached anyway, so later lookups skip the archive.
				byte[] data = ObjectDefinition.archive.getFile(5, i, (byte) 0);
				entry = new ObjectDefinition();
				if (null != data) {
					if (check <= 1110634496) {
						throw new IllegalStateException();
					}

					entry.decodeOpcodes(new PacketBuffer2(data), 659202401);
				}

				LruCache.put(ObjectDefinition.cache, entry, i);
				return entry;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "on.ah(" + ')');
		}
	}
}
