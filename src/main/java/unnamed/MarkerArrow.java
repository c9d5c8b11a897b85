package unnamed;

/**
 * The arrow LazyValue.drawMinimapMarker draws at the minimap's edge toward a marker off it. No
 * arrow sprite is loaded by the first commit, so there is nothing to draw.
 */
public class MarkerArrow {

	void drawRotated(int x, int y, int width, int height, int anchorX, int anchorY, double angle, int zoom) {
	}
}
