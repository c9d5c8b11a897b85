// Stand-in for the host program's API (net.runelite.api): a moving world entity, which carries
// its own world view. Only what the client uses.
package net.runelite.api;

public interface WorldEntity
{
	WorldView getWorldView();
}
