package unnamed;

/**
 * The title screen's display mode, and the switch to the world picked on the world list.
 */
public class Direction {
	static final Direction DEFAULT = new Direction();
	/** The mode shown; the login screen's HUD button only works in DEFAULT. */
	static Direction currentMode = DEFAULT;

	/**
	 * Makes world the one the client logs in to: its id, its type flags and its address, which the
	 * game connection uses next.
	 */
	static void changeWorld(WorldEntry world, int guard) {
		client.currentWorld = world.getId() * 1956596325;
		client.clientFlags = (950082965 * world.typeMask) * -1691214301;
		client.worldAddress = world.address;
	}

	// the mode in which Bounds' accent folding keeps N-tilde (only DEFAULT folds it)
	static final Direction keepsTilde = new Direction();
}
