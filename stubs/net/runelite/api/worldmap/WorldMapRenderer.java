// Stand-in for the host program's API (net.runelite.api.worldmap): the world map's drawing state.
// Only the members the client's files call or override.
package net.runelite.api.worldmap;

public interface WorldMapRenderer
{
	boolean isLoaded();

	WorldMapRegion[][] getMapRegions();
}
