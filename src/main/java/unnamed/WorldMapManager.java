package unnamed;

/**
 * Holds the client's world-map view.
 */
public class WorldMapManager {
	static final DebugOverlay current = new DebugOverlay();

	static DebugOverlay getWorldMap(int guard) {
		return current;
	}
}
