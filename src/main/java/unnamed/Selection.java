package unnamed;

/**
 * The scene node the player has selected (PooledBuffer.canAccess lets it through on access flag
 * bit 8).
 */
public class Selection {
	static SceneNode current;

	Selection() {
	}
}
