package unnamed;

/**
 * Draws a minimap marker that lies on the minimap: its image centred where the marker is, the
 * offset (offsetX east, offsetY north, in minimap pixels from its centre) turned by the map angle;
 * nothing when that falls off the minimap's mask.
 */
public class MapMarkers {

	static void drawDirect(int x, int y, int offsetX, int offsetY, SpriteImage image, IntRanges selection, byte guard) {
		int angle = client.cameraYaw * -975398401 & 2047;
		int sin = ColorUtil.sine[angle];
		int cos = ColorUtil.cosine[angle];
		int col = selection.width() / 2 + (offsetY * sin + offsetX * cos >> 16);
		int row = selection.height() / 2 - (offsetY * cos - offsetX * sin >> 16);
		if (IntRanges.containsInRange(selection, col, row)) {
			image.setPosition(x + col - image.maxWidth / 2, y + row - image.maxHeight / 2);
		}
	}
}
