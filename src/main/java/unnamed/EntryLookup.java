package unnamed;

/**
 * The lookup NameableSet keeps one of for all sets (NameableSet.sharedLookup); nothing in the
 * first commit makes one.
 */
public class EntryLookup {
}
