// Stand-in for the host program's API (net.runelite.api): a member of the friends chat the player
// is in. Only the members the client implements.
package net.runelite.api;

public interface FriendsChatMember extends ChatPlayer
{
	FriendsChatRank getRank();
}
