package unnamed;

/**
 * What the renderer asks of its texture loader (TextureCache): pixels by texture id, their
 * average colour, and whether they are loaded, small or done.
 */
public interface TextureSource
{
	int getDefaultColor(int id);

	int getColor(int id, int guard);

	boolean isLoaded(int id, int guard);

	boolean isSmallSize(int id, int guard);

	boolean isReady(int id);

	boolean isHalfSize(int id);

	int getColorAt(int id);

	int[] loadTexture(int id, int guard);

	int[] fetchTexture(int id);

	boolean isComplete(int id);
}
