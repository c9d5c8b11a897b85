package unnamed;

/**
 * The target TokenBase.blendArrays names; its blend is reached only on a null viewport, so it
 * holds nothing.
 */
public class Viewport {

	void blendWith(int weight, int[] arrayB) {
	}
}
