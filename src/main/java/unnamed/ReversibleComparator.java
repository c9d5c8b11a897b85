/*
 * Orders ChatEntry objects by compareEntry, with descending choosing the direction. When it is
 * true, first.compareEntry(second) is used as is; when false, the arguments are swapped, which
 * reverses the order. equals keeps Object identity.
 */
package unnamed;

import java.util.Comparator;

public class ReversibleComparator implements Comparator
{
	/**
	 * Fixed at construction, so a given instance always sorts the same way.
	 */
	final boolean descending;

	/**
	 * v only matters when descending is true, where -1242030176 throws. compare and
	 * compareUnchecked pass other values.
	 */
	int compareOrdered(ChatEntry first, ChatEntry second, int v)
	{
		try
		{
			if (this.descending)
			{
				if (v == -1242030176)
				{
					throw new IllegalStateException();
				}
				return first.compareEntry(second, 1790084905);
			}
			else
			{
				return second.compareEntry(first, 2058200457);
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "vz.ay(" + ')');
		}
	}

	int compareDirected(ChatEntry first, ChatEntry second)
	{
		return this.descending ? first.compareEntry(second, 1483731639) : second.compareEntry(first, 1713452088);
	}

	@Override
	public int compare(Object o1, Object o2)
	{
		try
		{
			return this.compareOrdered((ChatEntry) o1, (ChatEntry) o2, -1279298974);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "vz.compare(" + ')');
		}
	}

	public int compareUnchecked(Object o1, Object o2)
	{
		return this.compareOrdered((ChatEntry) o1, (ChatEntry) o2, 253735427);
	}

	public boolean equalsIdentity(Object obj)
	{
		return super.equals(obj);
	}

	public boolean equalsSuper(Object o)
	{
		return super.equals(o);
	}

	public ReversibleComparator(boolean descending)
	{
		this.descending = descending;
	}

	@Override
	public boolean equals(Object obj)
	{
		try
		{
			return super.equals(obj);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "vz.equals(" + ')');
		}
	}
}
