package unnamed;

/**
 * Finds the loc on a tile's layer of a view's scene (ClientCache: 0 wall, 1 wall decoration,
 * 2 object, 3 ground decoration), as the region loader or a zone update placed it.
 */
public class ObjectLoader {

	/** The loc on the layer of tile (x, y) on level, or null when none stands there. */
	static SceneObject find(WorldView view, int level, int x, int y, int layer, int guard) {
		return view.scene.isValidTile(level, x, y) ? view.scene.locs[layer][level][x][y] : null;
	}
}
