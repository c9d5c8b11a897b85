package unnamed;

/**
 * The world list's header stars ("sl_stars"), loaded on first draw.
 */
public class MuteBridge {
	static LoadedEntry[] stars;
}
