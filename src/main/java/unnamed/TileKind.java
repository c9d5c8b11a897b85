/*
 * Sixteen fixed cell kinds are built once as constants, one for each index 0 to 15 in order. Each
 * kind keeps its index scaled by a multiplier, so code that reads one must multiply the stored
 * field back instead of using it directly.
 */
package unnamed;

/**
 * The kinds of world-list cell, each the index (read x-2070727753) of its background sprite.
 */
public class TileKind {
	static final TileKind TILE_1 = new TileKind(0);
	static final TileKind TILE_2 = new TileKind(1);
	static final TileKind TILE_3 = new TileKind(2);
	static final TileKind TILE_4 = new TileKind(3);
	static final TileKind TILE_5 = new TileKind(4);
	static final TileKind TILE_6 = new TileKind(5);
	static final TileKind TILE_7 = new TileKind(6);
	static final TileKind TILE_8 = new TileKind(7);
	static final TileKind TILE_9 = new TileKind(8);
	static final TileKind TILE_10 = new TileKind(9);
	static final TileKind TILE_11 = new TileKind(10);
	static final TileKind TILE_12 = new TileKind(11);
	static final TileKind TILE_13 = new TileKind(12);
	static final TileKind TILE_14 = new TileKind(13);
	static final TileKind TILE_15 = new TileKind(14);
	static final TileKind TILE_16 = new TileKind(15);
	final int index;

	TileKind(int index) {
		// The multiplication may overflow int, so the stored field is not the index. Only TILE_1
		// stores its index unchanged, as 0 times anything is 0. Any other kind must be read times
		// -2070727753 before its index is used.
		this.index = index * -1022420473;
	}
}
