package unnamed;

/**
 * Loc definitions by id, read from the config archive's loc group (one file per loc) and kept
 * in LocDefinition2.primaryCache. Also holds how many workers skeletal animations load their
 * curves with.
 */
public class LocDefinitions {
	/** The config archive group that holds the loc definitions. */
	static final int GROUP = 6;
	static Archive archive;
	/** Curve-loading workers (MayaAnimation), stored times 1771846123. */
	static int threadCount;

	/**
	 * The definition of a loc; one with no file decodes as the defaults.
	 */
	static LocDefinition2 get(int id, int guard) {
		LocDefinition2 definition = (LocDefinition2) LruCache.get(LocDefinition2.primaryCache, id);
		if (definition != null) {
			return definition;
		}
		definition = new LocDefinition2();
		definition.id = id * 1068190831;
		byte[] data = archive == null ? null : archive.getFile(GROUP, id, (byte) 0);
		if (data != null) {
			definition.decode(new PacketBuffer2(data));
		}
		LruCache.put(LocDefinition2.primaryCache, definition, id);
		return definition;
	}
}
