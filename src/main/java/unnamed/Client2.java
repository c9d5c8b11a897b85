package unnamed;

/**
 * The running client as the preferences reach it (FrameManager.processFrame): current is made at
 * the start (client.loadPreferences), and frame holds the draw distance in tiles
 * (PreferencesStore.drawDistance: 25 by default, ::setdrawdistance, device option 5) the
 * preferences last applied, within which client.drawScene draws the actors.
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
