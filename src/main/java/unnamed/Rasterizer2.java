package unnamed;

/**
 * The client's 2D raster: the target pixel array (and depth buffer) a PixelBuffer or sprite hands
 * it, the clip, and the fills, lines, blends, circles and copies the client draws with, each
 * written into the target inside the clip. The holder is also known as Canvas2; callers reach
 * it through TriangleRasterizer, which extends it.
 */

public class Rasterizer2
{
	public static int[] rasterPixels;
	public static int rasterWidth;
	public static int rasterHeight;
	public static float[] depth;
	public static int clipLeft;
	public static int clipTop;
	public static int clipRight;
	public static int clipBottom;
	/** The size of the whole target, set with it: setViewport(0, 0, viewWidth, viewHeight) clips to all of it. */
	public static int viewWidth;
	public static int viewHeight;

	protected Rasterizer2()
	{
	}

	public static void setRasterBuffer(int[] target, int w, int h, float[] depthBuffer)
	{
		rasterPixels = target;
		rasterWidth = w;
		rasterHeight = h;
		depth = depthBuffer;
		viewWidth = w;
		viewHeight = h;
		clipLeft = 0;
		clipTop = 0;
		clipRight = w;
		clipBottom = h;
	}

	/** Same as setRasterBuffer, keeping the clip when it still fits. */
	public static void replaceRasterBuffer(int[] target, int w, int h, float[] depthBuffer)
	{
		rasterPixels = target;
		rasterWidth = w;
		rasterHeight = h;
		depth = depthBuffer;
		viewWidth = w;
		viewHeight = h;
		clipRight = Math.min(clipRight, w);
		clipBottom = Math.min(clipBottom, h);
	}

	public static void setViewport(int left, int top, int right, int bottom, int unused)
	{
		clipLeft = Math.max(left, 0);
		clipTop = Math.max(top, 0);
		clipRight = Math.min(right, rasterWidth);
		clipBottom = Math.min(bottom, rasterHeight);
	}

	public static void resetState()
	{
		clipLeft = 0;
		clipTop = 0;
		clipRight = rasterWidth;
		clipBottom = rasterHeight;
	}

	public static void fillRect(int x, int y, int w, int h, int color)
	{
		if (rasterPixels == null)
		{
			return;
		}
		int x0 = Math.max(x, clipLeft);
		int y0 = Math.max(y, clipTop);
		int x1 = Math.min(x + w, clipRight);
		int y1 = Math.min(y + h, clipBottom);
		for (int row = y0; row < y1; row++)
		{
			for (int col = x0; col < x1; col++)
			{
				rasterPixels[row * rasterWidth + col] = color;
			}
		}
	}

	/** A vertical line h long. */
	public static void fillRectAlt(int x, int y, int h, int color)
	{
		fillRect(x, y, 1, h, color);
	}

	/** A horizontal line w long. */
	public static void drawLine(int x, int y, int w, int color)
	{
		fillRect(x, y, w, 1, color);
	}

	/** rgb laid over old at alpha/256 (256 and over: rgb itself). */
	static int blend(int old, int rgb, int alpha)
	{
		if (alpha >= 256)
		{
			return rgb & 0xffffff;
		}
		int rb = ((rgb & 0xff00ff) * alpha + (old & 0xff00ff) * (256 - alpha)) >>> 8 & 0xff00ff;
		int g = ((rgb & 0xff00) * alpha + (old & 0xff00) * (256 - alpha)) >>> 8 & 0xff00;
		return rb | g;
	}

	/** Blends rgb over the pixel at (x, y) when it lies inside the clip. */
	static void plot(int x, int y, int rgb, int alpha)
	{
		if (rasterPixels != null && alpha > 0 && x >= clipLeft && x < clipRight && y >= clipTop && y < clipBottom)
		{
			int index = y * rasterWidth + x;
			rasterPixels[index] = blend(rasterPixels[index], rgb, alpha);
		}
	}

	/** A rectangle w by h at (x, y), blended at alpha/256 over what is there. */
	public static void blendRect(int x, int y, int w, int h, int color, int alpha)
	{
		if (rasterPixels == null || alpha <= 0)
		{
			return;
		}
		int x0 = Math.max(x, clipLeft);
		int y0 = Math.max(y, clipTop);
		int x1 = Math.min(x + w, clipRight);
		int y1 = Math.min(y + h, clipBottom);
		for (int row = y0; row < y1; row++)
		{
			for (int col = x0; col < x1; col++)
			{
				rasterPixels[row * rasterWidth + col] = blend(rasterPixels[row * rasterWidth + col], color, alpha);
			}
		}
	}

	/** A run of span rows, each width pixels long, from (x, y). */
	public static void fillSpan(int x, int y, int width, int span, int color)
	{
		fillRect(x, y, width, span, color);
	}

	/** One row: width pixels on row y, from column x + column. */
	public static void fillRow(int x, int y, int column, int width, int color)
	{
		fillRect(x + column, y, width, 1, color);
	}

	/** One column: height pixels in column x + column, from row y. */
	public static void fillCol(int x, int y, int column, int height, int color)
	{
		fillRect(x + column, y, 1, height, color);
	}

	/** Clears a box to black and its depth to 0 (nothing drawn there yet). */
	public static void fillBox(int x, int y, int w, int h)
	{
		fillRect(x, y, w, h, 0);
		if (depth == null)
		{
			return;
		}
		for (int row = Math.max(y, clipTop); row < Math.min(y + h, clipBottom); row++)
		{
			for (int col = Math.max(x, clipLeft); col < Math.min(x + w, clipRight); col++)
			{
				depth[row * rasterWidth + col] = 0.0F;
			}
		}
	}

	/** A box's outline in black. */
	public static void drawBox(int x, int y, int w, int h)
	{
		drawRect(x, y, w, h, 0);
	}

	/** A quadrilateral's outline: the rectangle w by h at (x, y), one pixel wide. */
	public static void drawQuad(int x, int y, int color, int w, int h)
	{
		drawRect(x, y, w, h, color);
	}

	/** A filled region w by h at (x, y). */
	public static void drawRegion(int x, int y, int color, int w, int h)
	{
		fillRect(x, y, w, h, color);
	}

	/** A line from (x1, y1) to (x2, y2), thickness pixels wide (a square pen centred on it). */
	public static void closeRaster(int x1, int y1, int x2, int y2, int color, int thickness)
	{
		int steps = Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1));
		int half = (thickness - 1) / 2;
		for (int i = 0; i <= steps; i++)
		{
			int x = steps == 0 ? x1 : x1 + (x2 - x1) * i / steps;
			int y = steps == 0 ? y1 : y1 + (y2 - y1) * i / steps;
			fillRect(x - half, y - half, Math.max(thickness, 1), Math.max(thickness, 1), color);
		}
	}

	/**
	 * A vertical gradient blended over what is there: the top row color1 at alpha1/256, the
	 * bottom row reaching color2 at alpha2/256, each channel and the alpha moved row / h of the way.
	 */
	public static void blendGradient(int x, int y, int w, int h, int color1, int color2, int alpha1, int alpha2)
	{
		for (int row = 0; row < h; row++)
		{
			int color = 0;
			for (int shift = 0; shift < 24; shift += 8)
			{
				int from = color1 >> shift & 255;
				color |= from + ((color2 >> shift & 255) - from) * row / h << shift;
			}
			blendRect(x, y + row, w, 1, color, alpha1 + (alpha2 - alpha1) * row / h);
		}
	}

	/** Copies the row of width pixels at (srcX, srcY) of a target-sized buffer from src to dst. */
	public static void copyRegion(int srcX, int srcY, int width, int[] src, int[] dst)
	{
		int offset = srcY * rasterWidth + srcX;
		System.arraycopy(src, offset, dst, offset, width);
	}

	/** Scales each RGB colour in colors[start, end) by its factor fs[i - start] (null: unchanged). */
	public static void applyPaletteRaw(int[] colors, int start, int end, float[] fs)
	{
		for (int i = start; i < end; i++)
		{
			if (fs != null)
			{
				float f = fs[i - start];
				int r = Math.min(255, (int) ((colors[i] >> 16 & 255) * f));
				int g = Math.min(255, (int) ((colors[i] >> 8 & 255) * f));
				int b = Math.min(255, (int) ((colors[i] & 255) * f));
				colors[i] = r << 16 | g << 8 | b;
			}
		}
	}

	/** Turns each 16-bit HSL colour in colors[start, end) into RGB through the palette, then scales it as applyPaletteRaw. */
	public static void applyPaletteRange(int[] colors, int start, int end, float[] fs)
	{
		for (int i = start; i < end; i++)
		{
			colors[i] = ColorUtil.palette[colors[i] & 0xffff];
		}
		applyPaletteRaw(colors, start, end, fs);
	}

	// the clip save/restore, clip box, circles and free lines the world map and text
	// fields draw with (their callers named this holder Canvas2)
	public static void setClip(int left, int top, int right, int bottom)
	{
		clipLeft = Math.max(left, 0);
		clipTop = Math.max(top, 0);
		clipRight = Math.min(right, rasterWidth);
		clipBottom = Math.min(bottom, rasterHeight);
	}

	public static void saveState(int[] state)
	{
		state[0] = clipLeft;
		state[1] = clipTop;
		state[2] = clipRight;
		state[3] = clipBottom;
	}

	public static void restoreState(int[] state)
	{
		clipLeft = state[0];
		clipTop = state[1];
		clipRight = state[2];
		clipBottom = state[3];
	}

	/** A filled circle of the given radius, blended at alpha/256 over what is there. */
	public static void drawCircle(int x, int y, int radius, int color, int alpha)
	{
		for (int dy = -radius; dy <= radius; dy++)
		{
			for (int dx = -radius; dx <= radius; dx++)
			{
				if (dx * dx + dy * dy <= radius * radius)
				{
					plot(x + dx, y + dy, color, alpha);
				}
			}
		}
	}

	/** A square marker, 2 * size + 1 pixels across, centred on (x, y). */
	public static void drawMarker(int x, int y, int size, int color, int alpha)
	{
		blendRect(x - size, y - size, 2 * size + 1, 2 * size + 1, color, alpha);
	}

	/**
	 * A tile's side on the world map as a column: size pixels down column x from y (drawTileEdge
	 * draws sides 0 and 2, a tile's left and right columns, with it; drawLine the rows).
	 */
	public static void fillTriangleA(int x, int y, int size, int color)
	{
		fillRect(x, y, 1, size, color);
	}

	/** A line from (x1, y1) to (x2, y2), both ends included. */
	public static void drawLine(int x1, int y1, int x2, int y2, int color)
	{
		int steps = Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1));
		for (int i = 0; i <= steps; i++)
		{
			int x = steps == 0 ? x1 : x1 + (x2 - x1) * i / steps;
			int y = steps == 0 ? y1 : y1 + (y2 - y1) * i / steps;
			fillRect(x, y, 1, 1, color);
		}
	}

	/** A vertical gradient from the top colour to the bottom one. */
	public static void fillGradient(int x, int y, int w, int h, int top, int bottom)
	{
		// each row takes the top colour's channels moved row / h of the way to the bottom's
		for (int row = 0; row < h; row++)
		{
			int color = 0;
			for (int shift = 0; shift < 24; shift += 8)
			{
				int from = top >> shift & 255;
				color |= from + ((bottom >> shift & 255) - from) * row / h << shift;
			}
			fillRect(x, y + row, w, 1, color);
		}
	}

	/** A rectangle's outline, one pixel wide. */
	public static void drawRect(int x, int y, int w, int h, int color)
	{
		drawLine(x, y, w, color);
		drawLine(x, y + h - 1, w, color);
		fillRectAlt(x, y, h, color);
		fillRectAlt(x + w - 1, y, h, color);
	}

	// The state of one rasterizer instance the textured-span code (PacketBuffer2.drawTexturedScanline) reads.
	public static final class Viewport
	{
		public boolean clipEnabled;
		public int clipRight;
		public int centerX;
	}

	public final Viewport viewport = new Viewport();
	public boolean lowMemory;
	public boolean opaque;

	/** One textured, shaded span of this rasterizer's target (PacketBuffer2.drawTexturedScanline). */
	public void drawTexturedScanline(int[] target, int[] texels, int x, int y, int rowOffset, int startX, int endX, int shade, int shadeStep, int u, int v, int w, int uStep, int vStep, int wStep)
	{
		PacketBuffer2.drawTexturedScanline(this, target, texels, x, y, rowOffset, startX, endX, shade, shadeStep, u, v, w, uStep, vStep, wStep);
	}
}
