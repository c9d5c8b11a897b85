/*
 * Holds two lists, a count, a version and a dirty flag; a new instance starts with both lists
 * empty, both numbers at zero and the flag false.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class PendingBuffer {
    public List items;
    public List pending;
    public int count;
    public int version;
    public boolean dirty;

    public PendingBuffer() {
        this.items = new ArrayList();
        this.count = 0;
        this.pending = new ArrayList();
        this.version = 0;
        this.dirty = false;
    }
}
