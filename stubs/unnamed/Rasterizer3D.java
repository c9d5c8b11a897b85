// Stand-in for the 3D renderer that the client hands its lit models to (the software or GPU
// rasterizer of the host; not part of the first commit). It holds the angle tables the client
// reads, and records each model handed to it instead of drawing its triangles.
package unnamed;

public final class Rasterizer3D
{
	/** sin and cos of 2048 angle steps, scaled by 65536. */
	public static final int[] sine = new int[2048];
	public static final int[] cosine = new int[2048];

	/** Models handed over since the last frame, and the last of them. */
	public static int modelsDrawn;
	public static net.runelite.api.Model lastModel;

	static
	{
		for (int i = 0; i < 2048; i++)
		{
			sine[i] = (int) (65536.0D * Math.sin(i * 0.0030679615D));
			cosine[i] = (int) (65536.0D * Math.cos(i * 0.0030679615D));
		}
	}

	private Rasterizer3D()
	{
	}

	/** Takes a lit model placed relative to the camera. */
	public static void drawModel(net.runelite.api.Model model, int orientation, int x, int y, int z, long tag)
	{
		++modelsDrawn;
		lastModel = model;
	}
}
