// Stand-in for the host program's API (net.runelite.api): one chat line as the host reads and
// edits it. Only the members the client implements.
package net.runelite.api;

public interface MessageNode
{
	int getId();

	ChatMessageType getType();

	String getName();

	void setName(String name);

	String getSender();

	void setSender(String sender);

	String getValue();

	void setValue(String value);

	String getRuneLiteFormatMessage();

	void setRuneLiteFormatMessage(String message);

	int getTimestamp();

	void setTimestamp(int timestamp);
}
