package unnamed;

/**
 * An indexed sprite: width by height palette indices (index 0 is transparent) and the palette
 * they select from, drawn offsetX, offsetY into a frame of maxWidth by maxHeight. It draws into
 * the 2D rasterizer's target, whose state it shares.
 */
public class LoadedEntry extends Rasterizer2
{
	public int[] palette;
	public byte[] pixels;
	public int width;
	public int height;
	public int offsetX;
	public int offsetY;
	public int maxWidth;
	public int maxHeight;

	public LoadedEntry()
	{
	}

	/**
	 * Copies height rows of width indices from src into dest through the palette, skipping index
	 * 0. After each row the source skips srcStep indices and the target destStep pixels.
	 */
	static void blit(int[] dest, byte[] src, int[] palette, int srcOffset, int destOffset, int width, int height, int destStep, int srcStep)
	{
		for (int row = 0; row < height; row++)
		{
			for (int col = 0; col < width; col++)
			{
				int index = src[srcOffset++] & 255;
				if (index != 0)
				{
					dest[destOffset] = palette[index];
				}
				destOffset++;
			}
			srcOffset += srcStep;
			destOffset += destStep;
		}
	}

	/** Draws the sprite with its frame's top left at x, y, clipped to the rasterizer's clip. */
	public void draw(int x, int y)
	{
		drawScaled(this, x, y, maxWidth, maxHeight);
	}

	/** Draws the sprite's frame scaled to w by h with its top left at x, y. */
	public static void drawScaled(LoadedEntry sprite, int x, int y, int w, int h)
	{
		if (rasterPixels == null || w <= 0 || h <= 0 || sprite.maxWidth <= 0 || sprite.maxHeight <= 0)
		{
			return;
		}
		for (int dy = Math.max(0, clipTop - y); dy < h && y + dy < clipBottom; dy++)
		{
			int sy = dy * sprite.maxHeight / h - sprite.offsetY;
			if (sy < 0 || sy >= sprite.height)
			{
				continue;
			}
			for (int dx = Math.max(0, clipLeft - x); dx < w && x + dx < clipRight; dx++)
			{
				int sx = dx * sprite.maxWidth / w - sprite.offsetX;
				if (sx >= 0 && sx < sprite.width)
				{
					int index = sprite.pixels[sy * sprite.width + sx] & 255;
					if (index != 0)
					{
						rasterPixels[(y + dy) * rasterWidth + x + dx] = sprite.palette[index];
					}
				}
			}
		}
	}

	/**
	 * Spreads the indices over the whole frame: afterwards width and height are maxWidth and
	 * maxHeight and both offsets 0, the area outside the old sprite transparent.
	 */
	public void decode()
	{
		if (width == maxWidth && height == maxHeight)
		{
			return;
		}
		byte[] full = new byte[maxWidth * maxHeight];
		for (int y = 0; y < height; y++)
		{
			System.arraycopy(pixels, y * width, full, (y + offsetY) * maxWidth + offsetX, width);
		}
		pixels = full;
		width = maxWidth;
		height = maxHeight;
		offsetX = 0;
		offsetY = 0;
	}
}
