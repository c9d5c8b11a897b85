// Stand-in for the host program's API (net.runelite.api.events): posted when a member
// leaves the friends chat. Only what the client uses.
package net.runelite.api.events;

import net.runelite.api.FriendsChatMember;

public final class FriendsChatMemberLeft
{
	private final FriendsChatMember member;

	public FriendsChatMemberLeft(FriendsChatMember member)
	{
		this.member = member;
	}

	@Override
	public String toString()
	{
		return "FriendsChatMemberLeft(" + member.getName() + ")";
	}
}
