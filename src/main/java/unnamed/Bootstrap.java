package unnamed;

/**
 * A listener for varp changes: an entry queued with a payload (a Runnable) that
 * WidgetBase.applyConfigUpdates runs each time it applies a varp, before the varp's own setting.
 * flush records which varp is being applied, so a payload can read it.
 */
public class Bootstrap extends Node3 {

	static final LinkedQueue queue = new LinkedQueue();
	/** The varp being applied, -1 between applications. */
	static int currentVarp = -1;
	Object payload;

	static void flush(int varp) {
		currentVarp = varp;
	}

	/**
	 * Starts a pass over the listeners.
	 */
	static void reset(int guard) {
		queue.first();
	}

	void process(int guard) {
		if (this.payload instanceof Runnable) {
			((Runnable) this.payload).run();
		}
	}
}
