/*
 * Declares callbacks that each receive a PacketBuffer2, one of them also an opcode, and adds two
 * static helpers that act on a Menu2 and on a VarcStore.
 */
package unnamed;

public interface EventHandler {
   void onAdded(PacketBuffer2 buffer);

   void onChanged(PacketBuffer2 buffer, int opcode);

   static void clearSlots(Menu2 menu) {
      if (menu == null) {
         // a null menu throws NullPointerException here
         menu.refresh(0);
      }

      menu.selectedIndex = -418441275;

      // The loop closes each sub-menu slot below the scaled count through Menu2.close and skips
      // slots that hold null.
      for (int i = 0; i < -851609407 * menu.count; i++) {
         if (menu.subMenus[i] != null) {
            Menu2.close(menu.subMenus[i], (byte) 0);
         }
      }
   }

   void onRemoved(PacketBuffer2 buffer);

   static boolean isReady(VarcStore store) {
      if (store == null) {
         // a null store throws NullPointerException here
         store.save();
      }

      return store.dirty;
   }

   void onUpdated(PacketBuffer2 buffer);

   void onClosed(PacketBuffer2 buffer);
}
