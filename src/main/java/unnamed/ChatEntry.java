package unnamed;

import net.runelite.api.Nameable;

/**
 * A name held in a NameableSet (friend, ignore, friends-chat member): its current name and the
 * previous name it is also found by. The natural order is by normalised name; subclasses that order
 * otherwise override compareTo, and every other compare entry point ends there.
 */
public abstract class ChatEntry implements Comparable, Nameable
{
	Label name;
	Label alias;

	ChatEntry()
	{
	}

	final void setNames(Label name, Label alias, int guard)
	{
		this.name = name;
		this.alias = alias;
	}

	// called when another entry takes this entry's previous name
	void onAliasCleared(int guard)
	{
	}

	public Label getLabel()
	{
		return this.name;
	}

	public static Label keyOf(ChatEntry entry, int guard)
	{
		return entry.name;
	}

	public static Label labelOf(ChatEntry entry, int guard)
	{
		return entry.name;
	}

	public static Label getSortKey(ChatEntry entry, int guard)
	{
		return entry.name;
	}

	@Override
	public String getName()
	{
		return Label.textOf(this.name, 0);
	}

	@Override
	public String getPrevName()
	{
		return this.alias == null ? null : Label.textOf(this.alias, 0);
	}

	@Override
	public int compareTo(Object other)
	{
		return this.name.compareKeys(((ChatEntry) other).name, 0);
	}

	public int compareEntry(ChatEntry other, int guard)
	{
		return this.compareTo(other);
	}

	public int compareWithIndex(ChatEntry other, int guard)
	{
		return this.compareTo(other);
	}

	public int compareSingle(ChatEntry other)
	{
		return this.compareTo(other);
	}

	public int compareOther(ChatEntry other)
	{
		return this.compareTo(other);
	}

	public int compareChatEntry(ChatEntry other)
	{
		return this.compareTo(other);
	}

	public int compareEntries(Object other)
	{
		return this.compareTo(other);
	}

	public int compareReversed(Object other)
	{
		return this.compareTo(other);
	}

	public int compareAlt(Object other)
	{
		return this.compareTo(other);
	}

	public int compareAny(Object other)
	{
		return this.compareTo(other);
	}

	public int compareObject(Object other)
	{
		return this.compareTo(other);
	}
}
