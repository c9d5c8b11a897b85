package unnamed;

/**
 * The ::clientreload staff command: the client's cycle stops, and once its thread has ended a new
 * one starts (client.startCycle: the cache and the sound streams, opened once by client.start, stay).
 */
public class ClientReloader {

	static void reload(int guard) {
		client c = client.instance;
		Thread old = c.thread;
		c.stop();
		new Thread(() -> {
			try {
				if (old != null) {
					old.join();
				}
			} catch (InterruptedException e) {
				return;
			}
			c.startCycle();
		}, "client reload").start();
	}

	ClientReloader() {
	}
}
