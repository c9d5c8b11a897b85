/*
 * Holds a chat player's world and level in encoded form behind the ChatPlayer interface. The three
 * setters store both values with the same multipliers, and every world reader decodes with one
 * shared multiplier, so a world counts as set only when its decoded value is positive. Errors
 * inside the try-wrapped methods are rethrown through ErrorWrapper with a short tag naming the
 * method.
 */
package unnamed;

import net.runelite.api.ChatPlayer;

// Field values are stored multiplied by encoding constants
public class ChatPlayerData extends ChatEntry implements ChatPlayer
{
	static int counter;

	public int level;

	public int index;

	public int world = 1636914483;

	public static final int LEGACY_CONSTANT = 48;

	void setWorldLevel(int world, int level, int unused)
	{
		try
		{
			this.world = world * -1636914483;
			this.level = -2003439171 * level;
			return;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, new StringBuilder().append("su.bp(").append(')').toString());
		}
	}

	public int getIndex()
	{
		return index * 364975233;
	}

	public boolean hasWorld()
	{
		return world * -609922555 > 0;
	}

	ChatPlayerData()
	{
	}

	public boolean isWorldSet(byte check)
	{
		try
		{
			boolean result;
			// Decodes the world first; a zero or negative result returns false without ever
			// looking at the check argument.
			if (world * -609922555 > 0)
			{
				if (check == 15)
				{
					// A check of 15 on a set world throws, and the catch below rewraps it through
					// ErrorWrapper.
					throw new IllegalStateException();
				}
				result = true;
			}
			else
			{
				result = false;
			}
			return result;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, new StringBuilder().append("su.bc(").append(')').toString());
		}
	}

	void updateWorld(int world, int level)
	{
		this.world = world * -1636914483;
		this.level = -2003439171 * level;
	}

	public int currentWorld()
	{
		return world * -609922555;
	}

	@Override
	public int getWorld()
	{
		return world * -609922555;
	}

	void assignWorld(int world, int level)
	{
		this.world = world * -1636914483;
		this.level = -2003439171 * level;
	}

	public int worldEncoded()
	{
		return world * -609922555;
	}

	public boolean isOnWorld()
	{
		return world * -609922555 > 0;
	}

	public static int worldOf(ChatPlayerData player, byte check)
	{
		if (player == null)
		{
			player.getLevel(check);
		}
		try
		{
			// Decodes with the same multiplier as getWorld, so both give equal results.
			return player.world * -609922555;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, new StringBuilder().append("su.bg(").append(')').toString());
		}
	}

	public int getLevel(byte check)
	{
		try
		{
			return level * -1806970475;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, new StringBuilder().append("su.bg(").append(')').toString());
		}
	}
}
