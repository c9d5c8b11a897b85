package unnamed;

/**
 * Handles a keyed node whose id matched (CollisionMap2.handleNodesWithId): the node leaves the
 * list.
 */
public class NodeHandler {

	static void handle(KeyedNode node) {
		node.unlink();
	}
}
