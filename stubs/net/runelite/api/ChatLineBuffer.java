// Stand-in for the host program's API (net.runelite.api): the lines of one chat type, newest
// first. Only the members the client implements.
package net.runelite.api;

public interface ChatLineBuffer
{
	MessageNode[] getLines();

	int getLength();

	void removeMessageNode(MessageNode node);
}
