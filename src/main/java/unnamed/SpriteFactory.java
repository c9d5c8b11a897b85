/*
 * Static helpers for client state. allReady walks client.pendingTasks from a stored cursor, and
 * loadModels turns a named group and file in an Archive into loaded entries. The rest are small
 * readers and setters over other objects.
 */
package unnamed;

public class SpriteFactory {
   public static final int MAX_ENTRIES = 256;
   static final String CHARACTER_ID_KEY = "JX_CHARACTER_ID";
   public static final int ICON_SIZE = 54;
   public static final int PADDING = 12;
   static long lastUpdate;

   /**
    * Like other counters in this code, the field is read through a fixed multiplier.
    */
   public static int getSize(TextEditor component) {
      return component.scrollX * -170108995;
   }

   public static int getCount(int i) {
      try {
         return -1009263401 * Counter.value;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "mw.ay(" + ')');
      }
   }

   /**
    * A null task list counts as ready. The cursor client.taskIndex keeps its value between calls,
    * so tasks already found complete are not checked again. At the first incomplete task the
    * method returns false and leaves the cursor on it.
    */
   static boolean allReady(int j) {
      try {
         if (null != client.pendingTasks) {
            if (j >= 1335694537) {
               throw new IllegalStateException();
            }

            if (1988557135 * client.taskIndex < client.pendingTasks.size()) {
               while(1988557135 * client.taskIndex < client.pendingTasks.size()) {
                  if (j >= 1335694537) {
                     throw new IllegalStateException();
                  }

                  if (!client.pendingTasks.get(1988557135 * client.taskIndex).isComplete(-1114413689)) {
                     if (j >= 1335694537) {
                        throw new IllegalStateException();
                     }

                     return false;
                  }

                  client.taskIndex += 1308655023;
               }

               return true;
            }

            if (j >= 1335694537) {
               throw new IllegalStateException();
            }
         }

         return true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "mw.gl(" + ')');
      }
   }

   public static void setPosition(Vector3 position, int x, int y, int z) {
      if (position == null) {
         position.setXYZ(x, x, x);
      } else {
         // The three coordinates are written straight into the fields.
         position.x = x;
         position.y = y;
         position.z = z;
      }

   }

   SpriteFactory() throws Throwable {
      throw new Error();
   }

   /**
    * Returns null when the archive lacks the name and category pair and j is below the threshold.
    * Otherwise the group id comes from the name and the file id from that group and the category.
    * Both are handed to ModelLoader2.loadSprites.
    */
   public static LoadedEntry[] loadModels(Archive archive, String name, String category, int j) {
      try {
         if (!archive.hasFile(name, category, (short)-31671)) {
            if (j >= -1073977614) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            int index = archive.getGroupId(name, (byte)-56);
            return ModelLoader2.loadSprites(archive, index, Archive.getFileId(archive, index, category, (byte)90));
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "mw.ao(" + ')');
      }
   }
}
