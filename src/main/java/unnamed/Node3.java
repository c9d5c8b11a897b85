/*
 * Node of a doubly linked list. Unlinking joins prev to next and clears both links, and a null
 * prev marks a node as not linked. Unlinking dereferences next whenever prev is set, so a linked
 * node must also have a non-null next. removeStatic and unlinkWeird call the onDetach hook before
 * unlinking.
 */
package unnamed;

import net.runelite.api.Node;

public class Node3 implements Node {

	public Node3 next;
	public long hash;
	public Node3 prev;

	public static boolean isLinkedStatic(Node3 node) {
		// A null node counts as unlinked rather than throwing.
		if (node == null) {
			return false;
		}
		if (node.prev == null) {
			return false;
		}

		return true;
	}

	public boolean hasPrev() {
		if (this.prev == null) {
			return false;
		}
		return true;
	}

	@Override
	public long getHash() {
		return this.hash;
	}

	public void unlink() {
		if (this.prev == null) {
			return;
		}
		this.prev.next = this.next;
		this.next.prev = this.prev;
		this.next = null;
		this.prev = null;

	}

	public void unlinkB() {
		if (this.prev == null) {
			return;
		}
		this.prev.next = this.next;
		this.next.prev = this.prev;
		this.next = null;
		this.prev = null;

	}

	/**
	 * Empty hook called before unlinking by removeStatic, unlinkWeird and beforeUnlink; a subclass
	 * may override it.
	 */
	public void onDetach() {
	}

	public boolean hasPrevB() {
		if (this.prev == null) {
			return false;
		}

		return true;
	}

	public boolean hasPrevC() {
		if (this.prev == null) {
			return false;
		}

		return true;
	}

	public static void removeStatic(Node3 node) {
		if (node == null) {
			return;
		}

		// The hook runs even when the node isn't linked.
		node.beforeUnlink();

		if (node.prev == null) {
			return;
		}

		node.prev.next = node.next;
		node.next.prev = node.prev;
		node.next = null;
		node.prev = null;
	}

	@Override
	public Node3 getPrevious() {
		return this.prev;
	}

	public static void unlinkStaticB(Node3 node) {
		// Unlike removeStatic, this throws NullPointerException on a null node and runs no hook.
		if (node.prev == null) {
			return;
		}

		node.prev.next = node.next;
		node.next.prev = node.prev;
		node.next = null;
		node.prev = null;
	}

	public void unlinkWeird() {
		this.onDetach();

		if (this.prev == null) {
			return;
		}

		this.prev.next = this.next;
		this.next.prev = this.prev;
		this.next = null;
		this.prev = null;

	}

	@Override
	public Node3 getNext() {
		return this.next;
	}

	public void beforeUnlink() {
		this.onDetach();
	}

	public void removeSelf() {
		Node3.removeStatic(this);
	}

	public boolean isLinked() {
		if (this.prev == null) {
			return false;
		}
		return true;
	}

}
