// Stand-in for the host program's API (net.runelite.api.events): posted when a name is taken off
// the friends or ignore list. Only what the client uses.
package net.runelite.api.events;

import net.runelite.api.Nameable;

public final class RemovedFriend
{
	private final Nameable nameable;

	public RemovedFriend(Nameable nameable)
	{
		this.nameable = nameable;
	}

	@Override
	public String toString()
	{
		return "RemovedFriend(" + nameable.getName() + ")";
	}
}
