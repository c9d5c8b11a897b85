package unnamed;

import java.util.Iterator;

/**
 * Hash table of nodes keyed by a long. Each bucket is a sentinel heading a circular chain, so a
 * bucket whose sentinel points to itself is empty. The bucket count is a power of two and the key's
 * low bits pick the bucket.
 */
public class EntryTable implements Iterable {
	Node3[] buckets;
	int bucketCount;

	public EntryTable(int size) {
		this.bucketCount = size;
		this.buckets = new Node3[size];
		for (int i = 0; i < size; ++i) {
			Node3 sentinel = this.buckets[i] = new Node3();
			sentinel.next = sentinel;
			sentinel.prev = sentinel;
		}
	}

	/**
	 * Returns the first node put under key, or null.
	 */
	public Node3 get(long key) {
		Node3 head = this.buckets[(int) (key & (long) (this.bucketCount - 1))];
		for (Node3 node = head.next; node != head; node = node.next) {
			if (node.hash == key) {
				return node;
			}
		}
		return null;
	}

	/**
	 * Files the node under key at the tail of its bucket, taking it out of any list it was in.
	 */
	public void put(Node3 node, long key) {
		if (node.prev != null) {
			node.unlink();
		}
		Node3 head = this.buckets[(int) (key & (long) (this.bucketCount - 1))];
		node.prev = head.prev;
		node.next = head;
		node.prev.next = node;
		node.next.prev = node;
		node.hash = key;
	}

	/**
	 * Unlinks every node; the sentinels stay.
	 */
	public void clear() {
		for (int i = 0; i < this.bucketCount; ++i) {
			Node3 head = this.buckets[i];
			while (head.next != head) {
				head.next.unlink();
			}
		}
	}

	public static Node3 lookup(EntryTable table, long key) {
		return table.get(key);
	}

	public static Node3 find(EntryTable table, long key) {
		return table.get(key);
	}

	// a walk over every node, bucket by bucket (ByteStore.sendLogout closes the open interfaces)
	int walkBucket;
	Node3 walkNode;

	/**
	 * Starts the walk and returns its first node, or null when the table is empty.
	 */
	public Node3 first() {
		this.walkBucket = 0;
		this.walkNode = this.buckets[0].next;
		return this.next();
	}

	/**
	 * The walk's next node, or null at its end. The walk moves past a node before handing it out,
	 * so the caller may unlink it.
	 */
	public Node3 next() {
		while (this.walkBucket < this.bucketCount) {
			if (this.walkNode != this.buckets[this.walkBucket]) {
				Node3 node = this.walkNode;
				this.walkNode = node.next;
				return node;
			}
			if (++this.walkBucket < this.bucketCount) {
				this.walkNode = this.buckets[this.walkBucket].next;
			}
		}
		return null;
	}

	@Override
	public Iterator iterator() {
		return new LinkedListIterator(this);
	}
}
