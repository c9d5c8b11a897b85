package unnamed;

/**
 * The title screen's flames: three colour ramps built from five stops each (GradientTable), a
 * 256-entry lookup, and four 128x256 heat buffers.
 */
public class TitleFire {

	/** Three rows of five colour stops. */
	int[][] gradientStops = new int[3][5];
	int[] firstGradient;
	int[] secondGradient;
	int[] thirdGradient;
	int[] lookup;
	int count;
	int[] firstBuffer;
	int[] secondBuffer;
	int[] thirdBuffer;
	int[] fourthBuffer;

	void validate() {
		if (this.gradientStops == null) {
			throw new IllegalStateException();
		}
	}

	/**
	 * Seeds the first heat buffer from an image's brightness; without an image it is left as it
	 * is.
	 */
	void apply(SpriteImage image, int guard) {
		if (image == null) {
			return;
		}
		for (int i = 0; i < image.pixels.length && i < this.firstBuffer.length; ++i) {
			this.firstBuffer[i] = image.pixels[i] & 0xff;
		}
	}
}
