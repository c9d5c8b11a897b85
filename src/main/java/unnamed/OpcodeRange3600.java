package unnamed;

/**
 * Client-script ops 3600-3699, as LazyValue.dispatchByRange hands them on: the friends-list and
 * chat requests whose senders the client holds, each taking a name or text from the string
 * stack (ChatManager.stringStack, sized by ObjectCache.sequence):
 * 3600 adds a friend (FriendManager.handleFriendRequest: its checks, then FRIEND_ADD), 3601
 * removes one (FriendManager.addFriendStatic: RemovedFriend, then FRIEND_REMOVE), 3602 takes a
 * name off the ignore list (FriendManager.addIgnore: IGNORE_REMOVE), 3603 runs a chat command
 * (the text after "::", ClientScript.runDebugCommand, which also sends it to the server); 3604
 * sets the public chat filter's mode (client.chatFilterMode, an int: 0 shows the players' overhead
 * chat, anything else leaves it), 3605 the text the filtered lines must hold (client.chatFilter),
 * both read by WidgetGroup's overhead chat. Any other op answers 2 and the interpreter fails the
 * script there (Quaternion.runScript).
 */
public class OpcodeRange3600
{
	static int run(int op, ClientScript script, boolean primary, byte guard)
	{
		if (op == 3604)
		{
			client.chatFilterMode = ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447] * -1317564251;
			return 1;
		}
		if (op < 3600 || op > 3605)
		{
			return 2;
		}
		String text = ChatManager.stringStack[(ObjectCache.sequence -= -594909621) * -899894429];
		FriendManager friends = SocialState.instance;
		if (op == 3600)
		{
			friends.handleFriendRequest(text);
		}
		else if (op == 3601)
		{
			FriendManager.addFriendStatic(friends, text, 866716320);
		}
		else if (op == 3602)
		{
			friends.addIgnore(text, true);
		}
		else if (op == 3605)
		{
			client.chatFilter = text;
		}
		else
		{
			ClientScript.runDebugCommand(text, 1144422908);
		}
		return 1;
	}
}
