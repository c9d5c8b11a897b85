package unnamed;

/**
 * The groups of the world-map archive, by name; a map's files carry its name in each.
 * MAP_DATA holds the area headers, DECODER the region sets and icons, OVERLAY the optional
 * overlay image.
 */
public class FileIndex {
	static final FileIndex MAP_DATA = new FileIndex("areas");
	static final FileIndex DECODER = new FileIndex("regions");
	static final FileIndex OVERLAY = new FileIndex("overlay");
	static final FileIndex CACHE_INDEX = new FileIndex("index");

	final String id;

	FileIndex(String id) {
		this.id = id;
	}
}
