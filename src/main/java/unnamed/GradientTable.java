package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Holds a scaled index value and provides a helper that builds a 256-entry
 * color gradient from five control colors.
 */
public class GradientTable {

	protected static final boolean DEBUG_ENABLED = false;

	/**
	 * The instance for parameter value 0.
	 */
	static final GradientTable ZERO = new GradientTable(0);

	/**
	 * The instance for parameter value 1.
	 */
	static final GradientTable ONE = new GradientTable(1);

	/** The scaled construction index. */
	final int index;

	public static final int VERSION = 3;

	public static final int LIMIT = 91;

	static int[][] tables;

	static ThreadPoolExecutor executor;

	/**
	 * Creates a GradientTable with the given construction index.
	 *
	 * @param value the construction index (0 or 1)
	 */
	GradientTable(int value) {
		// The stored value is the argument times -782527709 with int wraparound. ZERO stores 0 and
		// ONE stores -782527709.
		index = value * -782527709;
	}


	/**
	 * Builds a 256-entry color array by blending between five
	 * control colors in four equal 64-entry segments.
	 *
	 * @param startColor the first control color for the first segment
	 * @param midColor1  the second control color shared by segments 1 and 2
	 * @param midColor2  the third control color shared by segments 2 and 3
	 * @param endColor1  the fourth control color shared by segments 3 and 4
	 * @param endColor2  the fifth control color for the last segment
	 * @param guard      integrity value; must be 2004102191
	 */
	static int[] buildGradient(int startColor, int midColor1, int midColor2, int endColor1, int endColor2, int guard) {
		try {
			// The four loops fill 64 entries each. Inside every segment the blend fraction
			// restarts at 0 and runs to 63; index 130, for example, blends midColor2 to endColor1
			// at fraction 2.
			int[] regionEditStrategyId = new int[256];
			// The guard is checked on every entry, so a wrong value fails at index 0 and is
			// rethrown wrapped as "lw.ah()".
			for (int fraction = 0; fraction < 64; ++fraction)
				if (guard == 2004102191)
					regionEditStrategyId[fraction] = CurveStoreTask.blendColor(startColor, midColor1, fraction, (byte) 43);
				else
					throw new IllegalStateException();
			for (int suffixNodeIndex = 0; suffixNodeIndex < 64; ++suffixNodeIndex)
				if (guard == 2004102191)
					regionEditStrategyId[suffixNodeIndex + 64] = CurveStoreTask.blendColor(midColor1, midColor2, suffixNodeIndex, (byte) 50);
				else
					throw new IllegalStateException();
			for (int step = 0; step < 64; ++step)
				if (guard == 2004102191)
					regionEditStrategyId[step + 128] = CurveStoreTask.blendColor(midColor2, endColor1, step, (byte) 114);
				else
					throw new IllegalStateException();
			for (int lastStep = 0; lastStep < 64; ++lastStep)
				if (guard == 2004102191)
					regionEditStrategyId[lastStep + 192] = CurveStoreTask.blendColor(endColor1, endColor2, lastStep, (byte) 10);
				else
					throw new IllegalStateException();
			return regionEditStrategyId;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lw.ah(" + ')');
		}
	}

	/**
	 * Loads data from a packet into a {@link StructDefinition} based on the tag.
	 */
	public static void decodeInto(StructDefinition loader, PacketBuffer2 buf, int tag) {
		if (loader == null) {
			loader.load(buf, tag, tag);
		} else {
			// Only this tag value updates loader.index; any other tag leaves the loader unchanged.
			if (tag == -1021895850) {
				loader.index = ParamUtil.readParamMap(buf, loader.index);
			}
		}
	}

}
