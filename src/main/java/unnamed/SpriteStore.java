package unnamed;

/**
 * The world list's cell backgrounds ("sl_back"), one per world kind, loaded on first draw.
 */
public class SpriteStore {
	static SpriteImage[] fontPool;
}
