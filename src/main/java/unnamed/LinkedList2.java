package unnamed;

import java.util.Iterator;
import net.runelite.api.Deque;

/**
 * A circular list of links around a sentinel head, kept in insertion order, with one walking
 * cursor: first() starts a walk, next() continues it. The cursor is already past the link a walk
 * returned, so that link can be unlinked during the walk.
 */
public class LinkedList2 implements Deque
{
	public final Link head = new Link();
	Link cursor;

	public LinkedList2()
	{
		this.head.next = this.head;
		this.head.prev = this.head;
	}

	// adds at the end, taking the link out of any list it is in
	public void append(Link link)
	{
		if (link.prev != null)
		{
			link.unlink();
		}
		link.prev = this.head.prev;
		link.next = this.head;
		link.prev.next = link;
		link.next.prev = link;
	}

	// the first link, without starting a walk
	public Link head()
	{
		Link link = this.head.next;
		return link == this.head ? null : link;
	}

	public Link first()
	{
		this.cursor = this.head.next;
		return this.next();
	}

	public Link next()
	{
		Link link = this.cursor;
		if (link == null || link == this.head)
		{
			this.cursor = null;
			return null;
		}
		this.cursor = link.next;
		return link;
	}

	@Override
	public Iterator iterator()
	{
		return new SetIterator(this);
	}

	// empties the list (WorldEntry.releaseCacheEntries)
	public void clear()
	{
		while (head.next != head)
		{
			head.next.unlink();
		}
	}
}
