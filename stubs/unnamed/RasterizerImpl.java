// Stand-in for the 3D rasterizer the client creates for the host (TriangleRasterizer.RASTERIZER;
// the software renderer is not part of this client): a handle the host can hold, and the
// renderer the client hands its models and triangles to (through ColorUtil). It counts what it is
// handed, keeps the last model and the projection the client reads, and fills nothing: a model
// seen from the camera has its faces' edges drawn, so that a window shows where it stands.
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

	/**
	 * Takes a lit model placed relative to the camera, turned by orientation and seen at the
	 * camera's pitch and yaw (sines and cosines): it is counted, and each face's edges are drawn in
	 * the frame as the client's lines (Rasterizer2.drawLine) of the face's colour, so that a window shows where it stands.
	 */
	static void drawModel(net.runelite.api.Model model, int orientation, int pitchSin, int pitchCos, int yawSin, int yawCos, int x, int y, int z, long tag)
	{
		drawModel(model, orientation, x, y, z, tag);
		if (!(model instanceof Model2))
		{
			return;
		}
		Model2 m = (Model2) model;
		int sin = ColorUtil.sine[orientation & 2047];
		int cos = ColorUtil.cosine[orientation & 2047];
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
			int color = null == m.faceColors1 ? 0xffffff : ColorUtil.palette[m.faceColors1[f] & 0xffff];
			edge(screenX, screenY, shown, m.faceVertexA[f], m.faceVertexB[f], color);
			edge(screenX, screenY, shown, m.faceVertexB[f], m.faceVertexC[f], color);
			edge(screenX, screenY, shown, m.faceVertexC[f], m.faceVertexA[f], color);
		}
	}

	/** A face's edge between two vertices in front of the camera, drawn by the client's own line. */
	static void edge(int[] screenX, int[] screenY, boolean[] shown, int a, int b, int color)
	{
		if (shown[a] && shown[b])
		{
			Rasterizer2.drawLine(screenX[a], screenY[a], screenX[b], screenY[b], color);
		}
	}

	static void drawTriangle(int x1, int x2, int x3, int y1, int y2, int y3, int color)
	{
		++trianglesDrawn;
	}
}
