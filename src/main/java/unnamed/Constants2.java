/*
 * Holds fixed sizes for planes, tile grids, buffers, blocks and map dimensions, plus three values
 * that are computed when the class loads. The static block derives BUFFER_BYTES_A, BUFFER_BYTES_B
 * and DERIVED_SIZE through Location's shift helpers and stores each one multiplied by a constant.
 */
package unnamed;

public class Constants2 {

   public static final int PLANE_COUNT = 6;
   public static final int TILE_GRID_SIZE_A = 13;
   public static final int TILE_GRID_SIZE_B = 13;
   public static final int LAYER_COUNT = 4;
   static final int SMALL_BUFFER_SIZE = 100;
   static final int HUGE_BUFFER_SIZE = 200;
   static final int FLAG_ONE = 1;
   public static final int BLOCK_SIZE = 64;
   static final int BORDER_SIZE = 8;
   static final int BORDER_WIDTH = 8;
   static final int QUEUE_CAPACITY = 100;
   static final int FLAG_TWO = 1;
   public static final int CELL_SIZE = 64;
   public static final int MAP_SIZE_A = 104;
   public static final int MAP_SIZE_B = 104;
   public static final int TILE_UNITS = 128;
   /**
    * Holds 256 << 3 = 2048 in scaled form; the static block multiplies it by a second constant
    * before passing it to chunkToTile.
    */
   static final int BUFFER_BYTES_A = Location.scaleUp8(256, 36970397) * -1989261455;
   static final int BUFFER_BYTES_B = Location.scaleUp8(256, -118208998) * -1193187671;
   static final int DERIVED_SIZE;

   static {
      Location.chunkToTile(BUFFER_BYTES_A * -1480091247, (byte) 4);
      Location.chunkToTile(BUFFER_BYTES_B * -214655591, (byte) 4);
      Location.scaleUp8(100, 1371212656);
      Location.scaleUp8(200, -793929816);
      Location.scaleUp8(1, 1549849576);
      Location.scaleUp8(1, 1114547338);
      // scaleUp64 gives 100 << 6 = 6400, which is stored scaled.
      DERIVED_SIZE = Location.scaleUp64(100, -1803954006) * 220161697;
      Location.chunkOfIndex(DERIVED_SIZE * 2022571361, 897125856);
      Location.scaleUp8(1, -1678949022);
      Location.scaleUp8(1, -2008353109);
   }

   /**
    * Always throws, so no instance can be created.
    */
   Constants2() throws Throwable {
      throw new Error();
   }
}
