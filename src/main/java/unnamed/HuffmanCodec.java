package unnamed;

/**
 * The chat text compressor (PacketStrings): a canonical Huffman code built from one bit length per
 * byte value (0 for a value that never occurs), codes assigned in order of length, then value.
 * Bits are written from the high end of each byte.
 */
public class HuffmanCodec {
	final int[] codes = new int[256];
	final byte[] lengths;
	/** The decoding tree: for node n, tree[2n] and tree[2n + 1] follow bit 0 and 1; ~value marks a leaf. */
	int[] tree = new int[8];

	HuffmanCodec(byte[] lengths) {
		this.lengths = lengths;
		int code = 0;
		int nodes = 1;
		for (int length = 1; length <= 32; ++length) {
			for (int value = 0; value < lengths.length; ++value) {
				if (lengths[value] == length) {
					codes[value] = code++;
					int node = 0;
					for (int bit = length - 1; bit >= 0; --bit) {
						int slot = 2 * node + (code - 1 >>> bit & 1);
						if (slot >= tree.length) {
							tree = java.util.Arrays.copyOf(tree, tree.length * 2);
						}

						if (bit == 0) {
							tree[slot] = ~value;
						} else {
							if (tree[slot] == 0) {
								tree[slot] = nodes++;
							}

							node = tree[slot];
						}
					}
				}
			}

			code <<= 1;
		}
	}

	/**
	 * Writes the codes of src[srcOff, srcOff + length) into dest from destOff; returns the bytes
	 * written.
	 */
	int encode(byte[] src, int srcOff, int length, byte[] dest, int destOff, byte guard) {
		long bits = 0L;
		int count = 0;
		int out = destOff;
		for (int i = srcOff; i < srcOff + length; ++i) {
			int value = src[i] & 0xff;
			bits = bits << lengths[value] | codes[value] & 0xffffffffL >>> 32 - lengths[value];
			count += lengths[value];
			while (count >= 8) {
				count -= 8;
				dest[out++] = (byte) (bits >>> count);
			}
		}

		if (count > 0) {
			dest[out++] = (byte) (bits << 8 - count);
		}

		return out - destOff;
	}

	/**
	 * Reads length values from src at srcOff into dest from destOff; returns the bytes read.
	 */
	static int read(HuffmanCodec codec, byte[] src, int srcOff, byte[] dest, int destOff, int length, int guard) {
		if (length == 0) {
			return 0;
		}

		int in = srcOff;
		int node = 0;
		int written = 0;
		while (true) {
			int b = src[in++];
			for (int bit = 7; bit >= 0; --bit) {
				int next = codec.tree[2 * node + (b >>> bit & 1)];
				if (next < 0) {
					dest[destOff + written++] = (byte) ~next;
					if (written == length) {
						return in - srcOff;
					}

					node = 0;
				} else {
					node = next;
				}
			}
		}
	}
}
