package unnamed;

/**
 * Entry points of the chat box the social code calls.
 */
public class ChatManager
{
	// a line of the given chat type, as the chat packets add them (type 30: a game message)
	static void addMessage(int type, String name, String text, int guard)
	{
		ClientScript.postChatMessage(type, name, text, null, guard);
	}

	// the friends or ignore list changed: the chat box and its lists are redrawn
	static void refresh(int guard)
	{
		client.chatCycle = client.cycle * -2054220305;
	}

	ChatManager()
	{
	}

	// the client-script machine's stacks and call frames (Quaternion.runScript). The stack
	// sizes are ClientConfig.intStackSize and ObjectCache.sequence.
	static int[] intStack = new int[1000];
	static String[] stringStack = new String[1000];
	static ClientConfig[] frames = new ClientConfig[50];
	/** Saved frames: read as frameCount * 702679413. */
	static int frameCount;
	/** The script arrays opcodes 44-46 size, read and write. */
	static int[][] arrays = new int[5][5000];
	static int[] arraySizes = new int[5];
	static int eventFlags;
	/** Screen areas the running script asked to redraw (int[4]-like Rectangles). */
	static java.util.ArrayList dirtyRegions = new java.util.ArrayList();
	/** Set by a script asking to log out; sent once the script ends. */
	static boolean logoutPending;

	// the targets scripts named (UpdateOperation, ops 1928/2928) and how deep scripts started
	// by other scripts are nested, stored times -1960395991 (read times 1673138457)
	static java.util.ArrayList targets = new java.util.ArrayList();
	static int scriptDepth;

	// set while the open interfaces are closed at logout (ByteStore.sendLogout)
	static boolean loggingOut;
}
