// Stand-in for the host program's API (net.runelite.api): an item id and quantity in a container
// slot. Only what the client uses.
package net.runelite.api;

public final class Item
{
	private final int id;
	private final int quantity;

	public Item(int id, int quantity)
	{
		this.id = id;
		this.quantity = quantity;
	}

	@Override
	public String toString()
	{
		return "Item(" + id + " x" + quantity + ")";
	}
}
