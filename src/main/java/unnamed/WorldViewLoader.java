package unnamed;

/**
 * Loads a world view's map once its region tables are filled (ClanChannelImpl.applyMapData): the
 * view becomes the one the next scene build uses, the client is told the map changed, and the
 * regions' files are loaded into it (client.loadRegionLocs) from its chunk templates.
 */
public class WorldViewLoader {

	static void load(WorldView view, int guard) {
		CurrentWorldView.view = view;
		client.mapReloaded = true;
		prepare(view, client.templateChunks);
	}

	/**
	 * Names the view the regions' files go into (NavigationData.view, with its chunk templates, or
	 * null for a plain map) and clears its terrain: new floor arrays (BaseModel.initTileArrays),
	 * flat tiles with no flags.
	 */
	static void prepare(WorldView view, int[][][] chunks) {
		NavigationData.view = view;
		NavigationData.chunks = chunks;
		BaseModel.initTileArrays(104);
		for (int level = 0; level < view.tileFlags.length; ++level) {
			for (int x = 0; x < view.tileHeights[level].length; ++x) {
				java.util.Arrays.fill(view.tileHeights[level][x], 0);
			}
			for (int x = 0; x < view.tileFlags[level].length; ++x) {
				java.util.Arrays.fill(view.tileFlags[level][x], (byte) 0);
			}
		}
	}
}
