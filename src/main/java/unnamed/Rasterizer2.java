// Stand-in for the 2D rasterizer the client draws its frame through (not part of the first
// commit): the target pixel array a PixelBuffer hands it, the clip, and the fills the client
// calls. Plain fills and lines are written into the target; the blends, gradients and palette
// passes are counted only.
package unnamed;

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
	/** The size of the 3D viewport set by setViewport. */
	public static int viewWidth;
	public static int viewHeight;
	/** Calls that are counted, not drawn. */
	public static int skipped;

	protected Rasterizer2()
	{
	}

	public static void setRasterBuffer(int[] target, int w, int h, float[] depthBuffer)
	{
		rasterPixels = target;
		rasterWidth = w;
		rasterHeight = h;
		depth = depthBuffer;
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
		clipRight = Math.min(clipRight, w);
		clipBottom = Math.min(clipBottom, h);
	}

	public static void setViewport(int x, int y, int w, int h, int unused)
	{
		clipLeft = Math.max(x, 0);
		clipTop = Math.max(y, 0);
		clipRight = Math.min(w, rasterWidth);
		clipBottom = Math.min(h, rasterHeight);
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

	public static void fillSpan(int x, int y, int w, int span, int color)
	{
		++skipped;
	}

	public static void fillRow(int x, int y, int column, int w, int color)
	{
		++skipped;
	}

	public static void fillCol(int x, int y, int column, int h, int color)
	{
		++skipped;
	}

	public static void fillBox(int x, int y, int w, int h)
	{
		++skipped;
	}

	public static void drawBox(int x, int y, int w, int h)
	{
		++skipped;
	}

	public static void drawQuad(int x, int y, int color, int w, int h)
	{
		++skipped;
	}

	public static void drawRegion(int x, int y, int color, int w, int h)
	{
		++skipped;
	}

	public static void closeRaster(int x1, int y1, int x2, int y2, int color, int thickness)
	{
		++skipped;
	}

	public static void blendRect(int x, int y, int w, int h, int color, int alpha)
	{
		++skipped;
	}

	public static void blendGradient(int x, int y, int w, int h, int color1, int color2, int alpha1, int alpha2)
	{
		++skipped;
	}

	public static void copyRegion(int srcX, int srcY, int w, int[] src, int[] dst)
	{
		++skipped;
	}

	public static void applyPaletteRaw(int[] colors, int start, int end, float[] fs)
	{
		++skipped;
	}

	public static void applyPaletteRange(int[] colors, int start, int end, float[] fs)
	{
		++skipped;
	}

	// worldmap: the clip save/restore, clip box, circles and free lines the world map and text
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
		if (rasterPixels == null)
		{
			return;
		}
		for (int row = Math.max(y - radius, clipTop); row < Math.min(y + radius + 1, clipBottom); row++)
		{
			for (int col = Math.max(x - radius, clipLeft); col < Math.min(x + radius + 1, clipRight); col++)
			{
				int dx = col - x;
				int dy = row - y;
				if (dx * dx + dy * dy <= radius * radius)
				{
					int old = rasterPixels[row * rasterWidth + col];
					int rb = ((color & 0xff00ff) * alpha + (old & 0xff00ff) * (256 - alpha)) >> 8 & 0xff00ff;
					int g = ((color & 0xff00) * alpha + (old & 0xff00) * (256 - alpha)) >> 8 & 0xff00;
					rasterPixels[row * rasterWidth + col] = rb | g;
				}
			}
		}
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

	/** A vertical gradient from top to bottom colour (counted, like the blends). */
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

	public void drawTexturedScanline(int[] target, int[] texels, int a, int b, int c, int d, int e, int f, int g, int h, int i, int j, int k, int l, int m)
	{
		++skipped;
	}
}
