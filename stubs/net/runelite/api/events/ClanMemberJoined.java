// Stand-in for the host program's API (net.runelite.api.events): posted when a member joins a clan
// channel. Only what the client uses.
package net.runelite.api.events;

import net.runelite.api.clan.ClanChannel;
import net.runelite.api.clan.ClanChannelMember;

public final class ClanMemberJoined
{
	private final ClanChannel clanChannel;
	private final ClanChannelMember clanMember;

	public ClanMemberJoined(ClanChannel clanChannel, ClanChannelMember clanMember)
	{
		this.clanChannel = clanChannel;
		this.clanMember = clanMember;
	}

	@Override
	public String toString()
	{
		return "ClanMemberJoined(" + clanChannel.getName() + ", " + clanMember.getName() + ")";
	}
}
