// Stand-in for the host program's API (net.runelite.api): a player in a social list, with the
// world it is on. Only the members the client implements.
package net.runelite.api;

public interface ChatPlayer extends Nameable
{
	int getWorld();
}
