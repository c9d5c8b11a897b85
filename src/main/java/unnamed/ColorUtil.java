package unnamed;

/**
 * The client's colour and angle tables: sine and cosine of 2048 angle steps, and the RGB of each
 * 16-bit HSL colour at the set brightness. The models, triangles and projection it names go to the
 * 3D renderer (RasterizerImpl, the renderer stand-in).
 */
public final class ColorUtil
{
	/** sin and cos of 2048 angle steps, scaled by 65536 (sinTable and cosTable are the same arrays). */
	public static final int[] sine = new int[2048];
	public static final int[] cosine = new int[2048];
	public static final int[] sinTable = sine;
	public static final int[] cosTable = cosine;

	/** RGB of each 16-bit HSL colour at the current brightness. */
	public static final int[] palette = new int[65536];
	private static double brightness = -1.0D;

	/** The texture source the models are drawn with, set once the texture archive is ready (client). */
	public static final Renderer rasterizer = new Renderer();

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
		return RasterizerImpl.originX;
	}

	public static int getOriginY()
	{
		return RasterizerImpl.originY;
	}

	public static int getScale()
	{
		return RasterizerImpl.scale;
	}

	public static void reset()
	{
		RasterizerImpl.reset();
	}

	/** Hands a lit model placed relative to the camera to the renderer. */
	public static void drawModel(net.runelite.api.Model model, int orientation, int x, int y, int z, long tag)
	{
		RasterizerImpl.drawModel(model, orientation, x, y, z, tag);
	}

	/** Hands a lit model placed relative to the camera, turned by orientation and seen at the camera's pitch and yaw (sines and cosines), to the renderer. */
	public static void drawModel(net.runelite.api.Model model, int orientation, int pitchSin, int pitchCos, int yawSin, int yawCos, int x, int y, int z, long tag)
	{
		RasterizerImpl.drawModel(model, orientation, pitchSin, pitchCos, yawSin, yawCos, x, y, z, tag);
	}

	public static void drawTriangleFull(int x1, int x2, int x3, int y1, int y2, int y3, float d1, float d2, float d3, int x, int y, int z, int u1, int u2, int u3, int v1, int v2, int v3, int texel, int depth, int color, int texture)
	{
		RasterizerImpl.drawTriangle(x1, x2, x3, y1, y2, y3, color);
	}

	public static void drawTriangleBright(int x1, int x2, int x3, int y1, int y2, int y3, float d1, float d2, float d3, int color)
	{
		RasterizerImpl.drawTriangle(x1, x2, x3, y1, y2, y3, color);
	}

	public static void drawTriangleFlatColor(int color, int position, int size, int x1, int x2, int x3, float scale, float rotation, float height, int x4, int y, int z)
	{
		RasterizerImpl.drawTriangle(x1, x2, x3, x4, y, z, color);
	}

	/** The renderer's two caches (of what it built from the models and textures handed to it); the client empties them at shutdown (TextureCache.reset). */
	public static final LruCache primaryCache = RasterizerImpl.primaryCache;
	public static final LruCache secondaryCache = RasterizerImpl.secondaryCache;
}
