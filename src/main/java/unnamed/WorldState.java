package unnamed;

/**
 * Whether the world picked on the world list is a beta world.
 */
public class WorldState {
	static boolean betaSelected;
}
