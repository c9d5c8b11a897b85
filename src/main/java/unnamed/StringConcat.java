package unnamed;

/**
 * Joins script strings (runScript opcode 37).
 */
public class StringConcat {

	/** The count strings from values[start] on, joined in order; a null joins as "null". */
	static String join(String[] values, int start, int count, int guard) {
		StringBuilder joined = new StringBuilder();
		for (int i = start; i < start + count; ++i) {
			joined.append(values[i]);
		}
		return joined.toString();
	}

	StringConcat() {
	}
}
