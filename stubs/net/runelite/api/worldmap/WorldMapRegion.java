// Stand-in for the host program's API (net.runelite.api.worldmap): one region of the world map.
// Only the members the client's files call or override.
package net.runelite.api.worldmap;

import java.util.Collection;

public interface WorldMapRegion
{
	Collection getMapIcons();
}
