package unnamed;

/**
 * Kinds of loc a map tile holds (the type in a loc's packed type/rotation byte), as the world map
 * tells walls from centrepieces.
 */
public class TileConstants {
	static final TileConstants WALL_STRAIGHT = new TileConstants(0);
	static final TileConstants WALL_L = new TileConstants(2);
	static final TileConstants WALL_CORNER = new TileConstants(3);
	static final TileConstants WALL_DIAGONAL = new TileConstants(9);
	static final TileConstants CENTREPIECE_FIRST = new TileConstants(10);
	static final TileConstants CENTREPIECE_LAST = new TileConstants(11);
	static final TileConstants FLOOR_DECORATION = new TileConstants(22);
	/** The wall kinds Bounds.isInRange accepts: lowest to highest, and special. */
	static final TileConstants lowest = WALL_STRAIGHT;
	static final TileConstants highest = WALL_CORNER;
	static final TileConstants special = WALL_DIAGONAL;

	/** Stored times 573685813; read it times -1012690403. */
	final int id;

	TileConstants(int id) {
		this.id = 573685813 * id;
	}

	/**
	 * Whether a loc of this kind outside the centrepiece range shows its map scene: floor
	 * decorations do.
	 */
	static boolean isMapSceneType(int type, int guard) {
		return type == -1012690403 * FLOOR_DECORATION.id;
	}
}
