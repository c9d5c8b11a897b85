package unnamed;

/**
 * A Vorbis codebook: entries with canonical Huffman code lengths, each standing for a vector of
 * dimensions values. decode reads one code and returns its entry.
 */
public class Codebook {

	int dimensions;
	int[] lengths;
	int[] codes;
	float[][] vectors;

	/**
	 * Codes are assigned in entry order, shortest free code of each length first; a length of 0
	 * marks an unused entry.
	 */
	Codebook(int dimensions, int[] lengths, float[][] vectors) {
		this.dimensions = dimensions;
		this.lengths = lengths;
		this.vectors = vectors;
		this.codes = new int[lengths.length];
		// next[l] is the next free code of length l, bits stored first-read-first (MSB of the code)
		int[] next = new int[33];
		for (int entry = 0; entry < lengths.length; ++entry) {
			int length = lengths[entry];
			if (length == 0) {
				continue;
			}
			int code = next[length];
			this.codes[entry] = code;
			// the code's prefixes are taken: every longer code must extend code + 1 at its length
			for (int l = length; l > 0; --l) {
				if ((next[l] & 1) != 0) {
					next[l] = l == 1 ? next[l] + 1 : next[l - 1] << 1;
					break;
				}
				++next[l];
			}
			for (int l = length + 1; l <= 32; ++l) {
				if (next[l] >>> 1 == code) {
					code = next[l];
					next[l] = next[l - 1] << 1;
				} else {
					break;
				}
			}
		}
	}

	/**
	 * Reads bits until they form one entry's code, and returns that entry (-1 if none matches in
	 * 32 bits).
	 */
	int decode(BitReader reader) {
		int code = 0;
		for (int length = 1; length <= 32; ++length) {
			code = code << 1 | reader.readBits(1, (byte) 0);
			for (int entry = 0; entry < this.lengths.length; ++entry) {
				if (this.lengths[entry] == length && this.codes[entry] == code) {
					return entry;
				}
			}
		}
		return -1;
	}
}
