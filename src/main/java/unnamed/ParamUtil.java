/*
 * Reads typed key/value parameter maps from a packet buffer into an EntryTable and looks entries
 * up again with a fallback default. It also clamps a volume before passing it on and clears a set
 * of static references held by other classes. The class is used only through its static members.
 */
package unnamed;

public class ParamUtil {

	/**
	 * Sets each listed static field to null, so those objects are dropped and later code must not
	 * expect them to be present.
	 */
	static void clearReferences(int guard) {
		try {
			Comparator2.sortKeys = null;
			ClientLoader.cacheStore = null;
			FourIntEntry.tagArray = null;
			Geometry.vertexBuffer = null;
			ClientContext.sessionState = null;
			Task.pendingTask = null;
			MuteBridge.muteState = null;
			Renderer.renderTarget = null;
			ResourceHolder.cachedResource = null;
			CollisionMap.cachedViews = null;
			FriendManager.sprites = null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jw.gr(" + ')');
		}
	}

	public static byte[][] tables;

	// each entry: type flag, key, then a string or int value
	static final EntryTable readParamMap(PacketBuffer2 buffer, EntryTable table) {
		// The entry count is one unsigned byte, so a map holds at most 255 entries per read.
		int count = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -33);
		if (null == table) {
			// A new table is sized from the count only when none is passed in; a table that is
			// passed in keeps its current entries and receives the new ones.
			int capacity = SizeUtil.sizeFor(count, -1878955901);
			table = new EntryTable(capacity);
		}

		for (int index = 0; index < count; ++index) {
			// A flag of exactly 1 means the value is a null-terminated string, and any other flag
			// value means a 4-byte int; the 24-bit key is read after the flag and before the
			// value.
			boolean isString = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -43) == 1;
			int key = buffer.read24BitInt(1865259369);
			Node3 value;
			if (isString) {
				value = new StringValue(buffer.readNullString((byte) 31));
			} else {
				value = new IntValue(buffer.readInt((short) -29998));
			}

			// Each entry is put into the table as it is read, so if the buffer runs out partway,
			// the entries read before that point are already in the table.
			table.put(value, key);
		}

		return table;
	}

	static final EntryTable readParamMapCopy(PacketBuffer2 buffer, EntryTable table) {
		int count = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -81);
		if (null == table) {
			int capacity = SizeUtil.sizeFor(count, -1897502578);
			table = new EntryTable(capacity);
		}

		for (int index = 0; index < count; ++index) {
			boolean isString = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -6) == 1;
			int key = buffer.read24BitInt(2074787349);
			Node3 value;
			if (isString) {
				value = new StringValue(buffer.readNullString((byte) 3));
			} else {
				value = new IntValue(buffer.readInt((short) -15556));
			}

			table.put(value, key);
		}

		return table;
	}

	static Archive loader;

	static final void setVolumeClamped(int volume, int guard) {
		try {
			// Keeps the volume in 0..127, so -5 becomes 0 and 200 becomes 127 before it reaches
			// SoundEffects.
			int clamped = Math.min(Math.max(volume, 0), 127);
			SoundEffects.setVolume(clamped, -1972871382);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jw.nx(" + ')');
		}
	}

	/**
	 * Returns the default when the table is null or the key is absent; the key must hold an
	 * IntValue, because any other entry type fails the cast.
	 */
	static int getIntValue(EntryTable table, int key, int defaultValue) {
		if (null == table) {
			return defaultValue;
		} else {
			IntValue entry = (IntValue) EntryTable.lookup(table, key);
			return null == entry ? defaultValue : entry.value;
		}
	}

	static String getStringParam(EntryTable table, int key, String defaultValue) {
		if (null == table) {
			return defaultValue;
		} else {
			// A key that was stored as an int fails this cast, so a caller must ask for the same
			// type the entry was read with.
			StringValue entry = (StringValue) EntryTable.lookup(table, key);
			return null == entry ? defaultValue : (String) entry.value;
		}
	}

	static int getIntFallback(EntryTable table, int key, int defaultValue) {
		if (null == table) {
			return defaultValue;
		} else {
			IntValue entry = (IntValue) EntryTable.lookup(table, key);
			return null == entry ? defaultValue : entry.value;
		}
	}

	static int getIntParam(EntryTable table, int key, int defaultValue) {
		if (null == table) {
			return defaultValue;
		} else {
			IntValue entry = (IntValue) EntryTable.lookup(table, key);
			return null == entry ? defaultValue : entry.value;
		}
	}

	/**
	 * Every attempt to construct this class throws, so none of these utility classes is ever
	 * instantiated.
	 */
	ParamUtil() throws Throwable {
		throw new Error();
	}

	/**
	 * Works the same way as readParamMap: the count is read first, then a flag, a 24-bit key and a
	 * string or int value for each entry.
	 */
	static final EntryTable readParamMapFresh(PacketBuffer2 buffer, EntryTable table) {
		int count = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) 9);
		if (null == table) {
			int capacity = SizeUtil.sizeFor(count, -1699281792);
			table = new EntryTable(capacity);
		}

		for (int index = 0; index < count; ++index) {
			boolean isString = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -23) == 1;
			int key = buffer.read24BitInt(2018830703);
			Node3 value;
			if (isString) {
				value = new StringValue(buffer.readNullString((byte) 77));
			} else {
				value = new IntValue(buffer.readInt((short) -16576));
			}

			table.put(value, key);
		}

		return table;
	}

}
