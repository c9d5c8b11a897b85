package unnamed;

/**
 * The daemon thread that reads and writes the disk cache. Requests wait in requestQueue; the
 * thread takes them in order and, once the queue has stayed empty for idleTicks waits of 100 ms,
 * ends (the next request starts a new one). idleTicks is stored times 1683453775 and read times
 * -900251729.
 */
public class Worker implements Runnable {
	public static LinkedQueue requestQueue = new LinkedQueue();
	public static Object lock = new Object();
	static int idleTicks;
	static Thread thread;

	@Override
	public void run() {
		try {
			while (true) {
				Request request;
				synchronized (requestQueue) {
					request = (Request) requestQueue.removeHead();
				}
				if (null != request) {
					int type = request.type * 659066549;
					if (0 == type) {
						request.store.writeBlock(request.key, request.data, request.data.length, 0);
					} else {
						byte[] data = request.store.readEntry(request.key);
						request.group.verifyHeader(request.store, request.key, data, 2 == type);
					}
				} else {
					synchronized (lock) {
						if (idleTicks * -900251729 <= 1) {
							idleTicks = 0;
							lock.notifyAll();
							return;
						}
						idleTicks = (idleTicks * -900251729 - 1) * 1683453775;
					}
					try {
						Thread.sleep(100L);
					} catch (InterruptedException e) {
						;
					}
				}
			}
		} catch (Exception e) {
			ClientUtil.logClientError("cache worker", e, 0);
			synchronized (lock) {
				idleTicks = 0;
			}
		}
	}

	static void enqueue(Request request) {
		synchronized (requestQueue) {
			LinkedQueue.addLast(requestQueue, request);
		}
		synchronized (lock) {
			if (0 == idleTicks * -900251729) {
				thread = new Thread(new Worker());
				thread.setDaemon(true);
				thread.start();
				thread.setPriority(5);
			}
			idleTicks = 754950440;
		}
	}

	/**
	 * Queues data to be written as entry key of store.
	 */
	static void queueWrite(int key, byte[] data, DataStore store, int guard) {
		Request request = new Request();
		request.type = 0;
		request.key = key;
		request.data = data;
		request.store = store;
		enqueue(request);
	}

	/**
	 * Queues a read of entry key of store, handed to group to verify and keep.
	 */
	static void requestGroup(int key, DataStore store, ResourceGroup group, int guard) {
		Request request = new Request();
		request.type = 2 * -1407160419;
		request.key = key;
		request.store = store;
		request.group = group;
		enqueue(request);
	}
}
