package unnamed;

/**
 * A tile position made of scaled x, y and level values.
 */
public class TileCoord {

	final static int MAX_TILES = 1536;

	/**
	 * The scaled tile X coordinate.
	 */
	final int tileX;

	/**
	 * The scaled tile Y coordinate.
	 */
	final int tileY;

	/**
	 * The scaled level for this position.
	 */
	final int tileZ;

	/**
	 * Key naming the access token.
	 */
	final static String ACCESS_TOKEN_KEY = "JX_ACCESS_TOKEN";


	/**
	 * Creates a tile position from raw X, Y, and level values.
	 *
	 * @param x the raw X coordinate for the tile
	 * @param y the raw Y coordinate for the tile
	 * @param z the raw level value for the tile
	 */
	TileCoord(int x, int y, int z) {
		// Each field stores the raw value times a fixed constant with int wraparound, so x = 1
		// stores -1830696125. Compare stored fields with stored fields, not with raw input.
		tileX = -1830696125 * x;
		tileY = y * 2087588047;
		tileZ = 2027784519 * z;
	}
}
