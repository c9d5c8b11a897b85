// Stand-in for the host program's API (net.runelite.api.events): posted when a member leaves a clan
// channel. Only what the client uses.
package net.runelite.api.events;

import net.runelite.api.clan.ClanChannel;
import net.runelite.api.clan.ClanChannelMember;

public final class ClanMemberLeft
{
	private final ClanChannel clanChannel;
	private final ClanChannelMember clanMember;

	public ClanMemberLeft(ClanChannel clanChannel, ClanChannelMember clanMember)
	{
		this.clanChannel = clanChannel;
		this.clanMember = clanMember;
	}

	@Override
	public String toString()
	{
		return "ClanMemberLeft(" + clanChannel.getName() + ", " + clanMember.getName() + ")";
	}
}
