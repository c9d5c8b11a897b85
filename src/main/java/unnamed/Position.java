package unnamed;

/**
 * A grid of map tiles by floor, x and y (ChatLineList.setTileField sets one tile's field).
 */
public class Position {
	Tile[][][] tiles;
}
