package unnamed;

/**
 * Draws world-map overlay tiles at one resolution (size pixels a tile side). masks[shape][rotation]
 * holds a size*size cover mask (-1 covered, 0 not, row by row from the top); a shape with no mask
 * is drawn as a whole tile of the overlay colour.
 */
public class TileRenderer {
	/** Stored times 1014753799; read it times 972907447. */
	final int size;
	final byte[][][] masks = new byte[64][4][];

	TileRenderer(int size) {
		this.size = 1014753799 * size;
	}

	/**
	 * Builds the masks this renderer draws shaped tiles with.
	 */
	static void init(TileRenderer renderer, byte guard) {
		TileLoader.buildMaskTable(renderer);
	}

	/**
	 * Fills the width x height box at (x, y) of the 2D raster: covered cells of the shape's mask
	 * take the overlay colour, the rest the underlay colour. A box of another size than the
	 * renderer's samples the mask to fit it.
	 */
	void drawOverlay(int x, int y, int underlayColor, int overlayColor, int width, int height, int shape, int rotation, byte guard) {
		byte[] mask = shape >= 0 && shape < this.masks.length ? this.masks[shape][rotation & 3] : null;
		if (mask == null) {
			Rasterizer2.fillRect(x, y, width, height, overlayColor);
			return;
		}
		int side = 972907447 * this.size;
		for (int row = 0; row < height; ++row) {
			int py = y + row;
			if (py < 0 || py >= Rasterizer2.rasterHeight) {
				continue;
			}
			int maskRow = row * side / height * side;
			for (int col = 0; col < width; ++col) {
				int px = x + col;
				if (px >= 0 && px < Rasterizer2.rasterWidth) {
					Rasterizer2.rasterPixels[py * Rasterizer2.rasterWidth + px] = mask[maskRow + col * side / width] != 0 ? overlayColor : underlayColor;
				}
			}
		}
	}
}
