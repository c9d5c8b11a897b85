package unnamed;

/**
 * Requests another thread queues for the client's thread (MapRegion4.drainPendingRequests takes
 * them in order under the lock).
 */
public class PendingRequests {
	static final Object lock = new Object();
	static final LinkedQueue queue = new LinkedQueue();
}
