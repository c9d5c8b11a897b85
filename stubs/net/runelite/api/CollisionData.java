// Stand-in for the host program's API (net.runelite.api): a plane's collision flags. The
// client's collision maps implement it; only what the client uses.
package net.runelite.api;

public interface CollisionData
{
	int[][] getFlags();
}
