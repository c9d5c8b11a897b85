package unnamed;

/**
 * The floor colours of one 64x64 world-map region, as served in the colour archive under the
 * region's group: 64 * 64 RGB triples, x outer and y inner (the order MapRegion reads tiles in).
 */
public class RegionColors {
	final int[] colors = new int[64 * 64];

	static RegionColors decode(byte[] data, int guard) {
		RegionColors result = new RegionColors();
		for (int i = 0; i < 64 * 64 && i * 3 + 2 < data.length; ++i) {
			result.colors[i] = (data[i * 3] & 0xff) << 16 | (data[i * 3 + 1] & 0xff) << 8 | data[i * 3 + 2] & 0xff;
		}
		return result;
	}

	int getColor(int x, int y, int guard) {
		return this.colors[x * 64 + y];
	}
}
