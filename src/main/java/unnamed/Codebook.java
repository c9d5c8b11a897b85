package unnamed;

/**
 * A Vorbis codebook, read from the set-up (Vorbis I, section 3): entries with Huffman code lengths,
 * each standing for a vector of dimensions values when the book has a lookup table (type 1: a
 * lattice of lookup1Values values per dimension, type 2: a value per entry and dimension). decode
 * reads one code and returns its entry.
 */
public class Codebook {

	int dimensions;
	int entries;
	int[] lengths;
	/** The code tree: node i's children are tree[2i] and tree[2i+1]; a child below 0 is leaf -1 - entry, 0 none. */
	int[] tree;
	/** Each entry's vector, or null when the book has no lookup table. */
	float[][] vectors;

	Codebook(BitReader reader) {
		if (reader.readBits(24, (byte) 0) != 0x564342) {
			throw new IllegalStateException("codebook sync");
		}
		this.dimensions = reader.readBits(16, (byte) 0);
		this.entries = reader.readBits(24, (byte) 0);
		this.lengths = new int[this.entries];
		if (reader.readFlag(0) != 0) {
			// ordered: runs of entries of each length from the first upward
			int entry = 0;
			for (int length = reader.readBits(5, (byte) 0) + 1; entry < this.entries; ++length) {
				int count = reader.readBits(ilog(this.entries - entry), (byte) 0);
				for (int i = 0; i < count; ++i) {
					this.lengths[entry++] = length;
				}
			}
		} else {
			boolean sparse = reader.readFlag(0) != 0;
			for (int entry = 0; entry < this.entries; ++entry) {
				if (!sparse || reader.readFlag(0) != 0) {
					this.lengths[entry] = reader.readBits(5, (byte) 0) + 1;
				}
			}
		}
		this.buildTree();

		int lookupType = reader.readBits(4, (byte) 0);
		if (lookupType == 0) {
			return;
		}
		if (lookupType > 2) {
			throw new IllegalStateException("codebook lookup type " + lookupType);
		}
		float minimum = float32(reader.readBits(32, (byte) 0));
		float delta = float32(reader.readBits(32, (byte) 0));
		int valueBits = reader.readBits(4, (byte) 0) + 1;
		boolean sequence = reader.readFlag(0) != 0;
		int count = lookupType == 1 ? lookup1Values(this.entries, this.dimensions) : this.entries * this.dimensions;
		int[] multiplicands = new int[count];
		for (int i = 0; i < count; ++i) {
			multiplicands[i] = reader.readBits(valueBits, (byte) 0);
		}
		this.vectors = new float[this.entries][this.dimensions];
		for (int entry = 0; entry < this.entries; ++entry) {
			float last = 0.0F;
			int divisor = 1;
			for (int i = 0; i < this.dimensions; ++i) {
				int offset = lookupType == 1 ? entry / divisor % count : entry * this.dimensions + i;
				float value = multiplicands[offset] * delta + minimum + last;
				this.vectors[entry][i] = value;
				if (sequence) {
					last = value;
				}
				divisor *= count;
			}
		}
	}

	/**
	 * Gives each used entry, in entry order, the lowest free code of its length that no shorter
	 * code is a prefix of, and puts the codes in the tree (first bit read first).
	 */
	void buildTree() {
		int size = 1;
		for (int length : this.lengths) {
			size += length;
		}
		this.tree = new int[2 * size];
		int nodes = 1;
		int[] next = new int[33];
		for (int entry = 0; entry < this.entries; ++entry) {
			int length = this.lengths[entry];
			if (length == 0) {
				continue;
			}
			int code = next[length];
			if (length < 32 && code >>> length != 0) {
				throw new IllegalStateException("codebook overspecified");
			}
			// the code is taken: each length up to it moves past it, each longer one past its
			// extensions
			for (int l = length; l > 0; --l) {
				if ((next[l] & 1) != 0) {
					next[l] = l == 1 ? next[l] + 1 : next[l - 1] << 1;
					break;
				}
				++next[l];
			}
			int prefix = code;
			for (int l = length + 1; l <= 32 && next[l] >>> 1 == prefix; ++l) {
				prefix = next[l];
				next[l] = next[l - 1] << 1;
			}
			int node = 0;
			for (int bit = length - 1; bit > 0; --bit) {
				int slot = 2 * node + (code >>> bit & 1);
				if (this.tree[slot] == 0) {
					this.tree[slot] = nodes++;
				}
				node = this.tree[slot];
			}
			this.tree[2 * node + (code & 1)] = -1 - entry;
		}
	}

	/**
	 * Reads bits, first bit first, down the code tree to an entry; -1 when the bits lead to no
	 * entry.
	 */
	int decode(BitReader reader) {
		int node = 0;
		while (true) {
			int child = this.tree[2 * node + reader.readBits(1, (byte) 0)];
			if (child < 0) {
				return -1 - child;
			}
			if (child == 0) {
				return -1;
			}
			node = child;
		}
	}

	/** The number of bits of value (0 for 0). */
	static int ilog(int value) {
		return 32 - Integer.numberOfLeadingZeros(value);
	}

	/** The largest r whose dimensions-th power is at most entries. */
	static int lookup1Values(int entries, int dimensions) {
		int r = (int) Math.floor(Math.pow(entries, 1.0D / dimensions));
		while (Math.pow(r + 1, dimensions) <= entries) {
			++r;
		}
		while (r > 0 && Math.pow(r, dimensions) > entries) {
			--r;
		}
		return r;
	}

	/** A float as the set-up packs it: 21-bit mantissa, sign bit, 10-bit exponent biased by 788. */
	static float float32(int bits) {
		int mantissa = bits & 0x1fffff;
		if (bits < 0) {
			mantissa = -mantissa;
		}
		return (float) (mantissa * Math.pow(2.0D, ((bits & 0x7fe00000) >>> 21) - 788));
	}
}
