package unnamed;

/**
 * Draws a minimap marker that lies on the minimap: its image at the marker's position.
 */
public class MapMarkers {

	static void drawDirect(int x, int y, int width, int height, SpriteImage image, IntRanges selection, byte guard) {
		image.setPosition(x, y);
	}
}
