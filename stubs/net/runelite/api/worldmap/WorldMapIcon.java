// Stand-in for the host program's API (net.runelite.api.worldmap): an icon on the world map.
// Only the members the client's files call or override.
package net.runelite.api.worldmap;

import net.runelite.api.coords.WorldPoint;

public interface WorldMapIcon
{
	WorldPoint getCoordinate();

	int getType();
}
