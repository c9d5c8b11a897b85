// Stand-in for the host program's API (net.runelite.api): a friend's log-in or log-out notice
// waiting to be shown. Only the members the client implements.
package net.runelite.api;

public interface PendingLogin
{
	String getName();

	short getWorld();
}
