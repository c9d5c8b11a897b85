// Stand-in for the host program's API (net.runelite.api.clan): a clan channel as the host reads it.
// Only the members the client implements.
package net.runelite.api.clan;

import java.util.List;

public interface ClanChannel
{
	String getName();

	List getMembers();

	ClanChannelMember findMember(String name);
}
