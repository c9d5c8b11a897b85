// Stand-in for the host program's API (net.runelite.api): a friends-chat rank, looked up by the
// rank number the server sends. Only what the client calls.
package net.runelite.api;

import java.util.HashMap;
import java.util.Map;

public final class FriendsChatRank
{
	private static final Map<Integer, FriendsChatRank> RANKS = new HashMap<>();

	private final int value;

	private FriendsChatRank(int value)
	{
		this.value = value;
	}

	public static synchronized FriendsChatRank valueOf(int value)
	{
		return RANKS.computeIfAbsent(value, FriendsChatRank::new);
	}

	@Override
	public String toString()
	{
		return "FriendsChatRank(" + value + ")";
	}
}
