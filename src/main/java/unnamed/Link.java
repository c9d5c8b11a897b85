/*
 * Node of a doubly linked list in which a linked node always has both neighbours set.
 */
package unnamed;

public class Link {

    public Link next;
    public Link prev;

    /**
     * A null prev marks an unlinked node. Whenever prev is set, next is expected to be set too,
     * because next.prev is written without a check. Clearing both links makes a repeat call a
     * no-op.
     */
    public void unlink() {
        if (this.prev == null) {
            return;
        }
        this.prev.next = this.next;
        this.next.prev = this.prev;
        this.next = null;
        this.prev = null;
    }

    public Link getPrev() {
        return this.prev;
    }

    public void unlinkAlt() {
        if (this.prev == null) {
            return;
        }
        this.prev.next = this.next;
        this.next.prev = this.prev;
        this.next = null;
        this.prev = null;
    }

    public Link getNext() {
        return this.next;
    }

    public static int compareLinks(ValueComparator comparator, Object obj1, Object obj2) {
        if (comparator == null)
            return comparator.compare(obj1, obj1);
        return comparator.compareFields((ChatEntry)obj1, (ChatEntry)obj2, 1635422235);
    }

    public void unlinkSelf() {
        unlink();
    }
}
