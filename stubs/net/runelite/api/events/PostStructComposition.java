// Stand-in for the host program's API (net.runelite.api.events): posted when a struct definition
// has been loaded. Only what the client uses.
package net.runelite.api.events;

import net.runelite.api.StructComposition;

public final class PostStructComposition
{
	private StructComposition structComposition;

	public void setStructComposition(StructComposition structComposition)
	{
		this.structComposition = structComposition;
	}

	@Override
	public String toString()
	{
		return "PostStructComposition(" + structComposition.getId() + ")";
	}
}
