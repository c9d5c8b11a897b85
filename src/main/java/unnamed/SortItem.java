package unnamed;

/** An item MainBuffer.compareItems orders by its sort key (stored times 1187603525, read times 381161101). */
public class SortItem
{
	int sortKey;
}
