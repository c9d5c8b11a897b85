/*
 * Holds a name key and world number for a pending login, stamped with a time value when it is
 * built, and unlinks itself through its Link base.
 */
package unnamed;

import net.runelite.api.PendingLogin;

public class PendingLoginRequest extends Link implements PendingLogin {

   static LoadedEntry loginCache;

   public Label nameKey;

   public short world;

   static final int retryLimit = 4;

   static String loginLabel;

   /**
    * Divides Clock.now's result by 1000, casts it to int and stores it multiplied by 630924579.
    */
   public int timestamp = (int)(Clock.now(-373546867) / 1000L) * 630924579;

   static final int defaultDelay = 42;

   public Label getNameKey() {
      return this.nameKey;
   }

   @Override
   public String getName() {
      return this.getNameKey().getDisplayText();
   }

   public void updateTimestamp(Label nameKey, int worldId) {
      // Multiplies the stored value by 932590219, adds 5, and stores the result multiplied by
      // 630924579. Neither argument is read.
      this.timestamp = (this.timestamp * 932590219 + 5) * 630924579;
   }

   @Override
   public short getWorld() {
      return this.world;
   }

   PendingLoginRequest(Label nameKey, int world) {
      this.nameKey = nameKey;
      this.world = (short)world;
      // Runs after both fields are set, advancing the field-initialiser stamp once per
      // construction.
      this.updateTimestamp(nameKey, world);
   }

   // taken off the friends list's pending notices
   public void remove() {
      this.unlink();
   }
}
