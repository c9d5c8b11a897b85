// Stand-in for the host program's API (net.runelite.api.coords): a tile of the world, as the
// client hands it to the host. Only the members the client's files use.
package net.runelite.api.coords;

public final class WorldPoint
{
	private final int x;
	private final int y;
	private final int plane;

	public WorldPoint(int x, int y, int plane)
	{
		this.x = x;
		this.y = y;
		this.plane = plane;
	}
}
