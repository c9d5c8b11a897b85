package unnamed;

import java.util.List;

public class FrameManager extends BaseNode {
   static List pendingList;
   public static Cache2 frameCache = new Cache2(64);
   static final int STATE_IDLE = 1;
   static final int ROW_COUNT = 12;

   /**
    * Applies the current settings value to the active client's frame. With no active client it
    * does nothing; otherwise check must be 737624929.
    */
   static void processFrame(int check) {
      try {
         if(Client2.current != null) {
            if(check != 737624929) {
               throw new IllegalStateException();
            }

            Client2.current.frame.apply(ClientSettings.instance.getValue(727368461));
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "iw.gd(" + ')');
      }
   }

   /**
    * Static holder only; constructing it throws.
    */
   FrameManager() throws Throwable {
      throw new Error();
   }
}
