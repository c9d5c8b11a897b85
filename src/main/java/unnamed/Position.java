package unnamed;

/**
 * A grid of map tiles by floor, x and y (ChatLineList.setTileField sets one tile's field).
 */
public class Position {
	Tile[][][] tiles;

	// "Walk here" through the position (ColorUtil2 action 23, when not walking directly)
	static void walkTo(TileSelector selector, boolean run) {
		selector.walk(run);
	}
}
