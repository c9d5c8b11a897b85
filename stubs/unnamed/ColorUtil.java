// Stand-in for the 3D renderer the client hands its drawing to (the host's software or GPU
// rasterizer; not part of the first commit). It holds the tables the client reads (angles, the
// HSL palette at the set brightness), and counts the triangles and models handed to it instead
// of filling them.
package unnamed;

public final class ColorUtil
{
	/** sin and cos of 2048 angle steps, scaled by 65536 (sinTable and cosTable are the same arrays). */
	public static final int[] sine = new int[2048];
	public static final int[] cosine = new int[2048];
	public static final int[] sinTable = sine;
	public static final int[] cosTable = cosine;

	/** RGB of each 16-bit HSL colour at the current brightness. */
	public static final int[] palette = new int[65536];
	public static final int[] defaultPalette = palette;
	private static double brightness = -1.0D;

	/** The renderer state the client reads: its texture source, set by the host. */
	public static final Renderer rasterizer = new Renderer();

	/** The projection the client reads to place things on screen: the 3D view fills the frame, its centre the origin. */
	private static int originX = 382;
	private static int originY = 251;
	private static int scale = 512;

	/** Models and triangles handed over, and the last model. */
	public static int modelsDrawn;
	public static int trianglesDrawn;
	public static net.runelite.api.Model lastModel;

	static
	{
		for (int i = 0; i < 2048; i++)
		{
			sine[i] = (int) (65536.0D * Math.sin(i * 0.0030679615D));
			cosine[i] = (int) (65536.0D * Math.cos(i * 0.0030679615D));
		}
		setBrightness(0.8D);
	}

	private ColorUtil()
	{
	}

	public static final class Renderer
	{
		public net.runelite.api.TextureProvider textureLoader;
	}

	public static double getBrightness()
	{
		return brightness;
	}

	/** Rebuilds the palette: HSL (6 bits hue, 3 saturation, 7 lightness) to RGB, then brightness. */
	public static void setBrightness(double value)
	{
		brightness = value;
		for (int hsl = 0; hsl < 65536; hsl++)
		{
			double h = (hsl >> 10 & 63) / 64.0D + 0.0078125D;
			double s = (hsl >> 7 & 7) / 8.0D + 0.0625D;
			double l = (hsl & 127) / 128.0D;
			double q = l < 0.5D ? l * (1.0D + s) : l + s - l * s;
			double p = 2.0D * l - q;
			int r = (int) (channel(p, q, h + 1.0D / 3.0D) * 256.0D);
			int g = (int) (channel(p, q, h) * 256.0D);
			int b = (int) (channel(p, q, h - 1.0D / 3.0D) * 256.0D);
			palette[hsl] = adjustBrightness(Math.min(r, 255) << 16 | Math.min(g, 255) << 8 | Math.min(b, 255), value);
		}
	}

	private static double channel(double p, double q, double t)
	{
		if (t < 0.0D)
		{
			t += 1.0D;
		}
		if (t > 1.0D)
		{
			t -= 1.0D;
		}
		if (6.0D * t < 1.0D)
		{
			return p + (q - p) * 6.0D * t;
		}
		if (2.0D * t < 1.0D)
		{
			return q;
		}
		if (3.0D * t < 2.0D)
		{
			return p + (q - p) * (2.0D / 3.0D - t) * 6.0D;
		}
		return p;
	}

	/** Raises each channel of rgb (as a fraction of 256) to the power brightness. */
	public static int adjustBrightness(int rgb, double value)
	{
		int r = (int) (Math.pow((rgb >> 16 & 255) / 256.0D, value) * 256.0D);
		int g = (int) (Math.pow((rgb >> 8 & 255) / 256.0D, value) * 256.0D);
		int b = (int) (Math.pow((rgb & 255) / 256.0D, value) * 256.0D);
		return Math.min(r, 255) << 16 | Math.min(g, 255) << 8 | Math.min(b, 255);
	}

	public static int getOriginX()
	{
		return originX;
	}

	public static int getOriginY()
	{
		return originY;
	}

	public static int getScale()
	{
		return scale;
	}

	public static void reset()
	{
		modelsDrawn = 0;
		trianglesDrawn = 0;
		lastModel = null;
	}

	/** Takes a lit model placed relative to the camera. */
	public static void drawModel(net.runelite.api.Model model, int orientation, int x, int y, int z, long tag)
	{
		++modelsDrawn;
		lastModel = model;
	}

	/**
	 * Takes a lit model placed relative to the camera, turned by orientation and seen at the
	 * camera's pitch and yaw (sines and cosines): it is counted, and each face's edges are drawn in
	 * the frame as lines of the face's colour, so that a window shows where it stands.
	 */
	public static void drawModel(net.runelite.api.Model model, int orientation, int pitchSin, int pitchCos, int yawSin, int yawCos, int x, int y, int z, long tag)
	{
		drawModel(model, orientation, x, y, z, tag);
		if (!(model instanceof Model2))
		{
			return;
		}
		Model2 m = (Model2) model;
		int sin = sine[orientation & 2047];
		int cos = cosine[orientation & 2047];
		int[] screenX = new int[m.vertexCount];
		int[] screenY = new int[m.vertexCount];
		boolean[] shown = new boolean[m.vertexCount];
		for (int v = 0; v < m.vertexCount; v++)
		{
			int vx = (int) m.vertexX[v];
			int vz = (int) m.vertexZ[v];
			int px = x + (vz * sin + vx * cos >> 16);
			int pz = z + (vz * cos - vx * sin >> 16);
			int py = y + (int) m.vertexY[v];
			int rotX = px * yawCos + pz * yawSin >> 16;
			int rotY = pz * yawCos - px * yawSin >> 16;
			int up = py * pitchCos - pitchSin * rotY >> 16;
			int depth = rotY * pitchCos + pitchSin * py >> 16;
			shown[v] = depth >= 50;
			if (shown[v])
			{
				screenX[v] = originX + rotX * scale / depth;
				screenY[v] = originY + up * scale / depth;
			}
		}
		for (int f = 0; f < m.faceCount; f++)
		{
			int color = null == m.faceColors1 ? 0xffffff : palette[m.faceColors1[f] & 0xffff];
			int[] corners = {m.faceVertexA[f], m.faceVertexB[f], m.faceVertexC[f], m.faceVertexA[f]};
			for (int i = 0; i < 3; i++)
			{
				int a = corners[i];
				int b = corners[i + 1];
				if (shown[a] && shown[b])
				{
					int steps = Math.max(1, Math.max(Math.abs(screenX[b] - screenX[a]), Math.abs(screenY[b] - screenY[a])));
					for (int t = 0; t <= steps; t++)
					{
						Rasterizer2.fillRect(screenX[a] + (screenX[b] - screenX[a]) * t / steps, screenY[a] + (screenY[b] - screenY[a]) * t / steps, 2, 2, color);
					}
				}
			}
		}
	}

	public static void drawTriangleFull(int x1, int x2, int x3, int y1, int y2, int y3, float d1, float d2, float d3, int x, int y, int z, int u1, int u2, int u3, int v1, int v2, int v3, int texel, int depth, int color, int texture)
	{
		++trianglesDrawn;
	}

	public static void drawTriangleBright(int x1, int x2, int x3, int y1, int y2, int y3, float d1, float d2, float d3, int color)
	{
		++trianglesDrawn;
	}

	public static void drawTriangleFlatColor(int color, int position, int size, int x1, int x2, int x3, float scale, float rotation, float height, int x4, int y, int z)
	{
		++trianglesDrawn;
	}

	/** The renderer's two caches (of what it built from the models and textures handed to it); the client empties them at shutdown (TextureCache.reset). */
	public static final LruCache primaryCache = new LruCache(64);
	public static final LruCache secondaryCache = new LruCache(64);
}
