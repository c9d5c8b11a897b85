package unnamed;

/**
 * Loads item definitions by id (each one group of the item archive) and keeps them in IdentKit.bodyCache,
 * the item definitions' cache that the shutdown empties.
 */
public class IdentKitTable {
	static Archive archive;

	static IdentKit get(int id, short guard) {
		IdentKit kit = (IdentKit) LruCache.get(IdentKit.bodyCache, id);
		if (kit == null) {
			kit = new IdentKit();
			byte[] data = archive == null ? null : archive.getFile(id, 0, (byte) 0);
			if (data != null) {
				kit.decode(new PacketBuffer2(data));
			}
			LruCache.put(IdentKit.bodyCache, kit, id);
		}
		return kit;
	}
}
