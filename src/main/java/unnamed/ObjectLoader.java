package unnamed;

/**
 * Finds the loc on a tile's layer. No scene is built from map files by the first commit, so no
 * loc stands on any tile.
 */
public class ObjectLoader {

	static SceneObject find(WorldView view, int level, int x, int y, int layer, int guard) {
		return null;
	}
}
