package unnamed;

/**
 * Picks the kind of audio source the client creates (read x1595182735); only kind 0 exists.
 */
public class Drawer {
	int mode;

	// the kind Comparator2.createDrawers hands out (kind 0, the only one)
	static final Drawer DEFAULT = new Drawer();
}
