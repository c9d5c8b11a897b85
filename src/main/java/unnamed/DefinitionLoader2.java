package unnamed;

/**
 * Looks up one of a type's fixed values by its id.
 */
public class DefinitionLoader2 {

	/** The value whose id is id, or null when none has it. */
	static Layoutable find(Layoutable[] values, int id, int guard) {
		for (Layoutable value : values) {
			if (value.computeValue((byte) 0) == id) {
				return value;
			}
		}
		return null;
	}

	// coord: the archive handle UiController.shutdown releases
	static Archive archive;

	/** The definitions' shared cache, emptied at shutdown. */
	static LruCache defaultStore = new LruCache(64);
}
