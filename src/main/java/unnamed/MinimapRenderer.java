package unnamed;

/**
 * Draws the zoomed minimap (WorldMapElement.drawMinimapIcon through client.drawMinimapRegion and
 * client.drawMinimapOverlay). The source is the scene's minimap image, LongEntry.cache: 4 pixels a
 * tile, tile (0, 0) at the bottom left of the square that starts at pixel (48, 48), north up.
 */
public class MinimapRenderer
{
	/**
	 * Fills buffer with the view's tiles from (startTileX, startTileY) north-east at zoom pixels a
	 * tile, the first tile's south-west corner offsetX, offsetY pixels from the buffer's bottom
	 * left. Pixels off the image are black. The image holds the plane last built, plane.
	 */
	void draw(WorldView view, SpriteImage buffer, double zoom, int plane, int startTileX, int startTileY, int offsetX, int offsetY)
	{
		SpriteImage image = LongEntry.cache;
		for (int row = 0; row < buffer.height; ++row)
		{
			int imageY = 464 - (int) ((startTileY + (buffer.height - 1 - row - offsetY) / zoom) * 4.0D);
			for (int col = 0; col < buffer.width; ++col)
			{
				int imageX = 48 + (int) ((startTileX + (col - offsetX) / zoom) * 4.0D);
				boolean inside = image != null && imageX >= 0 && imageY >= 0 && imageX < image.width && imageY < image.height;
				buffer.pixels[row * buffer.width + col] = inside ? image.pixels[imageY * image.width + imageX] : 0;
			}
		}
	}

	/**
	 * Marks the map elements' tiles (client.minimapIconX/Y) as 3-pixel dots over the minimap at
	 * (x, y): scale pixels a fine unit from the focus, which sits at the mask's centre, turned by
	 * the map angle. Dots off the mask's rows are not drawn.
	 */
	void drawOverlay(Widget2 widget, int x, int y, float scale, Metrics focus)
	{
		IntRanges mask = widget.getSprite(ClanChannelImpl.sharedState, false);
		if (mask == null)
		{
			return;
		}
		int angle = client.mapAngle * -975398401 & 2047;
		int sin = ColorUtil.sine[angle];
		int cos = ColorUtil.cosine[angle];
		for (int i = 0; i < client.minimapIconCount * 1472706269; ++i)
		{
			int dx = (int) (((client.minimapIconX[i] << 7) + 64 - focus.getX()) * scale);
			int dy = (int) (((client.minimapIconY[i] << 7) + 64 - focus.getY()) * scale);
			int turnedX = dy * sin + dx * cos >> 16;
			int turnedY = dy * cos - dx * sin >> 16;
			int col = mask.width() / 2 + turnedX;
			int row = mask.height() / 2 - turnedY;
			if (IntRanges.containsInRange(mask, col, row))
			{
				Rasterizer2.fillRect(x + col - 1, y + row - 1, 3, 3, 0xffff00);
			}
		}
	}

	// coord: the marked tiles are taken for this frame's minimap
	static void drawAll(MarkerSet markers, int guard) {
		markers.tiles.clear();
	}
}
