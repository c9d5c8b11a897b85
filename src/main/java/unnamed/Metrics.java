/*
 * Declares numeric size and position getters, some taking a guard argument, with defaults that
 * call those with fixed guard values and map x and y onto getLimit and getPadding. applyFlag
 * writes a muted flag into a PreferencesStore, then calls submitPreferences.
 */
package unnamed;

public interface Metrics {

   int getLimit();

   int getIndex(int guard);

   int getWidth();

   int getDepth();

   int getPadding();

   float getRatio();

   int getCount(byte guard);

   float getScale();

   int getOffset(int guard);

   int getBase();

   int getMargin();

   int getStride();

   int getCapacity();

   /**
    * The fixed guard values let callers use these getters without supplying a guard.
    */
   default int getIndexDefault() {
      return this.getIndex(392218032);
   }

   default int getDefaultCount() {
      return this.getCount((byte)105);
   }

   default int getOffsetDefault() {
      return this.getOffset(251050381);
   }

   static void applyFlag(PreferencesStore store, boolean muted) {
      if (store == null) {
         store.getUsernameText();
      }

      store.muted = muted;
      ActiveProjectile.submitPreferences(2021438844);
   }

   // the position as the minimap draw reads it (WorldMapElement.drawMinimapIcon):
   // getLimit and getPadding are the raw x and y (PathedWorldEntity)
   default int getX() {
      return this.getLimit();
   }

   default int getY() {
      return this.getPadding();
   }
}
