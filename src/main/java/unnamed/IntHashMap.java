/*
 * Maps int keys to each key's index in the array given to the constructor, using open addressing
 * with linear probing over one flat key/value array. The constructor sizes and fills the table
 * once. get, lookup, find and getStrict all walk the same probe sequence and return -1 for a key
 * that is absent. markFocused sets the focus flags on a client.
 */
package unnamed;

import java.awt.event.FocusEvent;

public class IntHashMap {
	static final int PROBE_SHIFT = 2;
	/** Key/value pairs stored side by side; -1 marks an empty slot. */
	int[] slots;
	static final int MIN_CAPACITY_SHIFT = 7;
	static final int MAX_SHIFT = 10;

	public int get(int key) {
		// Slots come in pairs, so the slot count is half the array length and the mask is that
		// count minus one.
		int mask = (this.slots.length >> 1) - 1;
		int index = key & mask;

		while (true) {
			int value = this.slots[index + index + 1];
			if (-1 == value) {
				return -1;
			}

			if (this.slots[index + index] == key) {
				return value;
			}

			// Addition binds before &, so the index wraps round to 0; the loop ends because the
			// table always keeps empty slots.
			index = 1 + index & mask;
		}
	}

	/**
	 * Uses the same probe as get, with the mode check and the wt.ay wrapper that find has.
	 */
	public static int getStrict(IntHashMap map, int key, int mode) {
		if (map == null) {
			map.find(key, key);
		}
		try {
			final int mask = (map.slots.length >> 1) - 1;

			int index = key & mask;
			while (true) {
				int value = map.slots[index + index + 1];

				if (-1 == value) {
					if (mode == -105991809) {
						throw new IllegalStateException();
					}
					return -1;
				} else {
					if (map.slots[index + index] == key) {
						if (mode == -105991809) {
							throw new IllegalStateException();
						}
						return value;
					}

					index = 1 + index & mask;
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ("wt.ay(" + ')'));
		}
	}

	public int lookup(int key) {
		int mask = (this.slots.length >> 1) - 1;
		int index = key & mask;

		while (true) {
			int value = this.slots[index + index + 1];
			if (-1 == value) {
				return -1;
			}

			if (key == this.slots[index + index]) {
				return value;
			}
			index = 1 + index & mask;
		}
	}

	public IntHashMap(int[] keys) {
		int capacity;
		// smallest power of two above one and a half times the key count
		for (capacity = 1; capacity <= keys.length + (keys.length >> 1); capacity <<= 1) {
			// empty
		}

		this.slots = new int[capacity + capacity];

		// The values stored are array indices, which are 0 or more, so -1 can mark an empty slot.
		for (int j = 0; j < capacity + capacity; ++j) {
			this.slots[j] = -1;
		}

		// each key maps to its index in the array, placed by linear probing
		for (int j = 0; j < keys.length; ++j) {
			int slot;
			for (slot = keys[j] & capacity - 1; -1 != this.slots[1 + (slot + slot)]; slot = slot
					+ 1 & capacity - 1) {
			}

			// A duplicate key goes further along the same chain, so lookups find its earlier index
			// first.
			this.slots[slot + slot] = keys[j];
			this.slots[1 + (slot + slot)] = j;
		}

	}

	/**
	 * Marks the client as focused.
	 *
	 * @param client the client receiving the focus event.
	 * @param event  the focus event.
	 */
	public static void markFocused(client client, FocusEvent event) {
		if (client == null) {
			client.handleFocusEvent(event);
			return;
		}
		// Both the change flag and the focus state are set.
		client.focusChanged = true;
		client.hasFocus = true;
	}

	/**
	 * A mode of -105991809 throws IllegalStateException; any RuntimeException is rethrown wrapped
	 * with the tag wt.ay.
	 */
	public int find(int key, int mode) {
		try {
			int mask = (this.slots.length >> 1) - 1;
			int index = key & mask;

			while (true) {
				int value = this.slots[index + index + 1];
				if (-1 == value) {
					if (mode == -105991809) {
						throw new IllegalStateException();
					}
					return -1;
				}
				if (key == this.slots[index + index]) {
					if (mode == -105991809) {
						throw new IllegalStateException();
					}
					return value;
				}
				index = 1 + index & mask;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ("wt.ay(" + ')'));
		}
	}
}
