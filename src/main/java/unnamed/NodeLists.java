package unnamed;

/**
 * Walks a queue without taking its nodes out: next continues the walk LinkedQueue.first started.
 */
public class NodeLists {

	static Node3 next(LinkedQueue queue) {
		return queue.next();
	}
}
