package unnamed;

/**
 * Holds the per-tile arrays of the loaded scene that BaseModel.initTileArrays replaces, and the
 * scene version it resets.
 */
public class Dialogs
{
	static int sceneVersion;
	static byte[][][] tileFlagsA;
	static byte[][][] tileFlagsB;
	static byte[][][] tileOverlay;
	static int[] tileShadeA;
	static int[] tileShadeB;
}
