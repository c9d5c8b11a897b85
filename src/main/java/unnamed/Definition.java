package unnamed;

/**
 * A script parameter's definition (config group 11): its kind ('i' int, 's' string, ...) and
 * default. A file is a list of opcodes ending in 0: 1 the kind (one cp1252 byte), 2 the default
 * int, 4 not auto-disabled, 5 the default string.
 */
public class Definition extends BaseDefinition {

	static Archive archive;
	static LruCache cache = new LruCache(64);
	char kind;
	int defaultInt;
	String defaultString;
	boolean autoDisable = true;

	void decode(PacketBuffer2 buffer, byte guard) {
		while (true) {
			int opcode = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) 0);
			if (opcode == 0) {
				return;
			}
			if (opcode == 1) {
				this.kind = new String(new byte[] { (byte) PacketBuffer2.readUnsignedByteStatic(buffer, (byte) 0) }, java.nio.charset.Charset.forName("windows-1252")).charAt(0);
			} else if (opcode == 2) {
				this.defaultInt = buffer.readInt((short) -19618);
			} else if (opcode == 4) {
				this.autoDisable = false;
			} else if (opcode == 5) {
				this.defaultString = buffer.readNullString((byte) 0);
			}
		}
	}

	/**
	 * Run after decoding; a parameter needs no further set-up.
	 */
	void postDecode(int guard) {
	}
}
