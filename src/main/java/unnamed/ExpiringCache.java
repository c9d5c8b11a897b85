/*
 * A key–value cache that can drop entries by age, by count, or both, and serializes its public
 * operations on the cache's own monitor. Each key in the index maps to a VersionedKey node that
 * also sits in an expiry queue and, when a capacity is set, in an access queue. Reads and writes
 * first drop aged entries when an age limit is set, then re-queue the touched node so the queues
 * stay in step with the index. When the cache is full, an insert of a new key first removes the
 * head of the access queue. Capacity -1 means unbounded, and an age of -1 disables age eviction.
 */
package unnamed;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;

public final class ExpiringCache {

	/**
	 * Stored scaled and read back through the 1227924963 multiplier; -1 after reading back means
	 * no size limit.
	 */
	final int capacity;
	/**
	 * Key to VersionedKey node; every node here must also be in expiryQueue, and in accessQueue
	 * when bounded.
	 */
	final Map index;
	/**
	 * Eviction by age reads only this queue's head, so it relies on the comparator ranking first
	 * the node to expire first.
	 */
	final PriorityQueue expiryQueue;
	/**
	 * Null when unbounded, so every use is guarded by isBounded.
	 */
	final PriorityQueue accessQueue;
	/**
	 * Read back through the 3203989653765037379L multiplier as a maximum age in milliseconds, or
	 * -1 when age eviction is off.
	 */
	final long createdAt;
	final Comparator comparator = new ExpiryComparator(this);
	/**
	 * Chooses how a node's timestamp changes on each touch; needed only when bounded.
	 */
	final CodeType policy;

	ExpiringCache(long createdAt, int capacity, CodeType policy) {
		this.createdAt = createdAt * -1282861082743056533L;
		this.capacity = capacity * -973879349;
		this.policy = policy;

		// Unbounded: the maps start at 64 slots and no access queue is built.
		if (-1 == 1227924963 * this.capacity) {
			this.index = new HashMap(64);
			this.expiryQueue = new PriorityQueue(64, this.comparator);
			this.accessQueue = null;
		} else {
			// Only the bounded path reads policy.code, so a null policy is rejected only here.
			if (null == this.policy) {
				throw new IllegalArgumentException("");
			}

			// A capacity of 0 makes the PriorityQueue constructors throw IllegalArgumentException,
			// and a negative capacity other than -1 makes HashMap throw.
			this.index = new HashMap(this.capacity * 1227924963);
			this.expiryQueue = new PriorityQueue(this.capacity * 1227924963,
					this.comparator);
			this.accessQueue = new PriorityQueue(1227924963 * this.capacity);
		}
	}

	/**
	 * Same loop as evictStale, without a guard or exception wrapping.
	 */
	void evictExpired() {
		if (3203989653765037379L * this.createdAt == -1L) {
			throw new IllegalStateException("");
		} else {
			long threshold = System.currentTimeMillis()
					- 3203989653765037379L * this.createdAt;

			while (!this.expiryQueue.isEmpty()) {
				VersionedKey node = (VersionedKey) this.expiryQueue.peek();
				if (7941363310758731965L * node.version >= threshold) {
					return;
				}

				this.index.remove(node.key);
				this.expiryQueue.remove(node);
				if (isBounded(this, 1487569216)) {
					this.accessQueue.remove(node);
				}
			}

		}
	}

	/**
	 * Drops aged entries first so an expired value is never returned; a hit is touched, which
	 * moves it in both queues. Null means a missing key or a stored null value.
	 */
	public Object get(Object key) {
		synchronized (this) {
			if (3203989653765037379L * this.createdAt != -1L) {
				this.evictStale(2088758594);
			}

			VersionedKey node = (VersionedKey) this.index.get(key);
			if (node == null) {
				return null;
			}
			this.touch(node, false, 2052212051);
			return node.value;
		}
	}

	/**
	 * Static form of get that locks the given cache.
	 */
	public static Object getStatic(ExpiringCache cache, Object key) {
		if (cache == null) {
			cache.hasCapacity();
		}

		synchronized (cache) {
			if (3203989653765037379L * cache.createdAt != -1L) {
				cache.evictStale(-1773556139);
			}

			VersionedKey node = (VersionedKey) cache.index.get(key);
			if (node == null) {
				return null;
			}
			cache.touch(node, false, 2066461979);
			return node.value;
		}
	}

	/**
	 * Static form of replace; throws IllegalStateException when guard is at least 1137711599 and
	 * the cache is bounded.
	 */
	public static Object putStatic(ExpiringCache cache, Object key,
			Object value, int guard) {
		if (cache == null) {
			return cache.replace(key, key, guard);
		} else {
			try {
				synchronized (cache) {
					if (-1L != 3203989653765037379L * cache.createdAt) {
						cache.evictStale(77675744);
					}

					VersionedKey node = (VersionedKey) cache.index.get(key);
					if (node != null) {
						Object oldValue = node.value;
						node.value = value;
						cache.touch(node, false, 2000716030);
						return oldValue;
					}

					if (isBounded(cache, 997028340)) {
						if (guard >= 1137711599) {
							throw new IllegalStateException();
						}

						if (cache.index.size() == 1227924963 * cache.capacity) {
							if (guard >= 1137711599) {
								throw new IllegalStateException();
							}

							// Full, so the access-queue head is dropped from all three structures
							// before the new key goes in, keeping the size at capacity.
							VersionedKey evicted = (VersionedKey) cache.accessQueue
									.remove();
							cache.index.remove(evicted.key);
							cache.expiryQueue.remove(evicted);
						}
					}

					VersionedKey fresh = new VersionedKey(value, key);
					cache.index.put(key, fresh);
					cache.touch(fresh, true, 2101521311);
					return null;
				}
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "ro.az(" + ')');
			}
		}
	}

	/**
	 * Static form of clearWithLimit.
	 */
	public static void clearStatic(ExpiringCache cache, int guard) {
		if (cache == null) {
			cache.clearWithLimit(guard);
		} else {
			try {
				synchronized (cache) {
					cache.index.clear();
					cache.expiryQueue.clear();

					if (isBounded(cache, 1479259566)) {
						if (guard == 1527147166) {
							throw new IllegalStateException();
						}

						cache.accessQueue.clear();
					}

				}
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "ro.an(" + ')');
			}
		}
	}

	/**
	 * Clears all three structures together so none keeps a node the index no longer has.
	 */
	public void clearAll() {
		synchronized (this) {
			this.index.clear();
			this.expiryQueue.clear();

			if (isBounded(this, -2000543411)) {
				this.accessQueue.clear();
			}

		}
	}

	/**
	 * Same lookup, eviction and touch as get.
	 */
	public Object getEntry(Object key) {
		synchronized (this) {
			if (3203989653765037379L * this.createdAt != -1L) {
				this.evictStale(-1294869238);
			}

			VersionedKey node = (VersionedKey) this.index.get(key);
			if (node == null) {
				return null;
			} else {
				this.touch(node, false, 1953476182);
				return node.value;
			}
		}
	}

	/**
	 * True unless the capacity reads back as -1; hasCapacity, hasCapacityChecked and hasLimit run
	 * the same test.
	 */
	public static boolean isBounded(ExpiringCache cache, int guard) {
		if (cache == null) {
			return cache.hasCapacityChecked(guard);
		} else {
			try {
				return -1 != cache.capacity * 1227924963;
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "ro.ay(" + ')');
			}
		}
	}

	/**
	 * Delegates with -1L for the age argument.
	 */
	public ExpiringCache(int capacity, CodeType policy) {
		this(-1L, capacity, policy);
	}

	/**
	 * Returns the previous value for an existing key, which needs no eviction since the size is
	 * unchanged. Example: capacity 3 with 3 entries and a new key removes the access-queue head,
	 * then inserts, leaving 3.
	 */
	public Object put(Object key, Object value) {
		synchronized (this) {
			if (-1L != 3203989653765037379L * this.createdAt) {
				this.evictStale(-731503645);
			}

			VersionedKey node = (VersionedKey) this.index.get(key);

			if (node != null) {
				Object oldValue = node.value;
				node.value = value;
				this.touch(node, false, 2096594436);
				return oldValue;
			} else {
				if (isBounded(this, -396181962)) {
					if (this.index.size() == 1227924963 * this.capacity) {
						VersionedKey evicted = (VersionedKey) this.accessQueue
								.remove();
						this.index.remove(evicted.key);
						this.expiryQueue.remove(evicted);
					}
				}

				VersionedKey fresh = new VersionedKey(value, key);
				this.index.put(key, fresh);
				this.touch(fresh, true, 2090772641);
				return null;
			}
		}
	}

	/**
	 * Same steps as put.
	 */
	public Object putBounded(Object key, Object value) {
		synchronized (this) {
			if (-1L != 3203989653765037379L * this.createdAt) {
				this.evictStale(349008907);
			}

			VersionedKey node = (VersionedKey) this.index.get(key);

			if (node != null) {
				Object oldValue = node.value;
				node.value = value;
				this.touch(node, false, 2040848976);
				return oldValue;
			} else {
				if (isBounded(this, -222016196)) {
					if (this.index.size() == 1227924963 * this.capacity) {
						VersionedKey evicted = (VersionedKey) this.accessQueue
								.remove();
						this.index.remove(evicted.key);
						this.expiryQueue.remove(evicted);
					}
				}

				VersionedKey fresh = new VersionedKey(value, key);
				this.index.put(key, fresh);
				this.touch(fresh, true, 2121031682);
				return null;
			}
		}
	}

	/**
	 * Re-queues a node like touch, with no guard, no wrapping and no lock, so callers must hold
	 * the cache's monitor.
	 */
	public static void addEntry(ExpiringCache cache, VersionedKey node,
			boolean isNew) {
		if (cache == null) {
			cache.hasCapacity();
		} else {
			if (!isNew) {
				cache.expiryQueue.remove(node);
				if (isBounded(cache, -1667636899)
						&& !cache.accessQueue.remove(node)) {
					throw new IllegalStateException("");
				}
			}

			// The version field keeps the current time in scaled form, and the age check reads it
			// back.
			node.version = System.currentTimeMillis()
					* -6914464757996791147L;
			if (isBounded(cache, -2106106214)) {
				switch (cache.policy.code * -2066207141) {
				case 0:
					node.timestamp = node.version
							* -4487912221850594669L;
					break;
				case 1:
					node.timestamp += -1799347250796298865L;
				}

				cache.accessQueue.add(node);
			}

			cache.expiryQueue.add(node);
		}
	}

	/**
	 * Re-queues a node after a read or write. An existing node is taken out of both queues before
	 * its fields change, because a PriorityQueue does not reorder an element mutated in place;
	 * then it is added again so its position reflects the new values.
	 */
	void touch(VersionedKey node, boolean isNew, int guard) {
		try {
			if (!isNew) {
				// Every call shown passes a guard above 1901774620, so these checks do not fire.
				if (guard <= 1901774620) {
					throw new IllegalStateException();
				}

				this.expiryQueue.remove(node);
				if (isBounded(this, -9734634)) {
					if (guard <= 1901774620) {
						throw new IllegalStateException();
					}

					// A bounded node missing from the access queue means the structures are out of
					// step, so this fails rather than adding a duplicate.
					if (!this.accessQueue.remove(node)) {
						if (guard <= 1901774620) {
							throw new IllegalStateException();
						}

						throw new IllegalStateException("");
					}
				}
			}

			node.version = System.currentTimeMillis()
					* -6914464757996791147L;
			if (isBounded(this, 479057081)) {
				if (guard <= 1901774620) {
					return;
				}

				// Code 0 sets the timestamp from the new touch time; code 1 adds a fixed constant
				// to the current timestamp; other codes leave it as is.
				switch (this.policy.code * -2066207141) {
				case 0:
					node.timestamp = node.version
							* -4487912221850594669L;
					break;
				case 1:
					node.timestamp += -1799347250796298865L;
				}

				this.accessQueue.add(node);
			}

			this.expiryQueue.add(node);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ro.ao(" + ')');
		}
	}

	/**
	 * Same steps as addEntry.
	 */
	public static void insertEntry(ExpiringCache cache, VersionedKey node,
			boolean isNew) {
		if (cache == null) {
			cache.purgeExpiredQueue();
		} else {
			if (!isNew) {
				cache.expiryQueue.remove(node);
				if (isBounded(cache, 1142938005)
						&& !cache.accessQueue.remove(node)) {
					throw new IllegalStateException("");
				}
			}

			node.version = System.currentTimeMillis()
					* -6914464757996791147L;
			if (isBounded(cache, -911345973)) {
				switch (cache.policy.code * -2066207141) {
				case 0:
					node.timestamp = node.version
							* -4487912221850594669L;
					break;
				case 1:
					node.timestamp += -1799347250796298865L;
				}

				cache.accessQueue.add(node);
			}

			cache.expiryQueue.add(node);
		}
	}

	/**
	 * Same steps as addEntry on this cache; not synchronized.
	 */
	void relink(VersionedKey node, boolean isNew) {
		if (!isNew) {
			this.expiryQueue.remove(node);
			if (isBounded(this, 1525415475)
					&& !this.accessQueue.remove(node)) {
				throw new IllegalStateException("");
			}
		}

		node.version = System.currentTimeMillis()
				* -6914464757996791147L;
		if (isBounded(this, -2070192766)) {
			switch (this.policy.code * -2066207141) {
			case 0:
				node.timestamp = node.version
						* -4487912221850594669L;
				break;
			case 1:
				node.timestamp += -1799347250796298865L;
			}

			this.accessQueue.add(node);
		}

		this.expiryQueue.add(node);
	}

	/**
	 * Same clearing as clearAll, for a given cache.
	 */
	public static void resetStatic(ExpiringCache cache) {
		if (cache == null) {
			cache.clearCache();
		} else {
			synchronized (cache) {
				cache.index.clear();
				cache.expiryQueue.clear();

				if (isBounded(cache, -1588794995)) {
					cache.accessQueue.clear();
				}

			}
		}
	}

	/**
	 * Drops entries older than the age limit, and throws if age eviction is off, so callers check
	 * first. Example: age 5000 and time 100000 give threshold 95000; a head touched at 94000 is
	 * removed, and one at 96000 ends the loop.
	 */
	void evictStale(int guard) {
		try {
			if (3203989653765037379L * this.createdAt == -1L) {
				// No evictStale call shown passes 117122308.
				if (guard == 117122308) {
					throw new IllegalStateException();
				}

				throw new IllegalStateException("");
			}

			long threshold = System.currentTimeMillis()
					- 3203989653765037379L * this.createdAt;

			while (!this.expiryQueue.isEmpty()) {
				if (guard == 117122308) {
					throw new IllegalStateException();
				}

				VersionedKey node = (VersionedKey) this.expiryQueue.peek();
				if (node.version * 7941363310758731965L >= threshold) {
					return;
				}

				this.index.remove(node.key);
				this.expiryQueue.remove(node);
				if (isBounded(this, -864199604)) {
					if (guard == 117122308) {
						return;
					}

					this.accessQueue.remove(node);
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ro.ad(" + ')');
		}
	}

	/**
	 * Same loop as evictStale, without a guard or exception wrapping.
	 */
	void purgeExpired() {
		if (3203989653765037379L * this.createdAt == -1L) {
			throw new IllegalStateException("");
		} else {
			long threshold = System.currentTimeMillis()
					- 3203989653765037379L * this.createdAt;

			while (!this.expiryQueue.isEmpty()) {
				VersionedKey node = (VersionedKey) this.expiryQueue.peek();
				if (7941363310758731965L * node.version >= threshold) {
					return;
				}

				this.index.remove(node.key);
				this.expiryQueue.remove(node);
				if (isBounded(this, -1869413886)) {
					this.accessQueue.remove(node);
				}
			}

		}
	}

	/**
	 * Same loop again.
	 */
	void purgeExpiredQueue() {
		if (3203989653765037379L * this.createdAt == -1L) {
			throw new IllegalStateException("");
		} else {
			long threshold = System.currentTimeMillis()
					- 3203989653765037379L * this.createdAt;

			while (!this.expiryQueue.isEmpty()) {
				VersionedKey node = (VersionedKey) this.expiryQueue.peek();
				if (7941363310758731965L * node.version >= threshold) {
					return;
				}

				this.index.remove(node.key);
				this.expiryQueue.remove(node);
				if (isBounded(this, 404359233)) {
					this.accessQueue.remove(node);
				}
			}

		}
	}

	/**
	 * Static form of getKey.
	 */
	public static Object getOrNull(ExpiringCache cache, Object key, int guard) {
		if (cache == null) {
			return cache.getKey(key, guard);
		} else {
			try {
				synchronized (cache) {
					if (3203989653765037379L * cache.createdAt != -1L) {
						if (guard >= -905922497) {
							throw new IllegalStateException();
						}

						cache.evictStale(583766195);
					}

					VersionedKey node = (VersionedKey) cache.index.get(key);
					if (node == null) {
						if (guard >= -905922497) {
							throw new IllegalStateException();
						}

						return null;
					} else {
						cache.touch(node, false, 2120275250);
						return node.value;
					}
				}
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "ro.ah(" + ')');
			}
		}
	}

	boolean hasCapacity() {
		return -1 != this.capacity * 1227924963;
	}

	/**
	 * Same clearing as clearAll.
	 */
	public void clearCache() {
		synchronized (this) {
			this.index.clear();
			this.expiryQueue.clear();

			if (isBounded(this, -1526135677)) {
				this.accessQueue.clear();
			}
		}
	}

	boolean hasCapacityChecked(int guard) {
		try {
			return -1 != this.capacity * 1227924963;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ro.ay(" + ')');
		}
	}

	/**
	 * Like get, but throws IllegalStateException when guard is at least -905922497, on the
	 * eviction path and on a miss, and wraps runtime failures.
	 */
	public Object getKey(Object key, int guard) {
		try {
			synchronized (this) {
				if (3203989653765037379L * this.createdAt != -1L) {
					if (guard >= -905922497) {
						throw new IllegalStateException();
					}

					this.evictStale(583766195);
				}

				VersionedKey node = (VersionedKey) this.index.get(key);
				if (node == null) {
					if (guard >= -905922497) {
						throw new IllegalStateException();
					}

					return null;
				} else {
					this.touch(node, false, 2120275250);
					return node.value;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ro.ah(" + ')');
		}
	}

	/**
	 * Insert or update with the same steps as put; returns the old value or null. Throws
	 * IllegalStateException when guard is at least 1137711599 and the cache is bounded.
	 */
	public Object replace(Object key, Object value, int guard) {
		try {
			synchronized (this) {
				if (-1L != 3203989653765037379L * this.createdAt) {
					this.evictStale(77675744);
				}

				VersionedKey node = (VersionedKey) this.index.get(key);
				if (node != null) {
					Object oldKey = node.value;
					node.value = value;
					this.touch(node, false, 2000716030);
					return oldKey;
				}

				if (isBounded(this, 997028340)) {
					if (guard >= 1137711599) {
						throw new IllegalStateException();
					}

					if (this.index.size() == 1227924963 * this.capacity) {
						if (guard >= 1137711599) {
							throw new IllegalStateException();
						}

						VersionedKey evicted = (VersionedKey) this.accessQueue
								.remove();
						this.index.remove(evicted.key);
						this.expiryQueue.remove(evicted);
					}
				}

				VersionedKey fresh = new VersionedKey(value, key);
				this.index.put(key, fresh);
				this.touch(fresh, true, 2101521311);
				return null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ro.az(" + ')');
		}
	}

	public static boolean hasLimit(ExpiringCache cache) {
		return -1 != cache.capacity * 1227924963;
	}

	/**
	 * Same steps as addEntry.
	 */
	public static void relinkStatic(ExpiringCache cache, VersionedKey node, boolean isNew) {
		if (cache == null) {
			cache.clearCache();
		} else {
			if (!isNew) {
				cache.expiryQueue.remove(node);
				if (isBounded(cache, 2023226204)
						&& !cache.accessQueue.remove(node)) {
					throw new IllegalStateException("");
				}
			}

			node.version = System.currentTimeMillis()
					* -6914464757996791147L;
			if (isBounded(cache, -1058146404)) {
				switch (cache.policy.code * -2066207141) {
				case 0:
					node.timestamp = node.version
							* -4487912221850594669L;
					break;
				case 1:
					node.timestamp += -1799347250796298865L;
				}

				cache.accessQueue.add(node);
			}

			cache.expiryQueue.add(node);
		}
	}

	/**
	 * Same clearing as clearAll; throws IllegalStateException when guard equals 1527147166 and the
	 * cache is bounded.
	 */
	public void clearWithLimit(int guard) {
		try {
			synchronized (this) {
				this.index.clear();
				this.expiryQueue.clear();

				if (isBounded(this, 1479259566)) {
					if (guard == 1527147166) {
						throw new IllegalStateException();
					}

					this.accessQueue.clear();
				}

			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ro.an(" + ')');
		}
	}
}
