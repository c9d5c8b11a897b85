/*
 * Each of the three reads takes the same zero-terminated string from the buffer, and each of the
 * three writes puts one the same way. Which ValueSerializer method a caller picks makes no
 * difference, and the check argument is never used.
 */
package unnamed;

/**
 * Reads and writes a string value as its cp1252 bytes and a closing zero.
 */
final class StringSerializer implements ValueSerializer {

	@Override
	public Object decode(PacketBuffer2 buffer) {
		return buffer.readNullString((byte) 0);
	}

	@Override
	public Object decodeDefault(PacketBuffer2 buffer) {
		return buffer.readNullString((byte) 0);
	}

	@Override
	public Object decodeIndexed(PacketBuffer2 buffer, int check) {
		return buffer.readNullString((byte) 0);
	}

	@Override
	public void writeChecked(Object value, PacketBuffer2 buffer, int check) {
		// A value that is not a String fails this cast with ClassCastException before anything
		// reaches the buffer.
		buffer.putCStringSafe((String) value, (byte) 0);
	}

	@Override
	public void writeValue(Object value, PacketBuffer2 buffer) {
		buffer.putCStringSafe((String) value, (byte) 0);
	}

	@Override
	public void writeDirect(Object value, PacketBuffer2 buffer) {
		buffer.putCStringSafe((String) value, (byte) 0);
	}
}
