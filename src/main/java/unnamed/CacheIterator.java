/*
 * Iterates an EntryTable's nodes bucket by bucket, following each chain until it returns to its
 * slot. next and hasNext share one test. If nextNode is not the sentinel of the last bucket
 * entered, that chain has more nodes. Otherwise both scan on for a non-empty bucket, but only next
 * advances index.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks every bucket of a EntryTable. Each slot is a sentinel whose chain loops back to itself, so
 * a slot pointing to itself is an empty bucket.
 */
class CacheIterator implements Iterator {
    public final EntryTable table;
    /**
     * Buckets entered so far; buckets[index - 1] is the current chain's sentinel, and 0 means no
     * bucket has been entered yet.
     */
    public int index;
    public Node3 nextNode;

    @Override
    public Node3 next() {
        if (this.index > 0 && this.table.buckets[this.index - 1] != this.nextNode) {
            Node3 returnValue = this.nextNode;
            this.nextNode = this.nextNode.getNext();
            return returnValue;
        } else {
            while (this.index < this.table.bucketCount) {
                Node3 nodeTableSlot = this.table.buckets[this.index++];
                Node3 node = nodeTableSlot.getNext();
                if (nodeTableSlot != node) {
                    // For a one-node bucket this successor is the sentinel, so the following call
                    // goes back to scanning.
                    this.nextNode = node.getNext();
                    return node;
                }
            }

            throw new NoSuchElementException();
        }
    }

    @Override
    public boolean hasNext() {
        if (this.index > 0 && this.table.buckets[this.index - 1] != this.nextNode) {
            return true;
        } else {
            for (int i = this.index; i < this.table.bucketCount; ++i) {
                Node3 nodeTableSlot = this.table.buckets[i];
                Node3 node = nodeTableSlot.getNext();
                if (nodeTableSlot != node) {
                    return true;
                }
            }

            return false;
        }
    }

    public CacheIterator(EntryTable table) {
        this.table = table;
    }
}
