package unnamed;

/**
 * Queue of nodes on a circular list through one sentinel: added at the tail, taken from the head.
 * A node is in one list at a time, so adding it takes it out of any other.
 */
public class LinkedQueue {
	final Node3 head = new Node3();

	public LinkedQueue() {
		this.head.next = this.head;
		this.head.prev = this.head;
	}

	Node3 sentinel() {
		return this.head;
	}

	public static void addLast(LinkedQueue queue, Node3 node) {
		if (node.prev != null) {
			node.unlink();
		}
		node.prev = queue.head.prev;
		node.next = queue.head;
		node.prev.next = node;
		node.next.prev = node;
	}

	/**
	 * Unlinks and returns the node at the head, or null when the queue is empty.
	 */
	public Node3 removeHead() {
		Node3 node = this.head.next;
		if (node == this.head) {
			return null;
		}
		node.unlink();
		return node;
	}

	public static Node3 poll(LinkedQueue queue) {
		return queue.removeHead();
	}

	// a walk over the queue without taking nodes out (clan update records)
	Node3 cursor;

	public Node3 first() {
		this.cursor = this.head.next;
		return this.next();
	}

	public Node3 next() {
		Node3 node = this.cursor;
		if (node == null || node == this.head) {
			this.cursor = null;
			return null;
		}
		this.cursor = node.next;
		return node;
	}

	// ObjectCache's short ordered list of bounds
	/** The first node, or null when the queue is empty; starts a walk that next() continues. */
	public static Node3 head(LinkedQueue queue) {
		return queue.first();
	}

	public static void addFirst(LinkedQueue queue, Node3 node) {
		if (node.prev != null) {
			node.unlink();
		}
		node.prev = queue.head;
		node.next = queue.head.next;
		node.prev.next = node;
		node.next.prev = node;
	}

	/** Links node into holder's list so that it comes right after holder (the list stays in order). */
	public static void insertAfter(Node3 node, Node3 holder) {
		if (node.prev != null) {
			node.unlink();
		}
		node.prev = holder;
		node.next = holder.next;
		node.prev.next = node;
		node.next.prev = node;
	}

	/** Continues a walk towards the head: the node before the last one returned, or null. */
	public Node3 previous() {
		Node3 node = this.cursor == null ? null : this.cursor.prev;
		if (node != null && node.prev != null && node.prev != this.head) {
			this.cursor = node;
			return node.prev;
		}
		this.cursor = null;
		return null;
	}

	/** Empties the queue. */
	public void clear() {
		while (null != this.removeHead()) {
		}
	}

	/** Adds node at the tail. */
	public void addLast(Node3 node) {
		addLast(this, node);
	}
}
