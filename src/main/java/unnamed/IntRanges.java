/*
 * Holds a set of indexed integer ranges, each running from starts[i] through starts[i] +
 * lengths[i], plus an origin and size kept in encoded form. The several contains methods all test
 * whether a value falls in the range at a given index, and return false for an index outside the
 * starts array. getOrigin and width decode the same stored origin, and getSize and height decode
 * the same stored size.
 */
package unnamed;

public class IntRanges extends BaseDefinition {

   /**
    * The extent of each range past its start; it needs at least as many entries as starts, because
    * only starts bounds the index.
    */
   public final int[] lengths;
   public final int size;
   public final int origin;
   public final int[] starts;
   public static final int CAPACITY = 20;
   public static final String RETRY_MESSAGE = "Please try again later. If the problem ";
   static SpriteImage sink;

   static final int LIMIT = 39;

    /**
     * Checks the index against starts only, then accepts the value when start <= value <= start +
     * lengths[index], with both ends inclusive; with start 10 and length 5, values 10 through 15
     * pass and 16 fails.
     */
    public static boolean containsInRange(IntRanges ranges, int value, int index) {
        if (ranges == null) {
            ranges.getSize();
        }

        if (index < 0 || index >= ranges.starts.length) {
            return false;
        }

        int start = ranges.starts[index];
        return value >= start && value <= start + ranges.lengths[index];
    }

    public int[] getLengths() {
        return this.lengths;
    }

    public int getSize() {
        return this.size * -1656732957;
    }

   /**
    * Keeps the caller's arrays by reference without copying them, so later edits to either array
    * change what the contains methods report; origin and size are stored multiplied by fixed
    * constants, and their getters decode them.
    */
   IntRanges(int origin, int size, int[] lengths, int[] sources, int length) {
      this.origin = 1740492963 * origin;
      this.size = -973270325 * size;
      this.lengths = lengths;
      this.starts = sources;
   }

    /**
     * Copies startTile into the entity's own position and into its first waypoint's position, then
     * zeroes the waypoint count; waypoints[0] must already exist.
     */
    public static void flush(PathedWorldEntity pathedWorldEntity, TileCoordinate startTile) {
        TileCoordinate.copyFrom(pathedWorldEntity.position, startTile, -33689973);
        TileCoordinate.copyFrom(pathedWorldEntity.waypoints[0].position, startTile, -33689973);
        pathedWorldEntity.waypointCount = 0;
    }

    /**
     * Runs the same inclusive test, but a z of 1 throws IllegalStateException as soon as the index
     * is non-negative, and any RuntimeException is passed to ErrorWrapper.wrap and rethrown.
     */
    public boolean containsChecked(int value, int index, byte z) {
        try {
            if (index >= 0) {
                if (z == 1) throw new IllegalStateException();
                if (index < this.starts.length) {
                    if (z == 1) throw new IllegalStateException();
                    int start = this.starts[index];

                    if (value >= start) {
                        if (z == 1) throw new IllegalStateException();
                        if (value <= start + this.lengths[index]) {
                            if (z == 1) throw new IllegalStateException();
                            return true;
                        }
                    }
                }
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("nf.ay(").append(')').toString());
        }
    }


    public boolean containsRange(int value, int index) {
       if (index >= 0 && index < this.starts.length) {
          int start = this.starts[index];
          return value >= start && value <= start + this.lengths[index];
       } else {
          return false;
       }
    }

   public int getOrigin() {
      return this.origin * 1573085963;
   }

    public boolean contains(int value, int index) {
        // Passing 63 as z means the IllegalStateException branch is never taken here.
        return containsChecked(value, index, (byte) 63);
    }

    public boolean containsIndex(int value, int index) {
        if (index < 0 || index >= this.starts.length) {
            return false;
        }

        int start = this.starts[index];
        return value >= start && value <= start + this.lengths[index];
    }

   public int[] getStarts() {
      return this.starts;
   }

    public boolean containsAlt(int value, int index) {
        if (index < 0 || index >= this.starts.length) {
            return false;
        }

        int start = this.starts[index];
        return value >= start && value <= start + this.lengths[index];
    }

   // the mask's size and rows as the minimap draw reads them (WorldMapElement.drawMinimapIcon)
   int width() {
      return this.origin * 1573085963;
   }

   int height() {
      return this.size * -1656732957;
   }

   int[] maskStarts() {
      return this.starts;
   }

   int[] maskWidths() {
      return this.lengths;
   }
}
