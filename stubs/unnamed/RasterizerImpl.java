// Stand-in for the 3D rasterizer the client creates for the host (TriangleRasterizer.RASTERIZER;
// the software renderer is not part of the first commit): a handle the host can hold, and the
// renderer the client hands its models and triangles to (through ColorUtil). It counts what it is
// handed, keeps the last model and the projection the client reads, and fills nothing.
package unnamed;

public final class RasterizerImpl implements net.runelite.api.Rasterizer
{
	/** The projection the client reads to place things on screen: the 3D view fills the frame, its centre the origin. */
	static int originX = 382;
	static int originY = 251;
	static int scale = 512;

	/** Models and triangles handed over, and the last model. */
	public static int modelsDrawn;
	public static int trianglesDrawn;
	public static net.runelite.api.Model lastModel;

	/** The renderer's two caches of what it built from the models and textures handed to it. */
	static final LruCache primaryCache = new LruCache(64);
	static final LruCache secondaryCache = new LruCache(64);

	static void reset()
	{
		modelsDrawn = 0;
		trianglesDrawn = 0;
		lastModel = null;
	}

	static void drawModel(net.runelite.api.Model model, int orientation, int x, int y, int z, long tag)
	{
		++modelsDrawn;
		lastModel = model;
	}

	static void drawTriangle(int x1, int x2, int x3, int y1, int y2, int y3, int color)
	{
		++trianglesDrawn;
	}
}
