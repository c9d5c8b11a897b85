package unnamed;

import java.util.HashMap;

/**
 * Models made on demand by packed key (TimeUtils.getOrCreate).
 */
public class ModelCache {
	final HashMap<Integer, Model2> modelMap = new HashMap<>();

	/** Makes an empty model for the key; what fills it is the caller's. */
	void createModel(int packedKey, int guard) {
		modelMap.put(packedKey, new Model2());
	}

	// client-script ops 6700-6799, as LazyValue.dispatchByRange hands them on. Nothing
	// in the client reads state that one of these ops alone would write, so each answers 2 and the
	// interpreter fails the script there (Quaternion.runScript).
	static int runOpcode(int op, ClientScript script, boolean primary, int guard) {
		return 2;
	}
}
