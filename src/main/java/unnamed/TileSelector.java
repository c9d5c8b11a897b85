package unnamed;

/**
 * The tile a view's "Walk here" option picked. The first commit holds no path finding and no walk
 * packet, so walking to it does nothing.
 */
public class TileSelector {
	int tileX;
	int tileY;

	void walkHere() {
	}
}
