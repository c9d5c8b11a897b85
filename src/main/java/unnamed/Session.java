package unnamed;

/**
 * Static state shared by several classes.
 */
public class Session
{
	/** The base tile Y that NPC-info offsets are added to (the local player's tile), read times 1772774201. */
	static int baseY;

	/** The six-digit code typed at login (LoaderHelper.parseWorldSelection), read times -1437997089. */
	static int sessionId;

	// the archive handle UiController.shutdown releases
	static Archive archive;

	// the interaction CollisionMap.cancelInteraction cancels
	Interaction interaction;

	// the login screens' way back to the welcome screen (screen 0)
	static void close(int guard)
	{
		VarcStore.setCurrentId(0, (byte) 0);
	}
}
