/*
 * Holds one texture definition read from a buffer, turns its sprite frames into a packed RGB pixel
 * array and scrolls that array over time. The constructor reads the frame file ids, per-frame
 * break bytes, extra bytes and colour flags, plus an animation direction and speed, and leaves
 * pixels null. A load method then checks that every file is present in the Archive, decodes each
 * frame through LoadedEntry, tints and brightens its palette, and writes the frame into a
 * size-by-size array. The scroll methods shift that array by whole rows or within rows and swap it
 * with a static scratch buffer shared by every instance, so scrolling must stay on one thread.
 */
package unnamed;

import net.runelite.api.Texture;

public class SpriteTexture extends Node3 implements Texture {
	/**
	 * The scroll methods compare animationDirection with the literals 1 to 4 rather than these
	 * names: 1 and 3 move whole rows, 2 and 4 move pixels within each row, and any other value
	 * leaves the pixels alone.
	 */
	static final int DIRECTION_VERTICAL = 2;
	/**
	 * One archive file id per frame; the constructor only accepts 1 to 4 of them.
	 */
	int[] fileIds;
	/**
	 * Row-major texels, size*size long after a load and null before one. Each scroll call replaces
	 * this reference, so an array obtained earlier from getPixels may become the shared scratch
	 * and be overwritten by the next scroll.
	 */
	int[] pixels;
	boolean transparent;
	/**
	 * Holds count-1 entries; entry frame-1 belongs to frame. A frame is written into pixels only
	 * when its entry is 0, and frame 0 always is.
	 */
	int[] frameBreaks;
	/**
	 * One byte per frame after the first, read after frameBreaks; null when count is 1 or after
	 * clearFrameTextures.
	 */
	int[] frameTextures;
	int animationDirection;
	static final int DIRECTION_NONE = 0;
	public float u;
	public float v;
	/**
	 * One colour word per frame; a top byte of 3 turns on tinting of grey palette entries with the
	 * low 24 bits.
	 */
	int[] flags;
	static final int DIRECTION_BOTH = 3;
	/**
	 * Starts false; isLoaded returns it unchanged.
	 */
	boolean loaded = false;
	/** Set when the renderer asked for the pixels since the last animation pass. */
	boolean used;
	/**
	 * Used as pixels moved per tick for in-row scrolling and as rows moved per tick for row
	 * scrolling.
	 */
	int animationSpeed;
	int frameId;
	/**
	 * Back buffer shared by all instances; it is only ever replaced by a larger array or by a
	 * texture's old pixels.
	 */
	static int[] scratch;
	static final int DIRECTION_HORIZONTAL = 1;

	@Override
	public void setU(float f) {
		u = f;
	}

	/**
	 * Returns false without touching pixels if any frame file is absent; otherwise fills a fresh
	 * size*size array and returns true. Only size 64 or 128 with a 64- or 128-high sprite, or
	 * matching sizes, is handled; other pairs throw RuntimeException.
	 */
	boolean loadPixels(double brightness, int size, Archive archive) {
		for (int index = 0; index < fileIds.length; ++index) {
			// Checking every file first means a partial load never replaces pixels.
			if (archive.readBytes(fileIds[index], 635237346) == null) {
				return false;
			}
		}
		// For size 128, area is 16384; the scroll code relies on this being 4096 or another power
		// of two.
		int area = size * size;
		pixels = new int[area];
		for (int frame = 0; frame < fileIds.length; ++frame) {
			LoadedEntry sprite = null;
			// On success the sprite fields are copied from element 0 of shared static arrays,
			// which are then nulled so the next frame cannot pick up this frame's data.
			if (RouteSegment.loadPackedBytes(archive, fileIds[frame], 1588751036)) {
				sprite = new LoadedEntry();
				sprite.maxWidth = ModelLoader2.revision * 632319681;
				sprite.maxHeight = LongEntry.counter * -1718739607;
				sprite.offsetY = CacheManager.offsets[0];
				sprite.offsetX = ModelLoader2.offsetsX[0];
				sprite.height = ModelLoader2.heights[0];
				sprite.width = OffsetDefaults.widths[0];
				sprite.palette = Settings.palette;
				sprite.pixels = ParamUtil.tables[0];
				CacheManager.offsets = null;
				ModelLoader2.offsetsX = null;
				ModelLoader2.heights = null;
				OffsetDefaults.widths = null;
				Settings.palette = null;
				ParamUtil.tables = (byte[][]) null;
			}
			LoadedEntry image = sprite;
			image.decode();
			byte[] indices = image.pixels;
			int[] palette = image.palette;
			int flag = flags[frame];
			// tint grey palette entries with the frame's colour
			if ((flag & 0xff000000) == 50331648) {
				// Red and blue stay in their own bytes so both can be scaled by one multiply.
				int redBlue = flag & 0xff00ff;
				int green = flag >> 8 & 0xff;
				for (int entry = 0; entry < palette.length; ++entry) {
					int color = palette[entry];
					// True when red, green and blue are equal: for 0x808080 both sides are 0x8080.
					if ((color & 0xffff) == (color >> 8)) {
						int shade = color & 0xff;
						// Each channel is multiplied by shade/256. With flag 0x03FF8000 and shade
						// 0x80, red becomes 0x7F, green 0x40 and blue 0, giving 0x7F4000.
						palette[entry] = (redBlue * shade >> 8 & 0xff00ff) | (green * shade & 0xff00);
					}
				}
			}
			// Brightness runs after tinting, so the grey test above sees the raw palette values.
			for (int entry = 0; entry < palette.length; ++entry) {
				palette[entry] = ColorUtil.adjustBrightness(palette[entry], brightness);
			}
			int frameBreak;
			// Frame 0 has no entry in frameBreaks, so it is always drawn.
			if (frame == 0) {
				frameBreak = 0;
			}
			else {
				frameBreak = frameBreaks[frame - 1];
			}
			if (frameBreak == 0) {
				// Only height is compared; the copy assumes the sprite is square and holds at
				// least area indices.
				if (image.height == size) {
					for (int pixel = 0; pixel < area; ++pixel) {
						pixels[pixel] = palette[indices[pixel] & 0xff];
					}
				}
				else if (image.height == 64 && size == 128) {
					// upscale a 64x64 sprite to 128x128
					int pixel = 0;
					for (int y = 0; y < size; ++y) {
						for (int x = 0; x < size; ++x) {
							// Each source pixel fills a 2x2 block: x=5, y=3 reads index 2 + 1*64 =
							// 66.
							pixels[pixel++] = palette[indices[(x >> 1) + ((y >> 1) << 6)] & 0xff];
						}
					}
				}
				else {
					// Any size pair other than 64 to 128, 128 to 64 or equal sizes stops the load
					// here, after pixels was already replaced by a zeroed array.
					if (image.height != 128 || size != 64) {
						throw new RuntimeException();
					}
					// downscale a 128x128 sprite to 64x64
					int pixel = 0;
					for (int y = 0; y < size; ++y) {
						for (int x = 0; x < size; ++x) {
							// Every other source pixel is kept: x=5, y=3 reads index 10 + 6*128 =
							// 778.
							pixels[pixel++] = palette[indices[(x << 1) + ((y << 1) << 7)] & 0xff];
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * Static form of scroll that takes the texture as an argument; it does nothing when pixels is
	 * null.
	 */
	public static void scrollPixels(SpriteTexture texture, int ticks) {
		if (texture.pixels == null) {
			return;
		}
		if (texture.animationDirection == 1 || texture.animationDirection == 3) {
			if (scratch == null || scratch.length < texture.pixels.length) {
				scratch = new int[texture.pixels.length];
			}
			int wrapEnd;
			// Row width is taken from the array length: 4096 means 64 wide, any other length is
			// treated as 128 wide.
			if (texture.pixels.length == 4096) {
				wrapEnd = 64;
			}
			else {
				wrapEnd = 128;
			}
			int length = texture.pixels.length;
			// Moving by whole rows means moving wrapEnd entries per row.
			int offset = wrapEnd * ticks * texture.animationSpeed;
			// Masking with length-1 is a modulo only because length is a power of two; it also
			// wraps negative offsets.
			int offsetMask = length - 1;
			if (texture.animationDirection == 1) {
				offset = -offset;
			}
			for (int index = 0; index < length; ++index) {
				// For 64x64, ticks 1, speed 2, direction 3: offset is 128, so scratch[0] takes
				// pixels[128] and row 2 becomes row 0. With direction 1 it takes pixels[3968]
				// instead.
				scratch[index] = texture.pixels[index + offset & offsetMask];
			}
			// The swap avoids allocating per tick; the texture keeps scratch and the old array
			// becomes the next scratch.
			int[] swap = texture.pixels;
			texture.pixels = scratch;
			scratch = swap;
		}
		if (texture.animationDirection == 2 || texture.animationDirection == 4) {
			if (scratch == null || scratch.length < texture.pixels.length) {
				scratch = new int[texture.pixels.length];
			}
			int wrapEnd;
			if (texture.pixels.length == 4096) {
				wrapEnd = 64;
			}
			else {
				wrapEnd = 128;
			}
			int length = texture.pixels.length;
			// In-row shift in pixels; with ticks 2, speed 3, direction 4, scratch[row] takes
			// pixels[row + 6], wrapping within the row through wrapMask.
			int offset = ticks * texture.animationSpeed;
			int wrapMask = wrapEnd - 1;
			if (texture.animationDirection == 2) {
				offset = -offset;
			}
			for (int row = 0; row < length; row += wrapEnd) {
				for (int column = 0; column < wrapEnd; ++column) {
					scratch[row + column] = texture.pixels[row + (column + offset & wrapMask)];
				}
			}
			int[] swap = texture.pixels;
			texture.pixels = scratch;
			scratch = swap;
		}
	}

	/**
	 * Same steps and limits as loadPixels; only the extra int arguments to readBytes and
	 * loadPackedBytes differ.
	 */
	boolean loadPixelsScaled(double brightness, int size, Archive archive) {
		for (int index = 0; index < fileIds.length; ++index) {
			if (archive.readBytes(fileIds[index], 808469936) == null) {
				return false;
			}
		}
		int area = size * size;
		pixels = new int[area];
		for (int frame = 0; frame < fileIds.length; ++frame) {
			LoadedEntry sprite = null;
			if (RouteSegment.loadPackedBytes(archive, fileIds[frame], 286865598)) {
				sprite = new LoadedEntry();
				sprite.maxWidth = ModelLoader2.revision * 632319681;
				sprite.maxHeight = LongEntry.counter * -1718739607;
				sprite.offsetY = CacheManager.offsets[0];
				sprite.offsetX = ModelLoader2.offsetsX[0];
				sprite.height = ModelLoader2.heights[0];
				sprite.width = OffsetDefaults.widths[0];
				sprite.palette = Settings.palette;
				sprite.pixels = ParamUtil.tables[0];
				CacheManager.offsets = null;
				ModelLoader2.offsetsX = null;
				ModelLoader2.heights = null;
				OffsetDefaults.widths = null;
				Settings.palette = null;
				ParamUtil.tables = (byte[][]) null;
			}
			LoadedEntry image = sprite;
			image.decode();
			byte[] indices = image.pixels;
			int[] palette = image.palette;
			int flag = flags[frame];
			if ((flag & 0xff000000) == 50331648) {
				int redBlue = flag & 0xff00ff;
				int green = flag >> 8 & 0xff;
				for (int entry = 0; entry < palette.length; ++entry) {
					int color = palette[entry];
					if ((color & 0xffff) == (color >> 8)) {
						int shade = color & 0xff;
						palette[entry] = (redBlue * shade >> 8 & 0xff00ff) | (green * shade & 0xff00);
					}
				}
			}
			for (int entry = 0; entry < palette.length; ++entry) {
				palette[entry] = ColorUtil.adjustBrightness(palette[entry], brightness);
			}
			int frameBreak;
			if (frame == 0) {
				frameBreak = 0;
			}
			else {
				frameBreak = frameBreaks[frame - 1];
			}
			if (frameBreak == 0) {
				if (image.height == size) {
					for (int pixel = 0; pixel < area; ++pixel) {
						pixels[pixel] = palette[indices[pixel] & 0xff];
					}
				}
				else if (image.height == 64 && size == 128) {
					int pixel = 0;
					for (int y = 0; y < size; ++y) {
						for (int x = 0; x < size; ++x) {
							pixels[pixel++] = palette[indices[(x >> 1) + ((y >> 1) << 6)] & 0xff];
						}
					}
				}
				else {
					if (image.height != 128 || size != 64) {
						throw new RuntimeException();
					}
					int pixel = 0;
					for (int y = 0; y < size; ++y) {
						for (int x = 0; x < size; ++x) {
							pixels[pixel++] = palette[indices[(x << 1) + ((y << 1) << 7)] & 0xff];
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * Same as scrollPixels applied to this texture.
	 */
	void scroll(int ticks) {
		if (pixels == null) {
			return;
		}
		if (animationDirection == 1 || animationDirection == 3) {
			if (scratch == null || scratch.length < pixels.length) {
				scratch = new int[pixels.length];
			}
			int wrapEnd;
			if (pixels.length == 4096) {
				wrapEnd = 64;
			}
			else {
				wrapEnd = 128;
			}
			int length = pixels.length;
			int offset = wrapEnd * ticks * animationSpeed;
			int offsetMask = length - 1;
			if (animationDirection == 1) {
				offset = -offset;
			}
			for (int index = 0; index < length; ++index) {
				scratch[index] = pixels[index + offset & offsetMask];
			}
			int[] swap = pixels;
			pixels = scratch;
			scratch = swap;
		}
		if (animationDirection == 2 || animationDirection == 4) {
			if (scratch == null || scratch.length < pixels.length) {
				scratch = new int[pixels.length];
			}
			int wrapEnd;
			if (pixels.length == 4096) {
				wrapEnd = 64;
			}
			else {
				wrapEnd = 128;
			}
			int length = pixels.length;
			int offset = ticks * animationSpeed;
			int wrapMask = wrapEnd - 1;
			if (animationDirection == 2) {
				offset = -offset;
			}
			for (int row = 0; row < length; row += wrapEnd) {
				for (int column = 0; column < wrapEnd; ++column) {
					scratch[row + column] = pixels[row + (column + offset & wrapMask)];
				}
			}
			int[] swap = pixels;
			pixels = scratch;
			scratch = swap;
		}
	}

	@Override
	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * The field order in the buffer is fixed: frameId, transparent flag, frame count, file ids,
	 * frameBreaks, frameTextures, flags, direction, speed.
	 */
	SpriteTexture(PacketBuffer2 buffer) {
		frameId = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 63);
		// Only a byte equal to 1 sets transparent; any other value leaves it false.
		transparent = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) 1) == 1;
		int count = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -97);
		// A count outside 1 to 4 aborts construction with RuntimeException.
		if (count < 1 || count > 4) {
			throw new RuntimeException();
		}
		fileIds = new int[count];
		for (int index = 0; index < count; ++index) {
			fileIds[index] = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 117);
		}
		// With a single frame both per-transition arrays stay null and are never indexed, since
		// the load loops only read them for frame > 0.
		if (count > 1) {
			frameBreaks = new int[count - 1];
			for (int index = 0; index < count - 1; ++index) {
				frameBreaks[index] = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -13);
			}
		}
		if (count > 1) {
			frameTextures = new int[count - 1];
			for (int index = 0; index < count - 1; ++index) {
				frameTextures[index] = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -53);
			}
		}
		flags = new int[count];
		for (int index = 0; index < count; ++index) {
			flags[index] = buffer.readInt((short) -5435);
		}
		// Direction and speed are single unsigned bytes, so each lies in 0 to 255.
		animationDirection = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -128);
		animationSpeed = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -26);
		// Pixels stay null until a load method succeeds; scroll methods return early until then.
		pixels = null;
	}

	@Override
	public int[] getPixels() {
		return pixels;
	}

	/**
	 * Same steps and limits as loadPixels; only the extra int arguments to readBytes and
	 * loadPackedBytes differ.
	 */
	boolean loadPixelsWithFlags(double brightness, int size, Archive archive) {
		for (int index = 0; index < fileIds.length; ++index) {
			if (archive.readBytes(fileIds[index], 683977405) == null) {
				return false;
			}
		}
		int area = size * size;
		pixels = new int[area];
		for (int frame = 0; frame < fileIds.length; ++frame) {
			LoadedEntry sprite = null;
			if (RouteSegment.loadPackedBytes(archive, fileIds[frame], -1739244194)) {
				sprite = new LoadedEntry();
				sprite.maxWidth = ModelLoader2.revision * 632319681;
				sprite.maxHeight = LongEntry.counter * -1718739607;
				sprite.offsetY = CacheManager.offsets[0];
				sprite.offsetX = ModelLoader2.offsetsX[0];
				sprite.height = ModelLoader2.heights[0];
				sprite.width = OffsetDefaults.widths[0];
				sprite.palette = Settings.palette;
				sprite.pixels = ParamUtil.tables[0];
				CacheManager.offsets = null;
				ModelLoader2.offsetsX = null;
				ModelLoader2.heights = null;
				OffsetDefaults.widths = null;
				Settings.palette = null;
				ParamUtil.tables = (byte[][]) null;
			}
			LoadedEntry image = sprite;
			image.decode();
			byte[] indices = image.pixels;
			int[] palette = image.palette;
			int flag = flags[frame];
			if ((flag & 0xff000000) == 50331648) {
				int redBlue = flag & 0xff00ff;
				int green = flag >> 8 & 0xff;
				for (int entry = 0; entry < palette.length; ++entry) {
					int color = palette[entry];
					if ((color & 0xffff) == (color >> 8)) {
						int shade = color & 0xff;
						palette[entry] = (redBlue * shade >> 8 & 0xff00ff) | (green * shade & 0xff00);
					}
				}
			}
			for (int entry = 0; entry < palette.length; ++entry) {
				palette[entry] = ColorUtil.adjustBrightness(palette[entry], brightness);
			}
			int frameBreak;
			if (frame == 0) {
				frameBreak = 0;
			}
			else {
				frameBreak = frameBreaks[frame - 1];
			}
			if (frameBreak == 0) {
				if (image.height == size) {
					for (int pixel = 0; pixel < area; ++pixel) {
						pixels[pixel] = palette[indices[pixel] & 0xff];
					}
				}
				else if (image.height == 64 && size == 128) {
					int pixel = 0;
					for (int y = 0; y < size; ++y) {
						for (int x = 0; x < size; ++x) {
							pixels[pixel++] = palette[indices[(x >> 1) + ((y >> 1) << 6)] & 0xff];
						}
					}
				}
				else {
					if (image.height != 128 || size != 64) {
						throw new RuntimeException();
					}
					int pixel = 0;
					for (int y = 0; y < size; ++y) {
						for (int x = 0; x < size; ++x) {
							pixels[pixel++] = palette[indices[(x << 1) + ((y << 1) << 7)] & 0xff];
						}
					}
				}
			}
		}
		return true;
	}

	@Override
	public float getV() {
		return v;
	}

	/**
	 * Same steps and limits as loadPixels; only the extra int arguments to readBytes and
	 * loadPackedBytes differ.
	 */
	boolean loadPixelsSized(double brightness, int size, Archive archive) {
		for (int index = 0; index < fileIds.length; ++index) {
			if (archive.readBytes(fileIds[index], 1991285786) == null) {
				return false;
			}
		}
		int area = size * size;
		pixels = new int[area];
		for (int frame = 0; frame < fileIds.length; ++frame) {
			LoadedEntry sprite = null;
			if (RouteSegment.loadPackedBytes(archive, fileIds[frame], 673870413)) {
				sprite = new LoadedEntry();
				sprite.maxWidth = ModelLoader2.revision * 632319681;
				sprite.maxHeight = LongEntry.counter * -1718739607;
				sprite.offsetY = CacheManager.offsets[0];
				sprite.offsetX = ModelLoader2.offsetsX[0];
				sprite.height = ModelLoader2.heights[0];
				sprite.width = OffsetDefaults.widths[0];
				sprite.palette = Settings.palette;
				sprite.pixels = ParamUtil.tables[0];
				CacheManager.offsets = null;
				ModelLoader2.offsetsX = null;
				ModelLoader2.heights = null;
				OffsetDefaults.widths = null;
				Settings.palette = null;
				ParamUtil.tables = (byte[][]) null;
			}
			LoadedEntry image = sprite;
			image.decode();
			byte[] indices = image.pixels;
			int[] palette = image.palette;
			int flag = flags[frame];
			if ((flag & 0xff000000) == 50331648) {
				int redBlue = flag & 0xff00ff;
				int green = flag >> 8 & 0xff;
				for (int entry = 0; entry < palette.length; ++entry) {
					int color = palette[entry];
					if ((color & 0xffff) == (color >> 8)) {
						int shade = color & 0xff;
						palette[entry] = (redBlue * shade >> 8 & 0xff00ff) | (green * shade & 0xff00);
					}
				}
			}
			for (int entry = 0; entry < palette.length; ++entry) {
				palette[entry] = ColorUtil.adjustBrightness(palette[entry], brightness);
			}
			int frameBreak;
			if (frame == 0) {
				frameBreak = 0;
			}
			else {
				frameBreak = frameBreaks[frame - 1];
			}
			if (frameBreak == 0) {
				if (image.height == size) {
					for (int pixel = 0; pixel < area; ++pixel) {
						pixels[pixel] = palette[indices[pixel] & 0xff];
					}
				}
				else if (image.height == 64 && size == 128) {
					int pixel = 0;
					for (int y = 0; y < size; ++y) {
						for (int x = 0; x < size; ++x) {
							pixels[pixel++] = palette[indices[(x >> 1) + ((y >> 1) << 6)] & 0xff];
						}
					}
				}
				else {
					if (image.height != 128 || size != 64) {
						throw new RuntimeException();
					}
					int pixel = 0;
					for (int y = 0; y < size; ++y) {
						for (int x = 0; x < size; ++x) {
							pixels[pixel++] = palette[indices[(x << 1) + ((y << 1) << 7)] & 0xff];
						}
					}
				}
			}
		}
		return true;
	}

	public static boolean hasFlag(WorldEntry actor) {
		if (actor == null) {
			return actor.isMembers();
		}
		// True when the value from Flags2.flagSet and the actor's typeMask multiplied by the
		// constant share at least one set bit.
		return (Flags2.flagSet.computeValue((byte) 84) & 950082965 * actor.typeMask) != 0;
	}

	@Override
	public float getU() {
		return u;
	}

	@Override
	public void setV(float f) {
		v = f;
	}

	/**
	 * After this, getPixels returns null and scrolling does nothing until a load method runs
	 * again.
	 */
	void clearPixels() {
		pixels = null;
	}

	@Override
	public int getAnimationSpeed() {
		return this.animationSpeed;
	}

	/**
	 * Null-tolerant static form of clearPixels.
	 */
	public static void releasePixels(SpriteTexture texture) {
		if (texture == null) {
			return;
		}
		else {
			texture.pixels = null;
		}
	}

	@Override
	public int getAnimationDirection() {
		return this.animationDirection;
	}

	/**
	 * Same body as scroll: it also swaps pixels with the shared scratch, so the array is replaced
	 * rather than edited in place.
	 */
	void scrollInPlace(int ticks) {
		if (pixels == null) {
			return;
		}
		if (animationDirection == 1 || animationDirection == 3) {
			if (scratch == null || scratch.length < pixels.length) {
				scratch = new int[pixels.length];
			}
			int wrapEnd;
			if (pixels.length == 4096) {
				wrapEnd = 64;
			}
			else {
				wrapEnd = 128;
			}
			int length = pixels.length;
			int offset = wrapEnd * ticks * animationSpeed;
			int offsetMask = length - 1;
			if (animationDirection == 1) {
				offset = -offset;
			}
			for (int index = 0; index < length; ++index) {
				scratch[index] = pixels[index + offset & offsetMask];
			}
			int[] swap = pixels;
			pixels = scratch;
			scratch = swap;
		}
		if (animationDirection == 2 || animationDirection == 4) {
			if (scratch == null || scratch.length < pixels.length) {
				scratch = new int[pixels.length];
			}
			int wrapEnd;
			if (pixels.length == 4096) {
				wrapEnd = 64;
			}
			else {
				wrapEnd = 128;
			}
			int length = pixels.length;
			int offset = ticks * animationSpeed;
			int wrapMask = wrapEnd - 1;
			if (animationDirection == 2) {
				offset = -offset;
			}
			for (int row = 0; row < length; row += wrapEnd) {
				for (int column = 0; column < wrapEnd; ++column) {
					scratch[row + column] = pixels[row + (column + offset & wrapMask)];
				}
			}
			int[] swap = pixels;
			pixels = scratch;
			scratch = swap;
		}
	}

	/**
	 * Drops the per-transition bytes read by the constructor; frameBreaks and the pixel data are
	 * left as they are.
	 */
	void clearFrameTextures() {
		frameTextures = null;
	}
}
