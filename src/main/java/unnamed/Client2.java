package unnamed;

/**
 * The running client as the preferences reach it (FrameManager.processFrame): current is the one
 * running (none is registered yet, so processFrame does nothing) and frame holds the value the
 * preferences' frame setting (PreferencesStore.lastSeenIndex, 25 by default) last applied.
 */
public class Client2
{
	static Client2 current;
	final FrameValue frame = new FrameValue();

	static class FrameValue
	{
		int value = 25;

		void apply(int value)
		{
			this.value = value;
		}
	}
}
