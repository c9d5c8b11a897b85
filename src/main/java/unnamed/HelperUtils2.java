package unnamed;

/**
 * Where the region packet (FriendManager.readMapRegions) leaves the new map: its centre zone
 * (realX, realY, in 8-tile zones) puts the main view's base tile 6 zones to the south-west, so the
 * 13 by 13 zones around the centre are the scene's 104 by 104 tiles.
 */
public class HelperUtils2
{
	/**
	 * Moves the main view's base to the new map around zone (realX, realY), marks the map for
	 * loading (client.mapReloaded, WorldViewLoader.prepare) and enters the loading state (game
	 * state 25) until client.loadRegionLocs has built it. The third argument (true for a plain
	 * map, and for a template-built one unless its packet's flag byte is 1) is read by no line:
	 * client.dynamicRegion tells the two maps apart.
	 */
	static void loadRegion(int realX, int realY, boolean plain, int guard)
	{
		WorldView view = SceneState.worldView;
		view.baseX = (realX - 6) * 8 * -1576834231;
		view.baseY = (realY - 6) * 8 * 1144500677;
		client.mapReloaded = true;
		WorldViewLoader.prepare(view, client.dynamicRegion ? client.regionChunks : null);
		ObjectIdCodec.setGameState(25, (byte) 112);
	}
}
