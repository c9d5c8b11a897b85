// Stand-in for the host program's API (net.runelite.api.kit): an equipment slot the host asks a
// player's appearance about, by its index into the equipment ids. The host names the slots; the
// client only reads the index.
package net.runelite.api.kit;

public enum KitType
{
	;

	private final int index;

	KitType(int index)
	{
		this.index = index;
	}

	public int getIndex()
	{
		return index;
	}
}
