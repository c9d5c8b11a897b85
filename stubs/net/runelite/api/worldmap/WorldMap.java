// Stand-in for the host program's API (net.runelite.api.worldmap): the world map as the host
// sees it. Only the members the client's files call or override.
package net.runelite.api.worldmap;

public interface WorldMap
{
	float getWorldMapZoom();
}
