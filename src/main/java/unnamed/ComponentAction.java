package unnamed;

/**
 * What a clicked type-11 component records: an opcode and its values (slot 0 the value its record
 * gives, the others written by each click, RouteSegment.processInteraction). Its hash, with the
 * component's id, goes in the tile packet a mode-1 component sends.
 */
public class ComponentAction {
	int opcode;
	final int[] values = new int[4];

	ComponentAction withOpcode(int opcode) {
		this.opcode = opcode;
		return this;
	}

	void write(int index, int value, byte guard) {
		values[index] = value;
	}

	int getValue(byte guard) {
		return values[0];
	}

	/** The component's id, the opcode and the values mixed into one int. */
	int hash(int id) {
		return java.util.Arrays.hashCode(new int[] {id, opcode, values[0], values[1], values[2], values[3]});
	}
}
