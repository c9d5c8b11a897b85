package unnamed;

/**
 * The ::clientreload staff command: the client's cycle stops, and once its thread has ended a new
 * one starts.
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
			c.start();
		}, "client reload").start();
	}

	ClientReloader() {
	}
}
