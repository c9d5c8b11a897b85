// Stand-in for the host program's API (net.runelite.api.events): posted for each chat line the
// client stores. Only what the client uses.
package net.runelite.api.events;

import net.runelite.api.ChatMessageType;
import net.runelite.api.MessageNode;

public final class ChatMessage
{
	private final MessageNode messageNode;
	private final ChatMessageType type;
	private final String name;
	private final String message;
	private final String sender;
	private final int timestamp;

	public ChatMessage(MessageNode messageNode, ChatMessageType type, String name, String message, String sender, int timestamp)
	{
		this.messageNode = messageNode;
		this.type = type;
		this.name = name;
		this.message = message;
		this.sender = sender;
		this.timestamp = timestamp;
	}

	@Override
	public String toString()
	{
		return "ChatMessage(" + type + ", " + name + ": " + message + ")";
	}
}
