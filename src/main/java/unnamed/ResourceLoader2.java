/*
 * Builds one SpriteImage per group from parallel static tables of offsets, sizes and
 * palette-indexed pixel bytes. Afterwards it nulls those tables so they can be collected, which
 * means a second call would find them gone.
 */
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

	static SpriteImage[] buildFrames(byte guard) {
		try {
			SpriteImage[] frames = new SpriteImage[ModelLoader2.groupCount * -1406881477];

			for (int i = 0; i < -1406881477 * ModelLoader2.groupCount; i++) {
				if (guard >= 3) {
					throw new IllegalStateException();
				}

				SpriteImage frame = frames[i] = new SpriteImage();
				frame.maxWidth = ModelLoader2.revision * 632319681;
				frame.maxHeight = -1718739607 * LongEntry.counter;
				// Index i selects the same group in every parallel table, so all of them need at
				// least the group count of entries.
				frame.offsetY = CacheManager.offsets[i];
				frame.offsetX = ModelLoader2.offsetsX[i];
				frame.height = ModelLoader2.heights[i];
				frame.width = OffsetDefaults.widths[i];

				int size = frame.width * frame.height;
				byte[] data = ParamUtil.tables[i];
				frame.pixels = new int[size];

				for (int j = 0; j < size; j++) {
					if (guard >= 3) {
						throw new IllegalStateException();
					}

					// The mask turns a signed byte into a palette index from 0 to 255; byte -1
					// becomes 255.
					frame.pixels[j] = Settings.palette[data[j] & 255];
				}
			}

			CacheManager.offsets = null;
			ModelLoader2.offsetsX = null;
			ModelLoader2.heights = null;
			OffsetDefaults.widths = null;
			Settings.palette = null;
			ParamUtil.tables = (byte[][]) null;
			return frames;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rn.ae(" + ')');
		}
	}
}
