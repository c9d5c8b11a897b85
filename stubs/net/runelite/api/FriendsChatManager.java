// Stand-in for the host program's API (net.runelite.api): the friends chat the player is in.
// Only the members the client implements.
package net.runelite.api;

public interface FriendsChatManager extends NameableContainer
{
	String getName();

	String getOwner();

	FriendsChatRank getKickRank();

	FriendsChatRank getMyRank();
}
