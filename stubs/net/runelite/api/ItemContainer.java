// Stand-in for the host program's API (net.runelite.api): an item container (inventory, bank...).
// Only the members the client implements.
package net.runelite.api;

public interface ItemContainer extends Node
{
	int getId();

	Item[] getItems();

	Item getItem(int slot);

	boolean contains(int itemId);

	int find(int itemId);

	int size();

	int count();

	int count(int itemId);
}
