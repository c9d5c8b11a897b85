package unnamed;

/**
 * The kinds findTypeEntry searches; the client defines none.
 */
public class TypeEntries {

	static TypeEntry[] values(byte guard) {
		return new TypeEntry[0];
	}
}
