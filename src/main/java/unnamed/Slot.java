package unnamed;

/**
 * One id's place in a value store: its definition (whose type says how the value is written) and
 * the value, once present.
 */
public class Slot {
	SlotDefinition definition;
	Object value;
	boolean present;

	boolean isPresent(byte guard) {
		return this.present;
	}

	Object getValue(int guard) {
		return this.value;
	}

	/**
	 * The declared type of a slot's values.
	 */
	static class SlotDefinition {
		Class type;
	}
}
