package unnamed;

/**
 * The eight keys a list can be sorted by, in their fixed order (Sorter.getSortKeys).
 */
public class SortKey
{
	static final SortKey FIRST = new SortKey();
	static final SortKey SECOND = new SortKey();
	static final SortKey THIRD = new SortKey();
	static final SortKey FOURTH = new SortKey();
	static final SortKey FIFTH = new SortKey();
	static final SortKey SIXTH = new SortKey();
	static final SortKey SEVENTH = new SortKey();
	static final SortKey EIGHTH = new SortKey();

	SortKey()
	{
	}
}
