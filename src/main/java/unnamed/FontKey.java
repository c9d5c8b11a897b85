package unnamed;

/**
 * The font size of a map element's name label (MapElementDefinition.textSize 0, 1 or 2). A label
 * is drawn only while the map's tile size is at least the key's minimum: larger text shows at
 * smaller zooms. The fonts themselves are handed to MapRegionRenderer keyed by these.
 */
public class FontKey {
	static final FontKey SMALL = new FontKey(0, 4);
	static final FontKey MEDIUM = new FontKey(1, 2);
	static final FontKey LARGE = new FontKey(2, 0);
	/** The font every label needs present before any is built. */
	static final FontKey DEFAULT_KEY = SMALL;

	final int size;
	final int minTileSize;

	FontKey(int size, int minTileSize) {
		this.size = size;
		this.minTileSize = minTileSize;
	}

	/**
	 * The key for a text size, or null for a size with none.
	 */
	static FontKey forSize(int size, int guard) {
		for (FontKey key : new FontKey[] {SMALL, MEDIUM, LARGE}) {
			if (key.size == size) {
				return key;
			}
		}
		return null;
	}

	boolean fits(float tileSize, int guard) {
		return tileSize >= this.minTileSize;
	}

	// the loaded fonts by id (PacketStrings.finishAction drops one)
	static LruCache cache;

	// the values client scripts read by key (runScript opcode 74)
	static IntLookup values = new IntLookup();
}
