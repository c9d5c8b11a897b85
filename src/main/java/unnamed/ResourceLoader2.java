package unnamed;

public class ResourceLoader2 {

	public static final int LAYER_COUNT = 11;
	public static final int DELAY_MS = 5000;
	public static final int BUFFER_SIZE = 8192;

	/**
	 * Always throws, so the class is used only through its static members.
	 */
	ResourceLoader2() throws Throwable {
		throw new Error();
	}

	static Model2[] buildFrames(byte guard) {
		try {
			Model2[] frames = new Model2[ModelLoader2.frameCount * -1406881477];

			for (int i = 0; i < -1406881477 * ModelLoader2.frameCount; i++) {
				if (guard >= 3) {
					throw new IllegalStateException();
				}

				Model2 frame = frames[i] = new Model2();
				frame.counter = ModelLoader2.revision * 632319681;
				frame.offset = -1718739607 * LongEntry.counter;
				frame.offsetY = CacheManager.offsets[i];
				frame.striped = ModelLoader2.offsetsX[i];
				frame.blank = ModelLoader2.heights[i];
				frame.step = OffsetDefaults.widths[i];

				int size = frame.step * frame.blank;
				byte[] data = ParamUtil.tables[i];
				frame.pixels = new int[size];

				for (int j = 0; j < size; j++) {
					if (guard >= 3) {
						throw new IllegalStateException();
					}

					// The mask reads each byte as an unsigned palette index from 0 to 255.
					frame.pixels[j] = ColorDefaults.palette[data[j] & 255];
				}
			}

			// The source arrays are released once consumed; a second call would find them null.
			CacheManager.offsets = null;
			ModelLoader2.offsetsX = null;
			ModelLoader2.heights = null;
			OffsetDefaults.widths = null;
			ColorDefaults.palette = null;
			ParamUtil.tables = (byte[][]) null;
			return frames;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rn.ae(" + ')');
		}
	}
}
