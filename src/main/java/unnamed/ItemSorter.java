package unnamed;

/** Orders two items (MainBuffer.compareItems names it). */
public interface ItemSorter
{
	void sort(SortItem a, SortItem b);
}
