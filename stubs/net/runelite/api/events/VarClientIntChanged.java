// Stand-in for the host program's API (net.runelite.api.events): posted when a client variable
// (varc) holding an int changes. Only what the client uses.
package net.runelite.api.events;

public final class VarClientIntChanged
{
	private final int index;

	public VarClientIntChanged(int index)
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
		return "VarClientIntChanged(" + index + ")";
	}
}
