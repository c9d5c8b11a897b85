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

	// cleared by ParamUtil.clearReferences (no caller); nothing sets it yet
	static Object pendingTask;

	// client-script ops 3300-3399, as LazyValue.dispatchByRange hands them on. Nothing
	// in the client reads state that one of these ops alone would write, so each answers 2 and the
	// interpreter fails the script there (Quaternion.runScript).
	static int runOpcode(int op, ClientScript script, boolean primary, int guard) {
		return 2;
	}
}
