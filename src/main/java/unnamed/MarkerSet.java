package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The world tiles the minimap marks this frame (ChainedComparator.drawMinimapMarkers adds the
 * NPCs'; MinimapRenderer.drawAll draws them over the minimap once it is drawn, and empties the
 * set). A marker added after the minimap is drawn this cycle is drawn at once.
 */
public class MarkerSet {
	final List<int[]> tiles = new ArrayList<>();

	void drawMarker(int x, int y, short guard) {
		tiles.add(new int[] { x, y });
		MinimapRenderer.drawMarker(x, y);
	}
}
