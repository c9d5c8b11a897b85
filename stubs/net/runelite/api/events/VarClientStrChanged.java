// Stand-in for the host program's API (net.runelite.api.events): posted when a client variable
// (varc) holding a string changes. Only what the client uses.
package net.runelite.api.events;

public final class VarClientStrChanged
{
	private final int index;

	public VarClientStrChanged(int index)
	{
		this.index = index;
	}

	public int getIndex()
	{
		return index;
	}

	@Override
	public String toString()
	{
		return "VarClientStrChanged(" + index + ")";
	}
}
