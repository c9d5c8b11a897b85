package unnamed;

/**
 * A download worker that the client stops at shutdown.
 */
public class SortEntry {
	static Fetcher worker;
}
