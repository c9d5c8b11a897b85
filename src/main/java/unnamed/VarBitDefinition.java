package unnamed;

/**
 * A varbit: bits shift..width (inclusive) of one varp word. Definitions are files of group 14
 * of the config archive, read once and kept in an LRU cache. A file is a list of opcodes ending in
 * 0; opcode 1 holds the varp index (unsigned short), the low bit and the high bit (a byte each).
 */
public class VarBitDefinition extends BaseDefinition {

	static final int GROUP = 14;
	static Archive archive;
	static LruCache cache = new LruCache(64);
	/** Read times -704299373. */
	int index;
	/** Read times -1843645225. */
	int shift;
	/** Read times -1856419001. */
	int width;

	/**
	 * A missing file gives an empty definition (index 0, bits 0..0).
	 */
	static VarBitDefinition lookup(int id, byte guard) {
		VarBitDefinition definition = (VarBitDefinition) LruCache.get(cache, id);
		if (definition != null) {
			return definition;
		}
		definition = new VarBitDefinition();
		byte[] data = archive.getFile(GROUP, id, (byte) 0);
		if (data != null) {
			definition.decode(new PacketBuffer2(data));
		}
		LruCache.put(cache, definition, id);
		return definition;
	}

	void decode(PacketBuffer2 buffer) {
		while (true) {
			int opcode = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) 0);
			if (opcode == 0) {
				return;
			}
			if (opcode == 1) {
				this.index = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 0) * 738561947;
				this.shift = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) 0) * -1845887257;
				this.width = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) 0) * -714150281;
			}
		}
	}
}
