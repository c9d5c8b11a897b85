package unnamed;

/**
 * Loads item definitions by id (each one group of the item archive) and keeps them in an LRU cache.
 */
public class IdentKitTable {
	static Archive archive;
	static LruCache cache = new LruCache(64);

	static IdentKit get(int id, short guard) {
		IdentKit kit = (IdentKit) LruCache.get(cache, id);
		if (kit == null) {
			kit = new IdentKit();
			byte[] data = archive == null ? null : archive.getFile(id, 0, (byte) 0);
			if (data != null) {
				kit.decode(new PacketBuffer2(data));
			}
			LruCache.put(cache, kit, id);
		}
		return kit;
	}
}
