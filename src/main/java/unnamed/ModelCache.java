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
}
