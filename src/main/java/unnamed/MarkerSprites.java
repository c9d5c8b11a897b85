package unnamed;

/**
 * The minimap marker's edge arrow (LazyValue.drawMinimapMarker).
 */
public class MarkerSprites {
	static final MarkerArrow cacheStore = new MarkerArrow();
}
