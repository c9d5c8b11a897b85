// Stand-in for the host program's API (net.runelite.api.coords): a point in a world view, in
// fine units (128 a tile). Only what the client uses.
package net.runelite.api.coords;

import net.runelite.api.WorldView;

public final class LocalPoint
{
	private final int x;
	private final int y;
	private final WorldView worldView;

	public LocalPoint(int x, int y, WorldView worldView)
	{
		this.x = x;
		this.y = y;
		this.worldView = worldView;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public WorldView getWorldView()
	{
		return worldView;
	}

	@Override
	public String toString()
	{
		return "LocalPoint(x=" + x + ", y=" + y + ")";
	}
}
