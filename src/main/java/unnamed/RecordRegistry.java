package unnamed;

/**
 * Finds the record set of every row of a db table, by table id.
 */
public class RecordRegistry {

	static RecordSet lookupByHash(int table, int guard) {
		return RecordSet.of(table, -1);
	}
}
