package unnamed;

/**
 * A component a client script names as a target of its next events (script ops 1928/2928): how
 * many targets are asked for, and the component by parent, child index and item.
 */
public class TargetEntry
{
	final int count;
	final int parentId;
	final int childIndex;
	final int itemId;

	TargetEntry(int count, int parentId, int childIndex, int itemId)
	{
		this.count = count;
		this.parentId = parentId;
		this.childIndex = childIndex;
		this.itemId = itemId;
	}
}
