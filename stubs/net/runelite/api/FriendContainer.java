// Stand-in for the host program's API (net.runelite.api): the friends list, with the log-in
// notices waiting to be shown. Only the members the client implements.
package net.runelite.api;

public interface FriendContainer extends NameableContainer
{
	Deque<PendingLogin> getPendingLogins();
}
