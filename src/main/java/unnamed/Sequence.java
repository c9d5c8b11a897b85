package unnamed;

/**
 * A run of ints a SlotTable fills its slots from.
 */
public class Sequence {
	int[] values;
	short[] shorts;

	static boolean hasData(Sequence sequence, byte guard) {
		return sequence != null && sequence.values != null;
	}

	int[] getInts(int guard) {
		return values;
	}

	short[] getShorts(int guard) {
		return shorts;
	}
}
