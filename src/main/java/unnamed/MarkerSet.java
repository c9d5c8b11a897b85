package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The world tiles the minimap marks this frame (ChainedComparator.drawMinimapMarkers adds the
 * NPCs', MinimapRenderer.drawAll takes them).
 */
public class MarkerSet {
	final List<int[]> tiles = new ArrayList<>();

	void drawMarker(int x, int y, short guard) {
		tiles.add(new int[] { x, y });
	}
}
