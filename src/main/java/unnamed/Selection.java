package unnamed;

/**
 * The scene node the player has selected (PooledBuffer.canAccess lets it through on access flag
 * bit 8).
 */
public class Selection {
	static SceneNode current;

	Selection() {
	}

	// the player's own character (its name is nameLabel); set by the player update
	static SceneNode localPlayer;

	// a spell target choice drops the node selected before (ColorUtil2.handleMenuAction)
	static void reset(int guard) {
		current = null;
	}
}
