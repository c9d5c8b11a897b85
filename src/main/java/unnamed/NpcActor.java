package unnamed;

/**
 * Whether an ObjectCache holds any cached entry (ObjectCache.isReady).
 */
public class NpcActor {

	static boolean checkReady(LinkedQueue nodes) {
		return LinkedQueue.head(nodes) != null;
	}
}
