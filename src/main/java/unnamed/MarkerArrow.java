package unnamed;

/**
 * The arrow LazyValue.drawMinimapMarker draws at the minimap's edge toward a marker off it: the
 * sprite named "mapedge" (archive 8), pointing up, turned clockwise by the angle.
 */
public class MarkerArrow {
	SpriteImage image;

	/**
	 * Draws the arrow's image turned by angle (radians, clockwise from up) about its point (anchorX,
	 * anchorY), which lands at the centre of the width by height box at (x, y); zoom 256 is one
	 * image pixel a screen pixel (SpriteImage.drawRotated over the whole box).
	 */
	void drawRotated(int x, int y, int width, int height, int anchorX, int anchorY, double angle, int zoom) {
		if (this.image == null && Archives.SPRITE_ARCHIVE != null && Archives.SPRITE_ARCHIVE.getGroupId("mapedge", (byte) 0) >= 0) {
			this.image = ChatLineList.loadSprite(Archives.SPRITE_ARCHIVE, Archives.SPRITE_ARCHIVE.getGroupId("mapedge", (byte) 0), 0, 0);
		}
		if (this.image == null) {
			return;
		}
		int[] starts = new int[height];
		int[] widths = new int[height];
		java.util.Arrays.fill(widths, width);
		this.image.drawRotated(x, y, width, height, anchorX, anchorY, (int) Math.round(angle * 1024.0D / Math.PI) & 2047, zoom, starts, widths);
	}
}
