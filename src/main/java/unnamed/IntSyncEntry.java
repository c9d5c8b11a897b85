/*
 * Holds one integer that is read from a packet buffer as an unsigned 16-bit value and written back
 * with writeShort. The three read variants store the value read times the same constant, and the
 * three write variants multiply the field by another constant before writing, so all reads and
 * writes go through the single field value. A static helper also reads a number that takes one or
 * two bytes.
 */
package unnamed;

public class IntSyncEntry extends Streamable {

	static final int LEVEL_LIMIT = 70;

	static final int BLOCK_SIZE = 28;

	int value = -529230499;

	static LoadedEntry sharedCache;

	final Scene2 outer;

	public static final byte NONE_MARK = -1;

	@Override
	void readValue(PacketBuffer2 buffer) {
		value = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 87) * 529230499;
	}

	public static boolean addToStore(LinkedQueue renderer, Node3 node) {
		if (renderer == null) {
			renderer.clear();
		}
		renderer.addLast(node);
		return true;
	}

	static final int FLAG_SHIFT = 2;

	IntSyncEntry(Scene2 scene) {
		outer = scene;
	}

	@Override
	void writeValue(BitWriter writer, byte x) {
		try {
			writer.writeShort(-133326581 * value, 1842806052);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					new StringBuilder().append("gp.ah(").append(')').toString());
		}
	}

	@Override
	void readValueAlt(PacketBuffer2 buffer) {
		value = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 66) * 529230499;
	}

	@Override
	void readValueFlagged(PacketBuffer2 buffer, int flags) {
		try {
			value = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 94) * 529230499;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					new StringBuilder().append("gp.ay(").append(')').toString());
		}
	}

	@Override
	void readValueThird(PacketBuffer2 buffer) {
		value = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 121) * 529230499;
	}

	/**
	 * Peeks at the byte at the current offset, which is scaled by a constant to index data,
	 * without consuming it. Below 128, the result is that single byte (0 to 127). Otherwise two
	 * bytes are read as an unsigned short and 32768 is subtracted, so 0x80 followed by 0x05 gives
	 * 32773 − 32768 = 5.
	 */
	public static int readSmartShort(PacketBuffer2 buffer) {
		return ((buffer.data[-1399283481 * buffer.offset] & 0xff) < 128
				? PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -77)
				: PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 8) - 32768);
	}

	@Override
	void writeValueAlt(BitWriter writer) {
		writer.writeShort(-133326581 * value, 2127500900);
	}

	@Override
	void writeValueThird(BitWriter writer) {
		writer.writeShort(-133326581 * value, 1861365303);
	}
}
