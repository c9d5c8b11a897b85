/*
 * Decodes optional records of four signed offsets from a PacketBuffer2 and adds them to a
 * TileCoordinate. A leading flag byte gives each value its own width, and a zero flag byte means
 * no record follows.
 */
package unnamed;

public class RecordDecoder {
	public static boolean readRectRecord(PacketBuffer2 buffer, TileCoordinate coord) {
		byte flags = buffer.readByteAt(-1695725959);
		// A zero flag byte is the only case where nothing past the flag is read and the coordinate
		// stays unchanged.
		if (0 == flags) {
			return false;
		}
		int p1 = readSizedValue(buffer, flags, 0);
		int p2 = readSizedValue(buffer, flags, 2);
		int p3 = readSizedValue(buffer, flags, 4);
		int p4 = readSizedValue(buffer, flags, 6);
		coord.addOffsets(p1, p2, p3, p4, (byte) -90);
		return true;
	}

	public static boolean readBoundsRecord(PacketBuffer2 buffer, TileCoordinate coord) {
		byte flags = buffer.readByteAt(-767476573);
		if (0 == flags) {
			return false;
		}
		int p1 = readSizedValue(buffer, flags, 0);
		int p2 = readSizedValue(buffer, flags, 2);
		int p3 = readSizedValue(buffer, flags, 4);
		int p4 = readSizedValue(buffer, flags, 6);
		coord.addOffsets(p1, p2, p3, p4, (byte) -115);
		return true;
	}

	RecordDecoder() throws Throwable {
		throw new Error();
	}

	/**
	 * Each 2-bit field of the flags picks how many bytes to read. For example, flags 0x1B read an
	 * int, then a short, then a byte, and give 0 for the fourth value. Callers must go from shift
	 * 0 up to shift 6 so the reads line up with the stream.
	 */
	static int readSizedValue(PacketBuffer2 buffer, byte flags, int shift) {
		int mode = 3 & flags >> shift;
		return mode == 3 ? buffer.readInt((short) -29989) : mode == 2 ? buffer.readShortSigned(-1863322819) : mode == 1 ? buffer.readByteAt(-1672663518) : 0;
	}
}
