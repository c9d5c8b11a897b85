package unnamed;

/**
 * The action a clicked world-map component (type 11) sends: an opcode and its values. No type-11
 * component is decoded by the first commit, so none is ever clicked.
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
}
