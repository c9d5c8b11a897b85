package unnamed;

/**
 * Where the region packet (FriendManager.readMapRegions) leaves the new map: its centre zone
 * (realX, realY, in 8-tile zones) puts the main view's base tile 6 zones to the south-west, so the
 * 13 by 13 zones around the centre are the scene's 104 by 104 tiles.
 */
public class HelperUtils2
{
	/** Whether the map last loaded is a plain one (not built from chunk templates). */
	static boolean plainMap;

	/**
	 * Moves the main view's base to the new map around zone (realX, realY), clears its terrain
	 * and marks the map for loading (client.mapReloaded); plain is false for a template-built map.
	 */
	static void loadRegion(int realX, int realY, boolean plain, int guard)
	{
		WorldView view = SceneState.worldView;
		view.baseX = (realX - 6) * 8 * -1576834231;
		view.baseY = (realY - 6) * 8 * 1144500677;
		plainMap = plain;
		// world: the old map's terrain goes; the new one's comes from its map files (client.placeTerrain)
		BaseModel.initTileArrays(104);
		for (int level = 0; level < view.tileFlags.length; ++level)
		{
			for (int x = 0; x < view.tileFlags[level].length; ++x)
			{
				java.util.Arrays.fill(view.tileFlags[level][x], (byte) 0);
				java.util.Arrays.fill(view.tileHeights[level][x], 0);
			}
		}
		client.mapReloaded = true;
	}
}
