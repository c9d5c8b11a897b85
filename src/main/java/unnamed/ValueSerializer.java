package unnamed;

/**
 * Reads and writes one kind of value on a buffer.
 */
interface ValueSerializer {

	Object decode(PacketBuffer2 buffer);

	Object decodeDefault(PacketBuffer2 buffer);

	Object decodeIndexed(PacketBuffer2 buffer, int check);

	void writeChecked(Object value, PacketBuffer2 buffer, int check);

	void writeValue(Object value, PacketBuffer2 buffer);

	void writeDirect(Object value, PacketBuffer2 buffer);
}
