package unnamed;

/**
 * A pending re-sort of a name list (InputState.flushInputState): the list waiting, and whether a
 * flush was asked for. flushPending hands the sorted list over, so nothing is pending after it.
 */
public class ClientState {

	static boolean flushRequested;
	static NameableSet pendingSort;

	ClientState() throws Throwable {
		throw new Error();
	}

	static void flushPending(int guard) {
		pendingSort = null;
	}
}
