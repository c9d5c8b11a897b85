package unnamed;

import net.runelite.api.SpritePixels;

/**
 * An RGB sprite: width by height pixels (0 is transparent), drawn offsetX, offsetY into a frame
 * of maxWidth by maxHeight. It can also be the target the 2D rasterizer draws into.
 */
public class SpriteImage implements SpritePixels
{
	public int[] pixels;
	public int width;
	public int height;
	public int offsetX;
	public int offsetY;
	public int maxWidth;
	public int maxHeight;

	public SpriteImage()
	{
	}

	/** A blank sprite of the given size, as a drawing target. */
	public SpriteImage(int width, int height)
	{
		this.pixels = new int[width * height];
		this.width = this.maxWidth = width;
		this.height = this.maxHeight = height;
	}

	public SpriteImage copy()
	{
		SpriteImage copy = new SpriteImage();
		copy.pixels = pixels.clone();
		copy.width = width;
		copy.height = height;
		copy.offsetX = offsetX;
		copy.offsetY = offsetY;
		copy.maxWidth = maxWidth;
		copy.maxHeight = maxHeight;
		return copy;
	}

	/** Makes this sprite the 2D rasterizer's target. */
	public void prepare()
	{
		Rasterizer2.setRasterBuffer(pixels, width, height, null);
	}

	/** Draws the sprite with its frame's top left at x, y, skipping transparent pixels. */
	public void setPosition(int x, int y)
	{
		setSize(x, y, maxWidth, maxHeight);
	}

	/**
	 * Draws the sprite's frame scaled to w by h with its top left at x, y, skipping transparent
	 * pixels and anything outside the rasterizer's clip.
	 */
	public void setSize(int x, int y, int w, int h)
	{
		if (Rasterizer2.rasterPixels == null || w <= 0 || h <= 0 || maxWidth <= 0 || maxHeight <= 0)
		{
			return;
		}
		for (int dy = 0; dy < h; dy++)
		{
			int row = y + dy;
			if (row < Rasterizer2.clipTop || row >= Rasterizer2.clipBottom)
			{
				continue;
			}
			int sy = dy * maxHeight / h - offsetY;
			if (sy < 0 || sy >= height)
			{
				continue;
			}
			for (int dx = 0; dx < w; dx++)
			{
				int col = x + dx;
				if (col < Rasterizer2.clipLeft || col >= Rasterizer2.clipRight)
				{
					continue;
				}
				int sx = dx * maxWidth / w - offsetX;
				if (sx >= 0 && sx < width)
				{
					int rgb = pixels[sy * width + sx];
					if (rgb != 0)
					{
						Rasterizer2.rasterPixels[row * Rasterizer2.rasterWidth + col] = rgb;
					}
				}
			}
		}
	}

	/**
	 * Draws the sprite with its frame's top left at x, y, its pixels masked by mask and blended
	 * over the target with alpha of 256, skipping transparent pixels (the hovered world-list cell).
	 */
	public static void drawTransparent(SpriteImage sprite, int x, int y, int alpha, int mask)
	{
		if (Rasterizer2.rasterPixels == null)
		{
			return;
		}
		for (int sy = 0; sy < sprite.height; sy++)
		{
			int row = y + sprite.offsetY + sy;
			for (int sx = 0; sx < sprite.width; sx++)
			{
				int col = x + sprite.offsetX + sx;
				int rgb = sprite.pixels[sy * sprite.width + sx] & mask;
				if (rgb == 0 || row < Rasterizer2.clipTop || row >= Rasterizer2.clipBottom || col < Rasterizer2.clipLeft || col >= Rasterizer2.clipRight)
				{
					continue;
				}
				int i = row * Rasterizer2.rasterWidth + col;
				int old = Rasterizer2.rasterPixels[i];
				Rasterizer2.rasterPixels[i] = ((rgb & 0xff00ff) * alpha + (old & 0xff00ff) * (256 - alpha) & 0xff00ff00) + ((rgb & 0xff00) * alpha + (old & 0xff00) * (256 - alpha) & 0xff0000) >>> 8;
			}
		}
	}

	// the minimap draw (WorldMapElement.drawMinimapIcon)
	public int getWidth()
	{
		return this.width;
	}

	/**
	 * Copies this image into the raster, turned by angle (0..2047) about the image point (anchorX,
	 * anchorY), which lands at the centre of the width by height box at (x, y); zoom 256 is one
	 * image pixel a screen pixel. Only row r's pixels from starts[r], widths[r] long, are drawn, and
	 * transparent (0) pixels are skipped.
	 */
	public void drawRotated(int x, int y, int width, int height, int anchorX, int anchorY, int angle, int zoom, int[] starts, int[] widths)
	{
		if (Rasterizer2.rasterPixels == null || zoom <= 0)
		{
			return;
		}
		int sin = ColorUtil.sine[angle & 2047] * 256 / zoom;
		int cos = ColorUtil.cosine[angle & 2047] * 256 / zoom;
		for (int row = 0; row < height && row < starts.length; ++row)
		{
			int screenY = y + row;
			if (screenY < Rasterizer2.clipTop || screenY >= Rasterizer2.clipBottom)
			{
				continue;
			}
			int dy = row - height / 2;
			for (int col = starts[row]; col < starts[row] + widths[row]; ++col)
			{
				int screenX = x + col;
				int dx = col - width / 2;
				int srcX = anchorX + (dx * cos + dy * sin >> 16);
				int srcY = anchorY + (dy * cos - dx * sin >> 16);
				if (screenX >= Rasterizer2.clipLeft && screenX < Rasterizer2.clipRight && srcX >= 0 && srcY >= 0 && srcX < this.width && srcY < this.height && this.pixels[srcY * this.width + srcX] != 0)
				{
					Rasterizer2.rasterPixels[screenY * Rasterizer2.rasterWidth + screenX] = this.pixels[srcY * this.width + srcX];
				}
			}
		}
	}

	// the minimap image is drawn into (ResourceGroup.buildMinimap)
	public void setAsTarget()
	{
		Rasterizer2.setRasterBuffer(this.pixels, this.width, this.height, null);
	}

	// the outline UpdateBundle draws around a sprite
	public void drawOutline(int colour)
	{
		UpdateBundle.addBorder(this, colour);
	}
}
