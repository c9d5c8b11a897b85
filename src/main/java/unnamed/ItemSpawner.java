package unnamed;

/**
 * A loc a zone update attaches to a player for a while. The loc models it would show are not
 * built by the first commit, so nothing is attached.
 */
public class ItemSpawner {

	static void spawn(int level, int x, int y, int type, int rotation, int layer, int startCycle, int endCycle, int id, int offsetX, int offsetY, int minOffset, int maxOffset, SceneNode entity, int guard) {
	}
}
