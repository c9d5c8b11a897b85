package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The rows of one db table (DbRowType, group 38 of its archive), searched by the values of one
 * column; column -1 stands for the whole table. A table with no rows has no record set.
 */
public class RecordSet {
	static final HashMap<Long, RecordSet> sets = new HashMap<>();
	final int table;
	final int column;
	final List<Integer> rows;

	RecordSet(int table, int column, List<Integer> rows) {
		this.table = table;
		this.column = column;
		this.rows = rows;
	}

	static RecordSet of(int table, int column) {
		long key = (long) table << 32 | column & 0xffffffffL;
		RecordSet set = sets.get(key);
		if (null == set) {
			List<Integer> rows = new ArrayList<>();
			int[] ids = DbRowType.archive.getFileIds(38, 0);
			if (null != ids) {
				for (int id : ids) {
					if (DbRowType.fetchRow(id).getTableID() == table) {
						rows.add(id);
					}
				}
			}
			if (rows.isEmpty()) {
				return null;
			}
			set = new RecordSet(table, column, rows);
			sets.put(key, set);
		}
		return set;
	}

	/**
	 * The ids of the rows whose column holds key (at the tuple index, or anywhere with -1), or of
	 * every row for a whole-table set; null when none matches.
	 */
	List query(Object key, int tupleIndex, int guard) {
		if (this.column < 0) {
			return new ArrayList<>(this.rows);
		}
		int width = ArrayDataTable.loadTable(this.table).indexTable[this.column].length;
		List<Integer> found = new ArrayList<>();
		for (int id : this.rows) {
			Object[] values = DbRowType.fetchRow(id).getObjectRow(this.column, 1657346556);
			if (null == values) {
				continue;
			}
			for (int i = 0; i < values.length; i++) {
				if ((tupleIndex < 0 || i % width == tupleIndex) && key.equals(values[i])) {
					found.add(id);
					break;
				}
			}
		}
		return found.isEmpty() ? null : found;
	}
}
