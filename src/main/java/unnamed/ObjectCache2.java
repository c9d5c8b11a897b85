package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A cache bounded both by a total weight (the byte size its users give each value) and by an
 * entry count; past either bound the least recently used values go first.
 */
public class ObjectCache2 {
	final long maxWeight;
	final int capacity;
	long weight;
	final LinkedHashMap<Long, Object[]> entries = new LinkedHashMap<>(16, 0.75F, true);

	ObjectCache2(long maxWeight, int capacity) {
		this.maxWeight = maxWeight;
		this.capacity = capacity;
	}

	static Object get(ObjectCache2 cache, long key) {
		synchronized (cache) {
			Object[] entry = cache.entries.get(key);
			return entry == null ? null : entry[0];
		}
	}

	synchronized void put(Object value, long key, int weight) {
		Object[] old = this.entries.remove(key);
		if (old != null) {
			this.weight -= (Integer) old[1];
		}
		this.entries.put(key, new Object[] {value, weight});
		this.weight += weight;
		Iterator<Map.Entry<Long, Object[]>> it = this.entries.entrySet().iterator();
		while ((this.weight > this.maxWeight || this.entries.size() > this.capacity) && it.hasNext()) {
			Map.Entry<Long, Object[]> eldest = it.next();
			if (eldest.getKey() == key) {
				continue;
			}
			this.weight -= (Integer) eldest.getValue()[1];
			it.remove();
		}
	}

	synchronized void clear() {
		this.entries.clear();
		this.weight = 0;
	}
}
