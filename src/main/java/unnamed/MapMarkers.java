package unnamed;

/**
 * Draws a minimap marker that lies on the minimap: its image centred where the marker is, the
 * offset (width east, height north, in minimap pixels from its centre) turned by the map angle;
 * nothing when that falls off the minimap's mask.
 */
public class MapMarkers {

	static void drawDirect(int x, int y, int width, int height, SpriteImage image, IntRanges selection, byte guard) {
		int angle = client.cameraYaw * -975398401 & 2047;
		int sin = ColorUtil.sine[angle];
		int cos = ColorUtil.cosine[angle];
		int col = selection.width() / 2 + (height * sin + width * cos >> 16);
		int row = selection.height() / 2 - (height * cos - width * sin >> 16);
		if (IntRanges.containsInRange(selection, col, row)) {
			image.setPosition(x + col - image.maxWidth / 2, y + row - image.maxHeight / 2);
		}
	}
}
