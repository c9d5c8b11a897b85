package unnamed;

/**
 * Looks up one of a type's fixed values by its id, and names the game whose files the client
 * keeps (the preferences files carry the name).
 */
public class DefinitionLoader2 {
	static final DefinitionLoader2 current = new DefinitionLoader2("client");
	final String name;

	DefinitionLoader2(String name) {
		this.name = name;
	}

	/** The value whose id is id, or null when none has it. */
	static Layoutable find(Layoutable[] values, int id, int guard) {
		for (Layoutable value : values) {
			if (value.computeValue((byte) 0) == id) {
				return value;
			}
		}
		return null;
	}

	// the archive handle UiController.shutdown releases
	static Archive archive;

	/** The definitions' shared cache, emptied at shutdown. */
	static LruCache defaultStore = new LruCache(64);
}
