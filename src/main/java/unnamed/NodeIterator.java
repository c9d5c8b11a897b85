/*
 * Iterates over a LinkedQueue's ring, starting at the node after its sentinel and stopping when it
 * gets back to the sentinel, handing out Node3 items in order.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

class NodeIterator implements Iterator {
   public Node3 current;
   public final LinkedQueue list;

   /**
    * Unlinks the node just before current, which is the one the last next call returned; before
    * any next call that node is the sentinel, so it throws.
    */
   public void remove() {
      Node3 previous = this.current.getPrevious();
      if(previous == this.list.sentinel()) {
         throw new IllegalStateException();
      } else {
         previous.unlink();
      }
   }

   public static String nameOf(PreferencesStore settings) {
      return null == settings?settings.getUsernameAlt():settings.rememberedUsername;
   }

   public boolean hasNext() {
      return this.current != this.list.sentinel();
   }

   public NodeIterator(LinkedQueue queue) {
      this.list = queue;
      this.current = this.list.sentinel().getNext();
   }

   public Node3 next() {
      if(this.current == this.list.sentinel()) {
         throw new NoSuchElementException();
      } else {
         Node3 node = this.current;
         this.current = this.current.getNext();
         return node;
      }
   }
}
