package unnamed;

/**
 * The ::clientreload staff command: the client stops its cycle and starts it again.
 */
public class ClientReloader {

	static void reload(int guard) {
		client.instance.stop();
		client.instance.start();
	}

	ClientReloader() {
	}
}
