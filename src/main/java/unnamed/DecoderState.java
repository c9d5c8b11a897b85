/*
 * Holds the working state of a block decompressor: a bit buffer with its live-bit count, per-byte
 * in-use flags and move-to-front tables, six groups of 258-entry code length, limit, base and
 * permutation tables, and a selector list sized from the 50-symbol group size. The fields are
 * package-private for the decoding code that fills them, and the constructor only allocates
 * arrays. A static helper that does not use this state tests a tile region by probing
 * ClientCache.isFlatAt at its corners.
 */
package unnamed;

public final class DecoderState {

	int blockCount = 0;

	final int maxCodeLength = 16;

	final int alphaSize = 258;

	final int groupCount = 6;

	final int groupSize = 50;

	/**
	 * With a group size of 50 this is 2 + 18000 = 18002, the length the constructor gives
	 * selectors and selectorMtf.
	 */
	final int maxSelectors = 2 + 900000 / this.groupSize;

	static int[] crcTable;

	byte[] blockData;

	int origPointer;

	int blockIndex;

	boolean[] inUse;

	byte[] symbolBuffer;

	int[] cftab;

	int blockSize;

	int[] cumulative;

	int lastSymbol;

	int tableCount;

	int selectorCount;

	int selectorIndex;

	boolean[] inUseGroup;

	byte[] mtfSymbols;

	byte[] selectors;

	byte[] selectorMtf;

	byte[][] lengths;

	int[][] limit;

	int compressedLength;

	int bytesRead;

	byte[] outBuffer;

	int runLength;

	final int bufferSize = 4096;

	int[] baseTable;

	byte randomised;

	int bitBuffer = 0;

	int bitsLive;

	int bitCount;

	int[] limitTable;

	int[][] perm;

	int[][] base;

	int rNToGo;

	/**
	 * Tiles are 128 units wide (shift by 7), and the result is true only if every probed point
	 * passes isFlatAt.
	 */
	public static boolean isRegionClear(ClientCache cache, int plane, int startX, int endX, int startY, int endY, int heightOffset) {
		if (cache == null) {
			cache.prepareTile(plane, plane, plane);
		}

		// A single tile probes four points set one unit in from its corners, each at that corner's
		// own height minus heightOffset; tile (3,4) probes x 385 and 511 with y 513 and 639.
		if (startX == endX && startY == endY) {
			if (!cache.isValidTile(plane, startX, startY)) {
				return false;
			} else {
				int baseX = startX << 7;
				int baseY = startY << 7;
				if (ClientCache.isFlatAt(cache, baseX + 1, cache.heights[plane][startX][startY] - heightOffset, baseY + 1)
						&& ClientCache.isFlatAt(cache, baseX + 128 - 1, cache.heights[plane][startX + 1][startY] - heightOffset, baseY + 1)
						&& ClientCache.isFlatAt(cache, baseX + 128 - 1, cache.heights[plane][startX + 1][startY + 1] - heightOffset, baseY + 128 - 1)
						&& ClientCache.isFlatAt(cache, baseX + 1, cache.heights[plane][startX][startY + 1] - heightOffset, baseY + 128 - 1)) {
					return true;
				} else {
					return false;
				}
			}
		} else {
			// Any tile whose flag equals -flagMask fails the whole region before any height is
			// probed.
			for (int tileX = startX; tileX <= endX; ++tileX) {
				for (int tileY = startY; tileY <= endY; ++tileY) {
					if (cache.flags[plane][tileX][tileY] == -cache.flagMask) {
						return false;
					}
				}
			}

			// A multi-tile region probes all four points at the start tile's height; endX 5 gives
			// rightX 639.
			int leftX = (startX << 7) + 1;
			int nearY = (startY << 7) + 2;
			int height = cache.heights[plane][startX][startY] - heightOffset;
			if (!ClientCache.isFlatAt(cache, leftX, height, nearY)) {
				return false;
			} else {
				int rightX = (endX << 7) - 1;
				if (!ClientCache.isFlatAt(cache, rightX, height, nearY)) {
					return false;
				} else {
					int farY = (endY << 7) - 1;
					return !ClientCache.isFlatAt(cache, leftX, height, farY) ? false : ClientCache.isFlatAt(cache, rightX, height, farY);
				}
			}
		}
	}

	/**
	 * Arrays of 256 hold one slot per byte value, and cftab has one extra; the 6 x 258 tables
	 * follow groupCount and alphaSize.
	 */
	DecoderState() {
		this.inUse = new boolean[256];
		this.cumulative = new int[256];
		this.cftab = new int[257];
		this.inUseGroup = new boolean[16];
		this.mtfSymbols = new byte[256];
		this.symbolBuffer = new byte[4096];
		this.baseTable = new int[16];
		this.selectors = new byte[18002];
		this.selectorMtf = new byte[18002];
		this.lengths = new byte[6][258];
		this.limit = new int[6][258];
		this.base = new int[6][258];
		this.perm = new int[6][258];
		this.limitTable = new int[6];
	}

}
