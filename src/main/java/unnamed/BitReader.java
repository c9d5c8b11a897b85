package unnamed;

/**
 * Reads bit fields packed least-significant bit first, as the Vorbis headers and packets are
 * (BitBuffer reads most-significant first, so it is another thing).
 */
public class BitReader {

	byte[] data;
	int bytePosition;
	int bitPosition;

	BitReader(byte[] data) {
		this.data = data;
	}

	/**
	 * Reads count (0..32) bits; the first bit read is the lowest of the result.
	 */
	int readBits(int count, byte guard) {
		int value = 0;
		for (int i = 0; i < count; ++i) {
			int bit = this.data[this.bytePosition] >> this.bitPosition & 1;
			value |= bit << i;
			if (++this.bitPosition == 8) {
				this.bitPosition = 0;
				++this.bytePosition;
			}
		}
		return value;
	}

	int readFlag(int guard) {
		return this.readBits(1, (byte) 0);
	}
}
