package unnamed;

/**
 * Reads of a world-map area's bounds, in 64-tile regions (WorldMap sizes its region grid by
 * them).
 */
public class ArrayPool {
	static int minY(Component2 area, int guard) {
		return area.minY * -1400082121;
	}

	static int maxX(Component2 area, byte guard) {
		return area.maxX * 1436587615;
	}

	static int maxY(Component2 area, byte guard) {
		return area.maxY * -1496544063;
	}

	// the decoding context TokenBase.getPriority reads
	Config config;
}
