// Stand-in for the host program's API (net.runelite.api.clan): one member of a clan channel.
// Only the members the client implements.
package net.runelite.api.clan;

public interface ClanChannelMember
{
	String getName();

	int getWorld();
}
