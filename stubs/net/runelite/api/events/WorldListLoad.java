// Stand-in for the host program's API (net.runelite.api.events): posted when the world list has
// loaded. Only what the client uses.
package net.runelite.api.events;

import net.runelite.api.World;

public final class WorldListLoad
{
	private final World[] worlds;

	public WorldListLoad(World[] worlds)
	{
		this.worlds = worlds;
	}

	public World[] getWorlds()
	{
		return worlds;
	}
}
