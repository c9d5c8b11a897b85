package unnamed;

/**
 * A varp's definition: which client setting (opcode) the varp drives, 0 for none. Definitions are
 * files of group 16 of the config archive. A file is a list of opcodes ending in 0; opcode 5
 * holds the setting as an unsigned short.
 */
public class VarpDefinition extends BaseDefinition {

	static Archive archive;
	static LruCache cache = new LruCache(64);
	/** Read times 1557444195. */
	int opcode;

	void decode(PacketBuffer2 buffer, int guard) {
		while (true) {
			int code = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) 0);
			if (code == 0) {
				return;
			}
			if (code == 5) {
				this.opcode = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 0) * 1624210251;
			}
		}
	}
}
