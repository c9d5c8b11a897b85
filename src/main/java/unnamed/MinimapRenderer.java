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
			int imageY = 463 - (int) ((startTileY + (buffer.height - 1 - row - offsetY) / zoom) * 4.0D);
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
	 * the map angle. Dots off the mask's rows are not drawn. Then the minimap's place is kept for
	 * the markers, and the marker set's tiles are drawn (drawAll).
	 */
	void drawOverlay(Widget2 widget, int x, int y, float scale, SceneNode focus)
	{
		IntRanges mask = widget.getSprite(ClanChannelImpl.sharedState, false);
		if (mask == null)
		{
			return;
		}
		int angle = client.cameraYaw * -975398401 & 2047;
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
		placedCycle = client.cycle * -449024203;
		placedX = x;
		placedY = y;
		placedMask = mask;
		placedScale = scale;
		focusX = focus.getX();
		focusY = focus.getY();
		if (WorldMapState.markers != null)
		{
			drawAll(WorldMapState.markers, 0);
		}
	}

	// where the minimap was drawn last (the cycle, its top left, its mask, pixels a fine
	// unit, and the fine position at its centre), which the markers are drawn over
	static int placedCycle = -1;
	static int placedX;
	static int placedY;
	static IntRanges placedMask;
	static float placedScale;
	static int focusX;
	static int focusY;
	/** The image of a marker on the minimap (the sprite named "mapmarker"). */
	static SpriteImage markerImage;

	/**
	 * Draws the marker on world tile (tileX, tileY) over the minimap when it was drawn this cycle:
	 * its image where the tile lies on it, or the edge arrow toward it when it lies farther
	 * (LazyValue.drawMinimapMarker).
	 */
	static void drawMarker(int tileX, int tileY)
	{
		WorldView view = SceneState.worldView;
		if (placedCycle != client.cycle * -449024203 || placedMask == null || view == null)
		{
			return;
		}
		if (markerImage == null && Archives.SPRITE_ARCHIVE != null && Archives.SPRITE_ARCHIVE.getGroupId("mapmarker", (byte) 0) >= 0)
		{
			markerImage = ChatLineList.loadSprite(Archives.SPRITE_ARCHIVE, Archives.SPRITE_ARCHIVE.getGroupId("mapmarker", (byte) 0), 0, 0);
		}
		if (markerImage == null)
		{
			return;
		}
		int dx = (int) ((((tileX - view.baseX * -1670285575) << 7) + 64 - focusX) * placedScale);
		int dy = (int) ((((tileY - view.baseY * 1186505997) << 7) + 64 - focusY) * placedScale);
		LazyValue.drawMinimapMarker(placedX, placedY, dx, dy, markerImage, placedMask, 0);
	}

	// the marked tiles are drawn over the minimap drawn this cycle, and the set emptied for
	// the next frame's
	static void drawAll(MarkerSet markers, int guard) {
		for (int[] tile : markers.tiles)
		{
			drawMarker(tile[0], tile[1]);
		}
		markers.tiles.clear();
	}
}
