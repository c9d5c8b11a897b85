package unnamed;

/**
 * The audio task the shared executor runs every 10 ms: it runs each PCM player of the two slots.
 */
public class Task implements Runnable {

	final PcmPlayer[] buffers = new PcmPlayer[2];

	@Override
	public void run() {
		for (int i = 0; i < this.buffers.length; ++i) {
			PcmPlayer player = this.buffers[i];
			if (player != null) {
				try {
					player.run();
				} catch (RuntimeException e) {
					ClientUtil.logClientError("audio", e, 0);
				}
			}
		}
	}

	// cache2: cleared by ParamUtil.clearReferences (no caller); nothing sets it yet
	static Object pendingTask;
}
