/*
 * Finds which WorldView in a SceneGraph holds an npc or a player at a given slot, checking the
 * views in the scene graph's iteration order and returning the first match. When no view matches,
 * each method falls back to getCurrentEntryOrNull.
 */
package unnamed;

public class SlotFinder {

	static final int SLOT_LIMIT = 18;
	public static String label;
	public static int count;

	public static WorldView findActive(int slot, SceneGraph sceneGraph) {
		for (WorldView group : (Iterable<WorldView>) sceneGraph) {
			// findActive also requires the view's id, read back through a multiplier, not to be
			// -1.
			if (group.npcs[slot] != null && -1 != group.id * -654168689) {
				return group;
			}
		}
		return sceneGraph.getCurrentEntryOrNull(-2031767575);
	}

	SlotFinder() throws Throwable {
		throw new Error();
	}

	public static WorldView findFirst(int slot, SceneGraph sceneGraph) {
		for (WorldView group : (Iterable<WorldView>) sceneGraph) {
			if (group.players[slot] != null) {
				return group;
			}
		}
		return sceneGraph.getCurrentEntryOrNull(-1495990220);
	}

	public static WorldView findFirstAlt(int slot, SceneGraph sceneGraph) {
		for (WorldView group : (Iterable<WorldView>) sceneGraph) {
			if (group.players[slot] != null) {
				return group;
			}
		}
		return sceneGraph.getCurrentEntryOrNull(-881929236);
	}

}
