package unnamed;

/**
 * Reads the tuple index of a packed db column reference (PlaneDecoder gives the layout); -1 means
 * every value of the column.
 */
public class KindLookup {

	static int lookupKind(int columnRef, int guard) {
		return (columnRef & 0xf) - 1;
	}
}
