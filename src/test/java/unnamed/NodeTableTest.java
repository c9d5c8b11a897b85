package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.NoSuchElementException;
import org.junit.jupiter.api.Test;

/** The node hash table the definition caches and containers stand on, walked by CacheIterator. */
class NodeTableTest
{
	@Test
	void iteratorSkipsEmptyBucketsAndNodesMoveBetweenTables()
	{
		EntryTable table = new EntryTable(8);
		StringValue a = new StringValue("a");
		StringValue b = new StringValue("b");
		table.put(a, 1);
		table.put(b, 6);
		assertSame(b, table.get(6));
		assertNull(table.get(14));

		CacheIterator it = new CacheIterator(table);
		assertTrue(it.hasNext());
		assertTrue(it.hasNext());
		assertSame(a, it.next());
		assertSame(b, it.next());
		assertFalse(it.hasNext());
		assertThrows(NoSuchElementException.class, it::next);

		// a node is in one table at a time; unlinking a detached node does nothing
		EntryTable other = new EntryTable(4);
		other.put(a, 1);
		assertNull(table.get(1));
		a.unlink();
		a.unlink();
		assertNull(other.get(1));
	}
}
