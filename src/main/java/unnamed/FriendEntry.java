/*
 * Holds one friend-list entry on top of ChatPlayerData, adding pinned and muted flags, and defines
 * how two entries are ordered. Every comparison entry point casts its argument to FriendEntry and
 * hands it to compareFriends with a fixed short, so a non-FriendEntry argument throws
 * ClassCastException. The order puts entries on the client's current world first, then online
 * entries, then pinned ones, then muted ones, and breaks any remaining tie by level.
 */
package unnamed;

import net.runelite.api.Friend;

public class FriendEntry extends ChatPlayerData implements Friend
{

	/**
	 * Set from bit 2 of the flags byte each time the list reader applies a record; pinned entries
	 * sort ahead of unpinned ones.
	 */
	boolean pinned;
	/**
	 * Set from bit 1 of the same flags byte; muted entries sort ahead of unmuted ones.
	 */
	boolean muted;

	@Override
	public int compareEntries(Object other)
	{
		return this.compareFriends((FriendEntry)other, (short)-32656);
	}

	/**
	 * Returns a negative value when this entry sorts first. Each rule decides only when the two
	 * entries differ on it, and a tie falls through to the next rule. The check guards throw only
	 * when check is 256 or more; every caller in this class passes 134 or a negative value, so
	 * they do not fire from here.
	 */
	int compareFriends(FriendEntry other, short check)
	{
		try
		{
			// entries on the current world come first
			if (world * -609922555 == -981379219 * client.currentWorld)
			{
				if (check >= 256)
				{
					throw new IllegalStateException();
				}

				if (-609922555 * other.world != client.currentWorld * -981379219)
				{
					if (check >= 256)
					{
						throw new IllegalStateException();
					}

					return -1;
				}
			}

			// Mirror of the current-world rule above: here the other entry is on the current world
			// and this one is not, so this entry sorts after it.
			if (client.currentWorld * -981379219 == -609922555 * other.world)
			{
				if (check >= 256)
				{
					throw new IllegalStateException();
				}

				if (-981379219 * client.currentWorld != world * -609922555)
				{
					if (check >= 256)
					{
						throw new IllegalStateException();
					}

					return 1;
				}
			}

			// then online entries before offline ones
			if (0 != -609922555 * world)
			{
				if (check >= 256)
				{
					throw new IllegalStateException();
				}

				if (other.world * -609922555 == 0)
				{
					if (check >= 256)
					{
						throw new IllegalStateException();
					}

					return -1;
				}
			}

			if (other.world * -609922555 != 0 && 0 == -609922555 * world)
			{
				if (check >= 256)
				{
					throw new IllegalStateException();
				}

				return 1;
			}

			// Pinned before unpinned; two pinned or two unpinned entries fall through to the muted
			// rule.
			if (pinned)
			{
				if (check >= 256)
				{
					throw new IllegalStateException();
				}

				if (!other.pinned)
				{
					if (check >= 256)
					{
						throw new IllegalStateException();
					}

					return -1;
				}
			}

			if (!pinned)
			{
				if (check >= 256)
				{
					throw new IllegalStateException();
				}

				if (other.pinned)
				{
					if (check >= 256)
					{
						throw new IllegalStateException();
					}

					return 1;
				}
			}

			if (muted)
			{
				if (check >= 256)
				{
					throw new IllegalStateException();
				}

				if (!other.muted)
				{
					if (check >= 256)
					{
						throw new IllegalStateException();
					}

					return -1;
				}
			}

			if (!muted)
			{
				if (check >= 256)
				{
					throw new IllegalStateException();
				}

				if (other.muted)
				{
					return 1;
				}
			}

			// Final tie-break on level. Online entries ascend: levels read as 3 and 5 give 3 - 5 =
			// -2, so the 3 sorts first. The return below reverses the subtraction for offline
			// entries.
			if (0 != world * -609922555)
			{
				if (check >= 256)
				{
					throw new IllegalStateException();
				}

				return -1806970475 * level - -1806970475 * other.level;
			}

			return other.level * -1806970475 - level * -1806970475;
		}
		catch (RuntimeException e)
		{
			// Any runtime failure is rethrown through ErrorWrapper.wrap with a tag string, so
			// callers get the wrapped exception.
			throw ErrorWrapper.wrap(e, "sk.ay(" + ')');
		}
	}

	/**
	 * Passes the factory to Streamable.apply with two fixed values; dummy is unused and nothing
	 * here touches entry ordering.
	 */
	public static void applyLayout(PacketFactory factory, int dummy)
	{
		try
		{
			Streamable.apply(factory, 500000, 475000, -2022231235);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "sk.ay(" + ')');
		}
	}

	@Override
	public int compareTo(Object other)
	{
		try
		{
			return this.compareFriends((FriendEntry)other, (short)-18687);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "sk.compareTo(" + ')');
		}
	}

	@Override
	public int compareReversed(Object other)
	{
		return this.compareFriends((FriendEntry)other, (short)-17454);
	}

	@Override
	public int compareAlt(Object other)
	{
		return this.compareFriends((FriendEntry)other, (short)-5873);
	}

	/**
	 * dummy is unused; other must be a FriendEntry at runtime even though the parameter type is
	 * ChatEntry.
	 */
	@Override
	public int compareWithIndex(ChatEntry other, int dummy)
	{
		try
		{
			return this.compareFriends((FriendEntry)other, (short)-27093);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "sk.ah(" + ')');
		}
	}

	@Override
	public int compareSingle(ChatEntry other)
	{
		return this.compareFriends((FriendEntry)other, (short)-29170);
	}

	@Override
	public int compareOther(ChatEntry other)
	{
		return this.compareFriends((FriendEntry)other, (short)134);
	}

	FriendEntry()
	{
	}
}
