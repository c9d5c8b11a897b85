/*
 * Abstract base for named tokens tied to an EntityInit. Subclasses supply depth, width, height and
 * value; the base returns -1 for offset and count, null for alt text, title, label and tooltip,
 * and the stored name from both getText and getName. Static helpers read an array pool's scaled
 * priority, return a song task's parent, and blend a viewport's source array with a second array
 * into its output.
 */
package unnamed;

public abstract class TokenBase {
   static final int KIND_LINK = 1;
   final EntityInit outer;
   String name;
   public static int counter;
   static final int MAX_LEVEL = 100;
   static final int MAX_ANGLE = 360;
   public static final int KIND_NONE = 0;

   public static void validate(Definition definition) {
      if(null == definition) {
         definition.postDecode(0);
      }

   }

   public abstract int getDepth();

   public String getText(byte check) {
      try {
         return this.name;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ir.au(" + ')');
      }
   }

   TokenBase(EntityInit outer, String name) {
      this.outer = outer;
      this.name = name;
   }

   public abstract int getHeight();

   public abstract int getValue(int check);

   public String getAltText(short check) {
      try {
         return null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ir.ae(" + ')');
      }
   }

   public String getTitle() {
      return null;
   }

   public abstract int getWidth();

   public static int getPriority(ArrayPool pool) {
      return -556958301 * pool.config.priority;
   }

   public int getOffset(int check) {
      try {
         return -1;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ir.ah(" + ')');
      }
   }

   /**
    * colorA picks the branch per call, not per element.
    */
   public static void blendArrays(Viewport viewport, int colorA, int[] arrayB) {
      if(viewport == null) {
         viewport.blendWith(colorA, arrayB);
      } else {
         // above 768 and up to 256 the arrays are mixed, in between arrayB is copied as is
         int amount = viewport.output.length;

         for(int i = 0; i < amount; ++i) {
            // For example, colorA 900 passes weight 1024 - 900 = 124 with source first, and colorA
            // 100 passes weight 256 - 100 = 156 with arrayB first. Exactly 768 takes the copy
            // branch and exactly 256 takes the last branch.
            if(colorA > 768) {
               viewport.output[i] = viewport.mix(viewport.source[i], arrayB[i], 1024 - colorA, -2119641798);
            } else if(colorA > 256) {
               viewport.output[i] = arrayB[i];
            } else {
               viewport.output[i] = viewport.mix(arrayB[i], viewport.source[i], 256 - colorA, -2072578800);
            }
         }

      }
   }

   public static SongTask getParentNode(SongTask node) {
      return node.parent;
   }

   /**
    * Returns -1 by default; IntToken overrides it to report its stored value.
    */
   public int getCount() {
      return -1;
   }

   public String getLabel() {
      return null;
   }

   public String getTooltip() {
      return null;
   }

   public String getName() {
      return this.name;
   }
}
