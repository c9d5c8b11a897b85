/*
 * Iterates every node of an EntryTable whose buckets are circular lists headed by the sentinel at
 * buckets[i], so a bucket is empty when its sentinel's next is itself. cursor sits one past the
 * bucket being walked, and nextNode is the next candidate; when nextNode comes back round to that
 * sentinel, the walk moves on to later buckets. lastReturned records the node last handed out so
 * that one remove-style call can unlink it. The next-style, reset-style and remove-style methods
 * share identical bodies.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class LinkedListIterator implements Iterator {

	EntryTable list;

	Node3 nextNode;

	/**
	 * Null until a node is returned and again after each removal, so a second removal in a row
	 * throws IllegalStateException.
	 */
	Node3 lastReturned = null;

	int cursor;

	/**
	 * If bucket 0 is empty, this start point is the sentinel itself, and the next call skips
	 * ahead.
	 */
	void reset() {
		this.nextNode = this.list.buckets[0].next;
		this.cursor = 1;
		this.lastReturned = null;
	}

	public Node3 first() {
		this.reset();
		return (Node3) this.next();
	}

	public void removeLast() {
		if (this.lastReturned == null) {
			throw new IllegalStateException();
		} else {
			// nextNode was already taken from this node before it was returned, so unlinking it
			// does not break the walk.
			Node3.unlinkStaticB(this.lastReturned);
			this.lastReturned = null;
		}
	}

	public Object advance() {
		if (this.nextNode != this.list.buckets[this.cursor - 1]) {
			Node3 node = this.nextNode;
			this.nextNode = node.next;
			this.lastReturned = node;
			return node;
		} else {
			while (this.cursor < this.list.bucketCount) {
				Node3 candidate = this.list.buckets[this.cursor++].next;
				if (candidate != this.list.buckets[this.cursor - 1]) {
					this.nextNode = candidate.next;
					this.lastReturned = candidate;
					return candidate;
				}
			}
			return null;
		}
	}

	@Override
	public void remove() {
		if (this.lastReturned == null) {
			throw new IllegalStateException();
		} else {
			Node3.unlinkStaticB(this.lastReturned);
			this.lastReturned = null;
		}
	}

	public Object step() {
		if (this.nextNode != this.list.buckets[this.cursor - 1]) {
			Node3 node = this.nextNode;
			this.nextNode = node.next;
			this.lastReturned = node;
			return node;
		} else {
			while (this.cursor < this.list.bucketCount) {
				Node3 candidate = this.list.buckets[this.cursor++].next;
				if (candidate != this.list.buckets[this.cursor - 1]) {
					this.nextNode = candidate.next;
					this.lastReturned = candidate;
					return candidate;
				}
			}
			return null;
		}
	}

	public Object fetch() {
		if (this.nextNode != this.list.buckets[this.cursor - 1]) {
			Node3 node = this.nextNode;
			this.nextNode = node.next;
			this.lastReturned = node;
			return node;
		} else {
			while (this.cursor < this.list.bucketCount) {
				Node3 candidate = this.list.buckets[this.cursor++].next;
				if (candidate != this.list.buckets[this.cursor - 1]) {
					this.nextNode = candidate.next;
					this.lastReturned = candidate;
					return candidate;
				}
			}
			return null;
		}
	}

	public void deleteLast() {
		if (this.lastReturned == null) {
			throw new IllegalStateException();
		} else {
			Node3.unlinkStaticB(this.lastReturned);
			this.lastReturned = null;
		}
	}

	/**
	 * Only moves cursor past empty buckets. On finding a filled one it sets nextNode to that
	 * bucket's first node, which the following next returns through its first branch.
	 */
	public boolean hasMore() {
		if (this.nextNode != this.list.buckets[this.cursor - 1]) {
			return true;
		} else {
			while (this.cursor < this.list.bucketCount) {
				if (this.list.buckets[this.cursor++].next != this.list.buckets[this.cursor - 1]) {
					this.nextNode = this.list.buckets[this.cursor - 1].next;
					return true;
				}
				// Pointing nextNode at each empty bucket's sentinel keeps it equal to
				// buckets[cursor - 1], so a later call still reads this position as exhausted.
				this.nextNode = this.list.buckets[this.cursor - 1];
			}
			return false;
		}
	}

	@Override
	public boolean hasNext() {
		if (this.nextNode != this.list.buckets[this.cursor - 1]) {
			return true;
		} else {
			while (this.cursor < this.list.bucketCount) {
				if (this.list.buckets[this.cursor++].next != this.list.buckets[this.cursor - 1]) {
					this.nextNode = this.list.buckets[this.cursor - 1].next;
					return true;
				}
				this.nextNode = this.list.buckets[this.cursor - 1];
			}
			return false;
		}
	}

	public void unlinkLast() {
		if (this.lastReturned == null) {
			throw new IllegalStateException();
		} else {
			Node3.unlinkStaticB(this.lastReturned);
			this.lastReturned = null;
		}
	}

	/**
	 * Reset here so that the first next call starts at bucket 0.
	 */
	public LinkedListIterator(EntryTable table) {
		this.list = table;
		this.reset();
	}

	void rewind() {
		this.nextNode = this.list.buckets[0].next;
		this.cursor = 1;
		this.lastReturned = null;
	}

	public void discardLast() {
		if (this.lastReturned == null) {
			throw new IllegalStateException();
		} else {
			Node3.unlinkStaticB(this.lastReturned);
			this.lastReturned = null;
		}
	}

	public static int lengthOf(WorldMapState state) {
		if (state == null) {
			state.init();
		}

		return state.entries.length;
	}

	public static void resetIterator(LinkedListIterator iterator) {
		iterator.nextNode = iterator.list.buckets[0].next;
		iterator.cursor = 1;
		iterator.lastReturned = null;
	}

	void restart() {
		this.nextNode = this.list.buckets[0].next;
		this.cursor = 1;
		this.lastReturned = null;
	}

	void resetCursor() {
		this.nextNode = this.list.buckets[0].next;
		this.cursor = 1;
		this.lastReturned = null;
	}

	public Object pull() {
		if (this.nextNode != this.list.buckets[this.cursor - 1]) {
			Node3 node = this.nextNode;
			this.nextNode = node.next;
			this.lastReturned = node;
			return node;
		} else {
			while (this.cursor < this.list.bucketCount) {
				Node3 candidate = this.list.buckets[this.cursor++].next;
				if (candidate != this.list.buckets[this.cursor - 1]) {
					this.nextNode = candidate.next;
					this.lastReturned = candidate;
					return candidate;
				}
			}
			return null;
		}
	}

	/**
	 * Scale maps 64 tile units onto size pixels: size 256 gives scale 4 and halfScale 2, so a tile
	 * X of 10 after its constant multiply lands at x + 38. Y is measured up from y + size, so a
	 * larger tile Y draws higher. Every element that passes its kind check gets its base position
	 * stored, and only drawing is skipped when its category is in hiddenKeys.
	 */
	public static void layoutEntries(MapRegionRenderer renderer, int x, int y, HashSet hiddenKeys, int size) {
		if (renderer == null) {
			renderer.elementsAtPointRange(x, x, x, x, x);
		}

		float scale = (float) size / 64.0F;
		float halfScale = scale / 2.0F;
		Iterator iterator = renderer.iconMap.entrySet().iterator();

		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			Location location = (Location) entry.getKey();
			int screenX = (int) ((float) x + (float) (-556958301 * location.tileX) * scale - halfScale);
			int screenY = (int) ((float) (y + size) - (float) (1962491797 * location.tileY) * scale - halfScale);
			WorldMapElement element = (WorldMapElement) entry.getValue();
			if (null != element && element.hasValidKind(1354230840)) {
				element.baseX = screenX * -839767117;
				element.baseY = screenY * 282596485;
				MapElementDefinition icon = AppUtils.getImage(element.getTypeValue(468922444), (byte) -55);
				if (!hiddenKeys.contains(icon.getCategory())) {
					renderer.drawElementSafe(element, screenX, screenY, scale, -1539758100);
				}
			}
		}

	}

	/**
	 * Returns the table's first node, or null when every bucket is empty.
	 */
	public static Node3 firstOf(LinkedListIterator iterator) {
		if (iterator == null) {
			iterator.hasMore();
		}

		iterator.reset();
		return (Node3) iterator.next();
	}

	void rewindHead() {
		this.nextNode = this.list.buckets[0].next;
		this.cursor = 1;
		this.lastReturned = null;
	}

	@Override
	public Object next() {
		// Returns null rather than throwing once all buckets are used up. nextNode moves on before
		// the node is returned, so removing that node is allowed.
		if (this.nextNode != this.list.buckets[this.cursor - 1]) {
			Node3 node = this.nextNode;
			this.nextNode = node.next;
			this.lastReturned = node;
			return node;
		} else {
			while (this.cursor < this.list.bucketCount) {
				Node3 candidate = this.list.buckets[this.cursor++].next;
				if (candidate != this.list.buckets[this.cursor - 1]) {
					this.nextNode = candidate.next;
					this.lastReturned = candidate;
					return candidate;
				}
			}
			return null;
		}
	}

}
