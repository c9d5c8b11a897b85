package unnamed;

/** Holds the tile heights of the loaded scene: 4 planes of 105 by 105 corners. */
public class ModelUtil
{
	static int[][][] tileHeights;
}
