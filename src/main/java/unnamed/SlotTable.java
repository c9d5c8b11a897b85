/*
 * Keeps two parallel arrays, ints and shorts, where the same index in each forms one entry; a new
 * table has eight slots. The constructor fills slots from a Sequence and sets every remaining slot
 * to -1. Entry writers store the int before the short at one index, while the replacers swap both
 * array references together. Getters return the live arrays, so writes through them change the
 * table.
 */
package unnamed;

public class SlotTable {
   int[] ints = new int[8];
   short[] shorts = new short[8];
   static int[] scratch;

   /**
    * Writes value and shortValue at index; extra is not used. A bad index is wrapped through
    * ErrorWrapper, but the int slot may already hold the new value by then.
    */
   public static void putEntry(SlotTable table, int index, int value, short shortValue, int extra) {
      if (table == null) {
         // a null table throws NullPointerException here
         table.storeEntry(index, index, shortValue, index);
      } else {
         try {
            table.ints[index] = value;
            table.shorts[index] = shortValue;
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vn.az(" + ')');
         }
      }
   }

   /**
    * If the message has no pending state yet, it is asked to compute one first; the result is
    * whether that state is ON.
    */
   public static boolean checkSelected(ChatMessage2 message) {
      if (ChatState.NONE == message.pendingState) {
         message.updatePendingState(-740717125);
      }

      return message.pendingState == ChatState.ON;
   }

   public int[] getInts(int index) {
      try {
         return ints;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vn.ay(" + ')');
      }
   }

   public short[] getShorts(byte unused) {
      try {
         return shorts;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vn.ah(" + ')');
      }
   }

   /**
    * Installs both arrays as given; nothing checks that they match in length or hold eight slots.
    */
   public static void assignArrays(SlotTable table, int[] newInts, short[] newShorts) {
      if (table == null) {
         // a null table throws NullPointerException here
         table.getIntData();
      }

      table.ints = newInts;
      table.shorts = newShorts;
   }

   public void setAt(int index, int value, short shortValue) {
      ints[index] = value;
      shorts[index] = shortValue;
   }

   public void replaceArrays(int[] newInts, short[] newShorts, int index) {
      try {
         this.ints = newInts;
         this.shorts = newShorts;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vn.ao(" + ')');
      }
   }

   /**
    * Copies as many entries as the sequence's int array holds. If that array is longer than eight,
    * or its short array is shorter, arraycopy throws. Example: three entries fill slots 0 to 2,
    * and slots 3 to 7 become -1.
    */
   public SlotTable(Sequence sequence) {
      int count = 0;
      if (Sequence.hasData(sequence, (byte)53)) {
         count = sequence.getInts(-1580797982).length;
         System.arraycopy(sequence.getInts(-302687039), 0, ints, 0, count);
         System.arraycopy(sequence.getShorts(829641065), 0, shorts, 0, count);
      }

      for (int i = count; i < 8; i++) {
         ints[i] = -1;
         shorts[i] = -1;
      }
   }

   public int[] getIntArray() {
      return ints;
   }

   public short[] getShortArray() {
      return shorts;
   }

   public short[] getShortValues() {
      return shorts;
   }

   public int[] getIntValues() {
      return ints;
   }

   /**
    * Nothing is wrapped here, so a bad index throws ArrayIndexOutOfBoundsException directly.
    */
   public static void setEntry(SlotTable table, int index, int value, short shortValue) {
      table.ints[index] = value;
      table.shorts[index] = shortValue;
   }

   public int[] getIntData() {
      return ints;
   }

   public void setTables(int[] newInts, short[] newShorts) {
      this.ints = newInts;
      this.shorts = newShorts;
   }

   public void replaceTables(int[] newInts, short[] newShorts) {
      this.ints = newInts;
      this.shorts = newShorts;
   }

   public void updateArrays(int[] newInts, short[] newShorts) {
      this.ints = newInts;
      this.shorts = newShorts;
   }

   public void storeEntry(int index, int value, short shortValue, int extra) {
      try {
         ints[index] = value;
         shorts[index] = shortValue;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vn.az(" + ')');
      }
   }
}
