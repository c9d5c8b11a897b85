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
}
