package unnamed;

/**
 * The map regions the last region packet named: for each, its four key ints, the archive groups of
 * its map and location files, and those files once loaded. The region ids themselves are kept in
 * TextureCache.buffer.
 */
public class NavigationData
{
	static int[][] regionKeys;
	static int[] mapArchiveIds;
	static int[] locArchiveIds;
	static byte[][] mapFiles;
	static byte[][] locFiles;

	NavigationData()
	{
	}
}
