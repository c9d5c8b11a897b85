// Stand-in for the host program's API (net.runelite.api.events): posted when a varp (and so the
// varbits packed in it) changes. Only what the client uses.
package net.runelite.api.events;

public final class VarbitChanged
{
	private final int varpId;

	public VarbitChanged(int varpId)
	{
		this.varpId = varpId;
	}

	public int getVarpId()
	{
		return varpId;
	}

	@Override
	public String toString()
	{
		return "VarbitChanged(" + varpId + ")";
	}
}
