/*
 * Interface for objects that expose x, y and z coordinates and a slot, with static helpers that
 * read an entity's address and forward focus events.
 */
package unnamed;

import java.awt.event.FocusEvent;

public interface FocusTarget {
   int getSlot(byte check);

   int getY();

   int getZ();

   static String getEntityAddress(Entity entity) {
      return entity.address;
   }

   static void onFocusGained(InputHandler cursor, FocusEvent event) {
      if(cursor == null) {
         cursor.focusGained(event);
      }

   }

   int getX();
}
