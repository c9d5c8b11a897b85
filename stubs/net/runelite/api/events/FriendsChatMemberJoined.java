// Stand-in for the host program's API (net.runelite.api.events): posted when a member
// joins the friends chat. Only what the client uses.
package net.runelite.api.events;

import net.runelite.api.FriendsChatMember;

public final class FriendsChatMemberJoined
{
	private final FriendsChatMember member;

	public FriendsChatMemberJoined(FriendsChatMember member)
	{
		this.member = member;
	}

	@Override
	public String toString()
	{
		return "FriendsChatMemberJoined(" + member.getName() + ")";
	}
}
