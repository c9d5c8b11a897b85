package unnamed;

/**
 * A Vorbis sample (archive 14) and the set-up all samples share (Vorbis I: codebooks, floors,
 * residues, mappings and modes, for one channel), read from the shared bit reader the residue
 * decoders read theirs from. The set-up (group 0, file 0) is the two block-size exponents (4 bits
 * each) and then the body of a Vorbis set-up header (what follows its packet type and "vorbis").
 * A sample (group id, file 0) is its rate, sample count, loop start and loop end (ints), its packet
 * count (unsigned short) and the audio packets, each an unsigned short length and its bytes.
 * build decodes the packets into 8-bit PCM.
 */
public class CodebookTable {

	static Codebook[] codebooks;
	static BitReader bitReader;
	/** The short and long block sizes. */
	static int[] blockSizes;
	static FloorDecoder[] floors;
	static ResidueDecoder[] residues;
	/** Each mapping's floor and residue (one channel: one submap). */
	static int[] mappingFloors;
	static int[] mappingResidues;
	/** Each mode's block flag (long blocks) and mapping. */
	static boolean[] modeLong;
	static int[] modeMappings;

	int rate;
	int sampleCount;
	int loopStart;
	int loopEnd;
	byte[][] packets;

	/** Reads a sample's header and packets. */
	CodebookTable(byte[] data) {
		PacketBuffer2 buffer = new PacketBuffer2(data);
		this.rate = buffer.readInt((short) 0);
		this.sampleCount = buffer.readInt((short) 0);
		this.loopStart = buffer.readInt((short) 0);
		this.loopEnd = buffer.readInt((short) 0);
		this.packets = new byte[PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 0)][];
		for (int i = 0; i < this.packets.length; ++i) {
			this.packets[i] = new byte[PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 0)];
			buffer.readBytes(this.packets[i], 0, this.packets[i].length, (short) 0);
		}
	}

	/**
	 * Reads the shared set-up (Vorbis I, section 4.2.4): codebooks, time-domain transforms (all
	 * 0), floors (type 1), residues (types 0 to 2), mappings (type 0, one channel: no coupling),
	 * modes, and the framing bit.
	 */
	static void setUp(byte[] data) {
		bitReader = new BitReader(data);
		BitReader reader = bitReader;
		blockSizes = new int[] {1 << reader.readBits(4, (byte) 0), 1 << reader.readBits(4, (byte) 0)};
		codebooks = new Codebook[reader.readBits(8, (byte) 0) + 1];
		for (int i = 0; i < codebooks.length; ++i) {
			codebooks[i] = new Codebook(reader);
		}
		for (int i = reader.readBits(6, (byte) 0) + 1; i > 0; --i) {
			if (reader.readBits(16, (byte) 0) != 0) {
				throw new IllegalStateException("time-domain transform");
			}
		}
		floors = new FloorDecoder[reader.readBits(6, (byte) 0) + 1];
		for (int i = 0; i < floors.length; ++i) {
			int type = reader.readBits(16, (byte) 0);
			if (type != 1) {
				throw new IllegalStateException("floor type " + type);
			}
			floors[i] = new FloorDecoder(reader);
		}
		residues = new ResidueDecoder[reader.readBits(6, (byte) 0) + 1];
		for (int i = 0; i < residues.length; ++i) {
			residues[i] = new ResidueDecoder();
			if (residues[i].type > 2) {
				throw new IllegalStateException("residue type " + residues[i].type);
			}
		}
		int mappings = reader.readBits(6, (byte) 0) + 1;
		mappingFloors = new int[mappings];
		mappingResidues = new int[mappings];
		for (int i = 0; i < mappings; ++i) {
			if (reader.readBits(16, (byte) 0) != 0) {
				throw new IllegalStateException("mapping type");
			}
			int submaps = reader.readFlag(0) != 0 ? reader.readBits(4, (byte) 0) + 1 : 1;
			if (reader.readFlag(0) != 0 || reader.readBits(2, (byte) 0) != 0 || submaps != 1) {
				throw new IllegalStateException("mapping for more than one channel");
			}
			reader.readBits(8, (byte) 0);
			mappingFloors[i] = reader.readBits(8, (byte) 0);
			mappingResidues[i] = reader.readBits(8, (byte) 0);
		}
		int modes = reader.readBits(6, (byte) 0) + 1;
		modeLong = new boolean[modes];
		modeMappings = new int[modes];
		for (int i = 0; i < modes; ++i) {
			modeLong[i] = reader.readFlag(0) != 0;
			reader.readBits(32, (byte) 0);
			modeMappings[i] = reader.readBits(8, (byte) 0);
		}
		if (reader.readFlag(0) == 0) {
			throw new IllegalStateException("set-up framing");
		}
	}

	/**
	 * Decodes the packets (Vorbis I, section 4.3): each gives its mode and window shape, its floor
	 * and residue, which multiplied make the spectrum, the inverse MDCT of it, windowed; its first
	 * half overlaps the last packet's second half, and what lies between their centres is output
	 * (nothing for the first packet). The PCM, cut to the sample count, is 8-bit at the sample's
	 * rate with its loop.
	 */
	SerialRecord build(Object unused) {
		synchronized (CodebookTable.class) {
			return this.decode();
		}
	}

	private SerialRecord decode() {
		float[] pcm = new float[this.sampleCount];
		int written = 0;
		float[] previous = null;
		for (byte[] packet : this.packets) {
			BitReader reader = new BitReader(packet);
			bitReader = reader;
			if (reader.readFlag(0) != 0) {
				throw new IllegalStateException("not an audio packet");
			}
			int mode = reader.readBits(Codebook.ilog(modeLong.length - 1), (byte) 0);
			boolean isLong = modeLong[mode];
			int n = blockSizes[isLong ? 1 : 0];
			boolean previousLong = isLong && reader.readFlag(0) != 0;
			boolean nextLong = isLong && reader.readFlag(0) != 0;
			int mapping = modeMappings[mode];
			FloorDecoder floor = floors[mappingFloors[mapping]];
			int[] heights = floor.decode(reader);
			float[] spectrum = new float[n];
			ResidueDecoder residue = residues[mappingResidues[mapping]];
			residue.decodeResidue(spectrum, n / 2, heights == null, reader);
			if (heights != null) {
				floor.apply(heights, spectrum, n / 2);
			}
			float[] block = inverseMdct(spectrum, n);
			window(block, n, isLong, previousLong, nextLong);
			if (previous != null) {
				int start = previous.length / 4 - n / 4;
				int count = previous.length / 4 + n / 4;
				for (int k = 0; k < count && written < pcm.length; ++k) {
					float value = previous.length / 2 + k < previous.length ? previous[previous.length / 2 + k] : 0.0F;
					if (k - start >= 0 && k - start < n) {
						value += block[k - start];
					}
					pcm[written++] = value;
				}
			}
			previous = block;
		}
		byte[] data = new byte[this.sampleCount];
		for (int i = 0; i < data.length; ++i) {
			data[i] = (byte) Math.max(-128, Math.min(127, Math.round(pcm[i] * 128.0F)));
		}
		return new SerialRecord(this.rate, data, this.loopStart, this.loopEnd);
	}

	/**
	 * The inverse MDCT of the n / 2 coefficients: n samples, y[i] = sum of X[k] cos(2 pi / n
	 * (i + 1/2 + n/4) (k + 1/2)), made from the DCT-IV of the coefficients.
	 */
	static float[] inverseMdct(float[] coefficients, int n) {
		int m = n / 2;
		float[] table = cosines(m);
		float[] u = new float[m];
		for (int j = 0; j < m; ++j) {
			float sum = 0.0F;
			int row = j * m;
			for (int k = 0; k < m; ++k) {
				sum += coefficients[k] * table[row + k];
			}
			u[j] = sum;
		}
		float[] y = new float[n];
		for (int i = 0; i < n; ++i) {
			if (i < m / 2) {
				y[i] = u[i + m / 2];
			} else if (i < 3 * m / 2) {
				y[i] = -u[3 * m / 2 - 1 - i];
			} else {
				y[i] = -u[i - 3 * m / 2];
			}
		}
		return y;
	}

	static final java.util.Map<Integer, float[]> COSINES = new java.util.HashMap<>();

	/** cos(pi / m (j + 1/2) (k + 1/2)) for j, k below m. */
	static synchronized float[] cosines(int m) {
		float[] table = COSINES.get(m);
		if (table == null) {
			table = new float[m * m];
			for (int j = 0; j < m; ++j) {
				for (int k = 0; k < m; ++k) {
					table[j * m + k] = (float) Math.cos(Math.PI / m * (j + 0.5D) * (k + 0.5D));
				}
			}
			COSINES.put(m, table);
		}
		return table;
	}

	/**
	 * Multiplies the block by its window: each slope is sin(pi/2 sin^2(...)) over the overlap with
	 * its neighbour, which is a short block's half around the quarter point when a long block
	 * meets a short one; zero outside the slopes, one between them.
	 */
	static void window(float[] block, int n, boolean isLong, boolean previousLong, boolean nextLong) {
		int shortSize = blockSizes[0];
		int leftStart;
		int leftEnd;
		int rightStart;
		int rightEnd;
		if (isLong && !previousLong) {
			leftStart = n / 4 - shortSize / 4;
			leftEnd = n / 4 + shortSize / 4;
		} else {
			leftStart = 0;
			leftEnd = n / 2;
		}
		if (isLong && !nextLong) {
			rightStart = n * 3 / 4 - shortSize / 4;
			rightEnd = n * 3 / 4 + shortSize / 4;
		} else {
			rightStart = n / 2;
			rightEnd = n;
		}
		for (int i = 0; i < n; ++i) {
			double w;
			if (i < leftStart || i >= rightEnd) {
				w = 0.0D;
			} else if (i < leftEnd) {
				double s = Math.sin((i - leftStart + 0.5D) / (leftEnd - leftStart) * Math.PI / 2.0D);
				w = Math.sin(Math.PI / 2.0D * s * s);
			} else if (i >= rightStart) {
				double s = Math.sin((i - rightStart + 0.5D) / (rightEnd - rightStart) * Math.PI / 2.0D + Math.PI / 2.0D);
				w = Math.sin(Math.PI / 2.0D * s * s);
			} else {
				w = 1.0D;
			}
			block[i] *= (float) w;
		}
	}
}
