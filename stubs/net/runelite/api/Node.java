// Stand-in for the host program's API (net.runelite.api): a node of the client's linked lists and
// hash tables as the host sees it. Only the members the client overrides.
package net.runelite.api;

public interface Node
{
	Node getNext();

	Node getPrevious();

	long getHash();
}
