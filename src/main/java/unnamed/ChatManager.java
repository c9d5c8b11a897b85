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
}
