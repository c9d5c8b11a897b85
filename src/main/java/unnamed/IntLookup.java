package unnamed;

import java.util.HashMap;

/**
 * Int values by int key that client scripts read (runScript opcodes 74 and 76 push the value,
 * or -1 for a key with none).
 */
public class IntLookup {

	final HashMap<Integer, Integer> values = new HashMap<>();

	Integer get(int key, int guard) {
		return this.values.get(key);
	}

	void put(int key, int value) {
		this.values.put(key, value);
	}
}
