package unnamed;

/**
 * Makes the key a db query compares column values with from the script's int.
 */
public class ValueLookup {

	static Object lookupValue(int value, byte guard) {
		return value;
	}
}
