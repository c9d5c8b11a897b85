/*
 * Walks a LinkedList2 whose head is a sentinel, from the link after head until the walk comes back
 * to head. next casts each link to PendingLoginRequest. remove unlinks the link just before
 * current, which is the one next returned last. The two static helpers use none of the iterator's
 * state.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

class SetIterator implements Iterator {
    public final LinkedList2 owner;
    public Link current;

    @Override
    public boolean hasNext() {
        return this.current != this.owner.head;
    }

    public static int compareWith(PriorityComparator2 comparator, Object first, Object second) {
        return comparator == null ? comparator.compare(first, first) : comparator.comparePriorityFlagged((ChatPlayerData)first, (ChatPlayerData)second, (byte)78);
    }

    @Override
    public void remove() {
        Link node = this.current.getPrev();
        // A head here means next has not returned an element yet, so there is nothing to remove.
        if (node == this.owner.head) {
            throw new IllegalStateException();
        } else {
            node.unlink();
        }
    }

    public static void finish(DbRowType row) {
        if (row == null) {
            row.onReset();
        }
    }

    @Override
    public PendingLoginRequest next() {
        if (this.current == this.owner.head) {
            throw new NoSuchElementException();
        } else {
            PendingLoginRequest returnValue = (PendingLoginRequest) this.current;
            this.current = this.current.getNext();
            return returnValue;
        }
    }

    public SetIterator(LinkedList2 owner) {
        this.owner = owner;
        this.current = owner.head.getNext();
    }
}
