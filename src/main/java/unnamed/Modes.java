/*
 * Groups four integer mode constants with a static helper that picks a tile for a pathed entity.
 */
package unnamed;

public class Modes {
   public static final int MODE_THIRTEEN = 13;
   public static final int MODE_TWELVE = 12;
   public static final int MODE_TEN = 10;
   public static final int MODE_ELEVEN = 11;

   public static TileCoordinate selectDefault(PathedWorldEntity entity) {
      if (entity == null) {
         // a null entity throws NullPointerException here
         entity.getWorldView();
      }

      // When the scaled waypoint count is zero, the entity's own position is returned; otherwise
      // the first waypoint's position is returned.
      return -1637372317 * entity.waypointCount == 0 ? entity.position : entity.waypoints[0].position;
   }

   Modes() throws Throwable {
      throw new Error();
   }
}
