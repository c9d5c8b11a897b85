/*
 * Applies the stored draw distance preference to the current Client2 frame when one exists, and
 * keeps a 64-entry LruCache of frames; a RuntimeException is rethrown wrapped with a tag.
 */
package unnamed;

import java.util.List;

public class FrameManager extends BaseDefinition {
   static List pendingList;
   public static LruCache frameCache = new LruCache(64);
   static final int STATE_IDLE = 1;
   static final int ROW_COUNT = 12;

   static void processFrame(int check) {
      try {
         if(Client2.current != null) {
            if(check != 737624929) {
               throw new IllegalStateException();
            }

            Client2.current.frame.apply(GameContext.preferences.getDrawDistance(727368461));
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "iw.gd(" + ')');
      }
   }

   /**
    * The constructor always throws, so the class is only used through its static members.
    */
   FrameManager() throws Throwable {
      throw new Error();
   }
}
