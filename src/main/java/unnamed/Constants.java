/*
 * Static helpers: one stores a handler on a BitBuffer, one reads a single slot from a TextBuffer,
 * and one sets the client layer, wrapping any RuntimeException with a tag.
 */
package unnamed;

public class Constants {
   public static final int SLOT_COUNT = 14;
   public static final int SLOT_A = 5;
   public static final int SLOT_B = 0;

   /**
    * The constructor always throws, so this class is never instantiated.
    */
   Constants() throws Throwable {
      throw new Error();
   }

   public static void setHandler(BitBuffer buffer, Buffer3 handler) {
      if(buffer == null) {
         buffer.markPosition();
      }

      buffer.cipher = handler;
   }

   public static int readSlot(TextBuffer buffer, int index) {
      if(buffer == null) {
         buffer.relayoutAll();
      }

      // The range from index to index + 1 covers exactly one element; for example, index 3 gives
      // the range 3 to 4.
      return buffer.removeRange(index, index + 1, 921803412);
   }

   static void setClientLayer(int layer, byte check) {
      try {
         client.layer = layer * -521912969;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "iy.ol(" + ')');
      }
   }
}
