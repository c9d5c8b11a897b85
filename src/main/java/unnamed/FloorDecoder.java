package unnamed;

/**
 * A Vorbis floor of type 1 (Vorbis I, section 7): a piecewise-linear spectral envelope, in steps
 * of the dB table, through points whose x positions the set-up gives and whose heights each packet
 * codes against the line through their neighbours.
 */
public class FloorDecoder {

	/** The amplitudes (in 140 dB over 256 steps) the floor's steps stand for: 1.0 at 255. */
	static final float[] INVERSE_DB = new float[256];

	static {
		for (int i = 0; i < 256; ++i) {
			INVERSE_DB[i] = (float) Math.exp((i - 255) * (Math.log(1.0D / 1.0649863e-07D) / 255.0D));
		}
	}

	int[] partitionClasses;
	int[] classDimensions;
	int[] classSubclasses;
	int[] classMasterbooks;
	int[][] subclassBooks;
	int multiplier;
	int[] xList;
	/** For each point from 2 on, the points below and above it in x among those before it. */
	int[] lowNeighbours;
	int[] highNeighbours;
	/** The points in x order. */
	int[] order;

	/** Reads the floor's set-up (after its 16-bit type) from the shared reader. */
	FloorDecoder(BitReader reader) {
		int partitions = reader.readBits(5, (byte) 0);
		this.partitionClasses = new int[partitions];
		int classes = 0;
		for (int i = 0; i < partitions; ++i) {
			this.partitionClasses[i] = reader.readBits(4, (byte) 0);
			classes = Math.max(classes, this.partitionClasses[i] + 1);
		}
		this.classDimensions = new int[classes];
		this.classSubclasses = new int[classes];
		this.classMasterbooks = new int[classes];
		this.subclassBooks = new int[classes][];
		for (int c = 0; c < classes; ++c) {
			this.classDimensions[c] = reader.readBits(3, (byte) 0) + 1;
			this.classSubclasses[c] = reader.readBits(2, (byte) 0);
			if (this.classSubclasses[c] != 0) {
				this.classMasterbooks[c] = reader.readBits(8, (byte) 0);
			}
			this.subclassBooks[c] = new int[1 << this.classSubclasses[c]];
			for (int j = 0; j < this.subclassBooks[c].length; ++j) {
				this.subclassBooks[c][j] = reader.readBits(8, (byte) 0) - 1;
			}
		}
		this.multiplier = reader.readBits(2, (byte) 0) + 1;
		int rangeBits = reader.readBits(4, (byte) 0);
		int values = 2;
		for (int i = 0; i < partitions; ++i) {
			values += this.classDimensions[this.partitionClasses[i]];
		}
		this.xList = new int[values];
		this.xList[1] = 1 << rangeBits;
		int n = 2;
		for (int i = 0; i < partitions; ++i) {
			for (int j = 0; j < this.classDimensions[this.partitionClasses[i]]; ++j) {
				this.xList[n++] = reader.readBits(rangeBits, (byte) 0);
			}
		}
		this.lowNeighbours = new int[values];
		this.highNeighbours = new int[values];
		for (int i = 2; i < values; ++i) {
			int low = 0;
			int high = 1;
			for (int j = 0; j < i; ++j) {
				if (this.xList[j] < this.xList[i] && this.xList[j] > this.xList[low]) {
					low = j;
				}
				if (this.xList[j] > this.xList[i] && this.xList[j] < this.xList[high]) {
					high = j;
				}
			}
			this.lowNeighbours[i] = low;
			this.highNeighbours[i] = high;
		}
		Integer[] order = new Integer[values];
		for (int i = 0; i < values; ++i) {
			order[i] = i;
		}
		java.util.Arrays.sort(order, (a, b) -> this.xList[a] - this.xList[b]);
		this.order = new int[values];
		for (int i = 0; i < values; ++i) {
			this.order[i] = order[i];
		}
	}

	/**
	 * Reads the packet's floor and returns the point heights, or null when the floor is unused
	 * in this packet (the channel is silent).
	 */
	int[] decode(BitReader reader) {
		if (reader.readFlag(0) == 0) {
			return null;
		}
		int range = new int[] {256, 128, 86, 64}[this.multiplier - 1];
		int[] y = new int[this.xList.length];
		y[0] = reader.readBits(Codebook.ilog(range - 1), (byte) 0);
		y[1] = reader.readBits(Codebook.ilog(range - 1), (byte) 0);
		int offset = 2;
		for (int cls : this.partitionClasses) {
			int bits = this.classSubclasses[cls];
			int mask = (1 << bits) - 1;
			int value = bits > 0 ? CodebookTable.codebooks[this.classMasterbooks[cls]].decode(reader) : 0;
			for (int j = 0; j < this.classDimensions[cls]; ++j) {
				int book = this.subclassBooks[cls][value & mask];
				value >>>= bits;
				y[offset++] = book >= 0 ? CodebookTable.codebooks[book].decode(reader) : 0;
			}
		}
		return y;
	}

	/**
	 * Multiplies the first n values of the spectrum by the curve the heights give: each height
	 * is predicted from the line through its neighbours and the coded value moves it from there;
	 * lines join the points that were coded, the last held to the end.
	 */
	void apply(int[] y, float[] spectrum, int n) {
		int range = new int[] {256, 128, 86, 64}[this.multiplier - 1];
		int values = this.xList.length;
		int[] heights = new int[values];
		boolean[] used = new boolean[values];
		heights[0] = y[0];
		heights[1] = y[1];
		used[0] = true;
		used[1] = true;
		for (int i = 2; i < values; ++i) {
			int low = this.lowNeighbours[i];
			int high = this.highNeighbours[i];
			int predicted = renderPoint(this.xList[low], heights[low], this.xList[high], heights[high], this.xList[i]);
			int value = y[i];
			int highRoom = range - predicted;
			int lowRoom = predicted;
			int room = highRoom < lowRoom ? highRoom * 2 : lowRoom * 2;
			if (value != 0) {
				used[low] = true;
				used[high] = true;
				used[i] = true;
				if (value >= room) {
					heights[i] = highRoom > lowRoom ? value - lowRoom + predicted : predicted - value + highRoom - 1;
				} else if ((value & 1) != 0) {
					heights[i] = predicted - (value + 1) / 2;
				} else {
					heights[i] = predicted + value / 2;
				}
			} else {
				heights[i] = predicted;
			}
		}
		int[] curve = new int[n];
		int lx = 0;
		int ly = heights[this.order[0]] * this.multiplier;
		int hx = 0;
		int hy = ly;
		for (int k = 1; k < values; ++k) {
			int i = this.order[k];
			if (used[i]) {
				hy = heights[i] * this.multiplier;
				hx = this.xList[i];
				renderLine(lx, ly, hx, hy, curve, n);
				lx = hx;
				ly = hy;
			}
		}
		if (hx < n) {
			renderLine(hx, hy, n, hy, curve, n);
		}
		for (int i = 0; i < n; ++i) {
			spectrum[i] *= INVERSE_DB[Math.max(0, Math.min(255, curve[i]))];
		}
	}

	/** The height at x of the line from (x0, y0) to (x1, y1), in whole steps toward y0. */
	static int renderPoint(int x0, int y0, int x1, int y1, int x) {
		int dy = y1 - y0;
		int offset = Math.abs(dy) * (x - x0) / (x1 - x0);
		return dy < 0 ? y0 - offset : y0 + offset;
	}

	/** Draws the line from (x0, y0) up to x1 (not included, nor past n) in whole steps. */
	static void renderLine(int x0, int y0, int x1, int y1, int[] v, int n) {
		int dy = y1 - y0;
		int adx = x1 - x0;
		int base = dy / adx;
		int sy = dy < 0 ? base - 1 : base + 1;
		int ady = Math.abs(dy) - Math.abs(base) * adx;
		int y = y0;
		int err = 0;
		if (x0 < n) {
			v[x0] = y;
		}
		for (int x = x0 + 1; x < x1 && x < n; ++x) {
			err += ady;
			if (err >= adx) {
				err -= adx;
				y += sy;
			} else {
				y += base;
			}
			v[x] = y;
		}
	}
}
