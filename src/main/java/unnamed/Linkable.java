/*
 * Linked node that carries an int key, a slot, a payload and a next link, with volatile refCount
 * and cachedValue fields; refCount starts at zero.
 */
package unnamed;

public class Linkable {
   public int key;
   int slot;
   Object payload;
   Linkable next;
   public volatile int refCount;
   public volatile Object cachedValue;
   public static final int MODE_READ = 1;
   public static final int MODE_WRITE = 2;

   Linkable() {
      this.refCount = 0;
   }

   public static boolean isQueued(TextBuffer buffer) {
      // maxLines is stored scaled, so the check is applied to the product, not to the raw field.
      return buffer.maxLines * -753724057 > 1;
   }
}
