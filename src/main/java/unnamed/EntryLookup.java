package unnamed;

/**
 * The lookup NameableSet keeps one of for all sets (NameableSet.sharedLookup); nothing in the
 * client makes one.
 */
public class EntryLookup {

	/** Gives back a sound handle an area sound held (TileSync); nothing is kept per handle. */
	void release(Object handle) {
	}
}
