package unnamed;

/**
 * How a scene load for the host's draw callbacks is made: whether it runs on its own thread.
 */
public class LoadSettings {
	final boolean async;

	LoadSettings(boolean async) {
		this.async = async;
	}

	static LoadSettings create(boolean async) {
		return new LoadSettings(async);
	}
}
