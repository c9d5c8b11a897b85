package unnamed;

/** Orders two items (MainBuffer.compareItems names it). */
public interface ItemSorter
{
	void sort(SortItem a, SortItem b);

	// client-script ops 4000-4099, as LazyValue.dispatchByRange hands them on. Nothing
	// in the client reads state that one of these ops alone would write, so each answers 2 and the
	// interpreter fails the script there (Quaternion.runScript).
	static int runOpcode(int op, ClientScript script, boolean primary, int guard)
	{
		return 2;
	}
}
