package unnamed;

/**
 * Loads a world view's map once its region tables are filled (ClanChannelImpl.applyMapData): the
 * view becomes the one the next scene build uses, and the client is told the map changed.
 */
public class WorldViewLoader {

	static void load(WorldView view, int guard) {
		CurrentWorldView.view = view;
		client.mapReloaded = true;
	}
}
