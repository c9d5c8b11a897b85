package unnamed;

/**
 * A row of int values with an index and a slot.
 */
public class Matrix {

	/** Read times 298514173. */
	int index;
	/** Read times -2011681545. */
	int slot;
	int[] values;

	int getSlot() {
		return this.slot * -2011681545;
	}

	// scripts: client-script ops 1300-1399 and 2300-2399, as LazyValue.dispatchByRange hands them on.
	// No first-commit code reads state that one of these ops alone would write, so each answers 2 and
	// the interpreter fails the script there (Quaternion.runScript).
	static int runOpcode(int op, ClientScript script, boolean primary, int guard) {
		return 2;
	}
}
