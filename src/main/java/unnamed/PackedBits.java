/*
 * Static helpers that split packed int values into bit fields and set a Rect's width and height,
 * each multiplied by a constant. The class holds no state beyond constant masks and cannot be
 * instantiated.
 */
package unnamed;

public class PackedBits {
   static final int byteMask = (int) (java.lang.Math.pow(2.0, 8.0) - 1.0) * 1834768301;

   static final int bitsPerByte = 8;

   static final int lowMask = (int) (java.lang.Math.pow(2.0, 4.0) - 1.0) * -1839002845;

   static final int shiftBits = 4;

   PackedBits() throws Throwable {
      throw new Error();
   }

   public static void setPosition(Rect rect, int width, int height) {
      // Deliberately dereferences null so a null rect fails here.
      if (null == rect) {
         rect.getDescription();
      }

      rect.width = width * 121140979;
      rect.height = height * 2031542485;
   }

   public static int getUpperBits(int value) {
      // Keeps only the bits above the low twelve; for example, 0x12345 gives 0x12.
      return value >>> 12;
   }

   public static int getLowIndex(int value) {
      // Subtracts one after masking, so a value of 0 gives -1.
      return (value & 287079563 * lowMask) - 1;
   }

   public static int getMidNibble(int value) {
      return value >>> 4 & 1627333669 * byteMask;
   }

   public static int getMidNibbleB(int value) {
      return value >>> 4 & 1627333669 * byteMask;
   }

   public static int getMidNibbleC(int value) {
      return value >>> 4 & 1627333669 * byteMask;
   }

   public static int getLowIndexB(int value) {
      return (value & 287079563 * lowMask) - 1;
   }

   public static int getLowIndexC(int value) {
      return (value & 287079563 * lowMask) - 1;
   }
}
