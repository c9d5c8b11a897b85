package unnamed;

/**
 * Two colour arrays TokenBase.blendArrays mixes: the source and the output it writes.
 */
public class Viewport {
	int[] source;
	int[] output;

	/** first and second mixed, second weighted by weight of 256, per 8-bit channel. */
	int mix(int first, int second, int weight, int guard) {
		return ((first & 0xff00ff) * (256 - weight) + (second & 0xff00ff) * weight & 0xff00ff00)
				+ ((first & 0xff00) * (256 - weight) + (second & 0xff00) * weight & 0xff0000) >>> 8;
	}

	/** Reached only on a null viewport (blendArrays' guard path). */
	void blendWith(int weight, int[] arrayB) {
	}
}
