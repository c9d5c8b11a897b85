/*
 * Sorts a key array in place and applies every swap to a parallel value array as well, so each
 * value stays with its key. Each routine is one quicksort step over the inclusive range lo..hi. It
 * moves the middle element to hi as the pivot, sweeps smaller keys to the front, drops the pivot
 * into the slot just after them and sorts both sides. The String/short variants pass the sides to
 * LongEntry.sortByName and the String/int ones to SortUtil.quickSort, while the float and int-pair
 * variants call themselves.
 */
package unnamed;

public class SortUtil2 {
   public static final int VALUE_ONE = 1;

   /**
    * Both arrays must cover lo..hi. When lo >= hi nothing is touched, so an empty or one-element
    * range returns at once.
    */
   public static void sortStringShortsFirst(String[] keys, short[] shorts, int lo, int hi) {
      if (lo < hi) {
         // Parking the middle element at hi keeps the pivot out of the scan and gives an even
         // split on input that is already in order.
         int mid = (hi + lo) / 2;
         // store is the first slot not yet known to belong left of the pivot; each key that
         // qualifies is swapped into it.
         int store = lo;
         String pivot = keys[mid];
         keys[mid] = keys[hi];
         keys[hi] = pivot;
         short pivotShort = shorts[mid];
         shorts[mid] = shorts[hi];
         shorts[hi] = pivotShort;

         for (int scan = lo; scan < hi; scan++) {
            // A null pivot sends every key left, and a null key never moves left of a non-null
            // pivot, so nulls end up after all strings. Otherwise compareTo must be below scan &
            // 1. On even positions only strictly smaller keys move; on odd positions equal keys
            // move too, so a run of equal keys is split across both sides. For pivot "m", a key
            // "m" at scan 3 gives 0 < 1 and moves, while at scan 4 it gives 0 < 0 and stays.
            if (pivot == null || keys[scan] != null && keys[scan].compareTo(pivot) < (scan & 1)) {
               String tmpKey = keys[scan];
               keys[scan] = keys[store];
               keys[store] = tmpKey;
               short tmpShort = shorts[scan];
               shorts[scan] = shorts[store];
               // The post-increment grows the left block only after the swap, so store always sits
               // one past its last key.
               shorts[store++] = tmpShort;
            }
         }

         // Swapping the pivot from hi into store leaves the moved keys below it and the rest above
         // it, and the pivot is then final. Example: {"b","a","c"} over 0..2 takes "a" as pivot
         // and becomes {"b","c","a"}. No key is below "a", so store stays 0, and the swap yields
         // {"a","c","b"}.
         keys[hi] = keys[store];
         keys[store] = pivot;
         shorts[hi] = shorts[store];
         shorts[store] = pivotShort;
         // The sides lo..store-1 and store+1..hi go to LongEntry.sortByName rather than back into
         // this method, so deeper levels follow that routine; store - 1 may be below lo when
         // nothing moved left.
         LongEntry.sortByName(keys, shorts, lo, store - 1, -1584419874);
         LongEntry.sortByName(keys, shorts, store + 1, hi, -657442921);
      }
   }

   /**
    * Same partition, null placement and tie rule as sortStringShortsFirst; only the trailing
    * arguments given to LongEntry.sortByName differ.
    */
   public static void sortStringShortsSecond(String[] keys, short[] shorts, int lo, int hi) {
      if (lo < hi) {
         int mid = (hi + lo) / 2;
         int store = lo;
         String pivot = keys[mid];
         keys[mid] = keys[hi];
         keys[hi] = pivot;
         short pivotShort = shorts[mid];
         shorts[mid] = shorts[hi];
         shorts[hi] = pivotShort;

         for (int scan = lo; scan < hi; scan++) {
            if (pivot == null || keys[scan] != null && keys[scan].compareTo(pivot) < (scan & 1)) {
               String tmpKey = keys[scan];
               keys[scan] = keys[store];
               keys[store] = tmpKey;
               short tmpShort = shorts[scan];
               shorts[scan] = shorts[store];
               shorts[store++] = tmpShort;
            }
         }

         keys[hi] = keys[store];
         keys[store] = pivot;
         shorts[hi] = shorts[store];
         shorts[store] = pivotShort;
         LongEntry.sortByName(keys, shorts, lo, store - 1, -1410627543);
         LongEntry.sortByName(keys, shorts, store + 1, hi, -1563469024);
      }
   }

   /**
    * Another copy of the String/short partition step, recursing through LongEntry.sortByName with
    * its own trailing arguments.
    */
   public static void sortStringShortsThird(String[] keys, short[] shorts, int lo, int hi) {
      if (lo < hi) {
         int mid = (hi + lo) / 2;
         int store = lo;
         String pivot = keys[mid];
         keys[mid] = keys[hi];
         keys[hi] = pivot;
         short pivotShort = shorts[mid];
         shorts[mid] = shorts[hi];
         shorts[hi] = pivotShort;

         for (int scan = lo; scan < hi; scan++) {
            if (pivot == null || keys[scan] != null && keys[scan].compareTo(pivot) < (scan & 1)) {
               String tmpKey = keys[scan];
               keys[scan] = keys[store];
               keys[store] = tmpKey;
               short tmpShort = shorts[scan];
               shorts[scan] = shorts[store];
               shorts[store++] = tmpShort;
            }
         }

         keys[hi] = keys[store];
         keys[store] = pivot;
         shorts[hi] = shorts[store];
         shorts[store] = pivotShort;
         LongEntry.sortByName(keys, shorts, lo, store - 1, -1064846136);
         LongEntry.sortByName(keys, shorts, store + 1, hi, -1836030902);
      }
   }

   SortUtil2() throws Throwable {
      throw new Error();
   }

   /**
    * Same String/short step as sortStringShortsFirst, again handing both sides to
    * LongEntry.sortByName.
    */
   public static void sortStringShortsFourth(String[] keys, short[] shorts, int lo, int hi) {
      if (lo < hi) {
         int mid = (hi + lo) / 2;
         int store = lo;
         String pivot = keys[mid];
         keys[mid] = keys[hi];
         keys[hi] = pivot;
         short pivotShort = shorts[mid];
         shorts[mid] = shorts[hi];
         shorts[hi] = pivotShort;

         for (int scan = lo; scan < hi; scan++) {
            if (pivot == null || keys[scan] != null && keys[scan].compareTo(pivot) < (scan & 1)) {
               String tmpKey = keys[scan];
               keys[scan] = keys[store];
               keys[store] = tmpKey;
               short tmpShort = shorts[scan];
               shorts[scan] = shorts[store];
               shorts[store++] = tmpShort;
            }
         }

         keys[hi] = keys[store];
         keys[store] = pivot;
         shorts[hi] = shorts[store];
         shorts[store] = pivotShort;
         LongEntry.sortByName(keys, shorts, lo, store - 1, -1325238740);
         LongEntry.sortByName(keys, shorts, store + 1, hi, -1383438669);
      }
   }

   /**
    * Same partition as the String/short routines but carrying an int array. Both sides then go to
    * SortUtil.quickSort with one fixed trailing argument.
    */
   static void sortStringInts(String[] keys, int[] values, int lo, int hi) {
      if (lo < hi) {
         int mid = (lo + hi) / 2;
         int store = lo;
         String pivot = keys[mid];
         keys[mid] = keys[hi];
         keys[hi] = pivot;
         int pivotValue = values[mid];
         values[mid] = values[hi];
         values[hi] = pivotValue;

         for (int scan = lo; scan < hi; scan++) {
            if (null == pivot || keys[scan] != null && keys[scan].compareTo(pivot) < (scan & 1)) {
               String tmpKey = keys[scan];
               keys[scan] = keys[store];
               keys[store] = tmpKey;
               int tmpValue = values[scan];
               values[scan] = values[store];
               values[store++] = tmpValue;
            }
         }

         keys[hi] = keys[store];
         keys[store] = pivot;
         values[hi] = values[store];
         values[store] = pivotValue;
         // The pivot at store is excluded from both calls, so each level shrinks the range by at
         // least one slot.
         SortUtil.quickSort(keys, values, lo, store - 1, 307997747);
         SortUtil.quickSort(keys, values, store + 1, hi, 307997747);
      }
   }

   /**
    * Sorts the whole array by passing 0 and keys.length - 1 to SortUtil.quickSort, pairing
    * values[i] with keys[i]; an empty keys array passes hi as -1.
    */
   public static void sortByStringKeys(String[] keys, int[] values) {
      SortUtil.quickSort(keys, values, 0, keys.length - 1, 307997747);
   }

   /**
    * Body identical to sortByStringKeys.
    */
   public static void sortByStringKeysCopy(String[] keys, int[] values) {
      SortUtil.quickSort(keys, values, 0, keys.length - 1, 307997747);
   }

   /**
    * Body identical to sortByStringKeys.
    */
   public static void sortByStringKeysBoth(String[] keys, int[] values) {
      SortUtil.quickSort(keys, values, 0, keys.length - 1, 307997747);
   }

   /**
    * String/int partition identical to sortStringInts, also recursing through SortUtil.quickSort.
    */
   static void sortStringIntsAlt(String[] keys, int[] values, int lo, int hi) {
      if (lo < hi) {
         int mid = (lo + hi) / 2;
         int store = lo;
         String pivot = keys[mid];
         keys[mid] = keys[hi];
         keys[hi] = pivot;
         int pivotValue = values[mid];
         values[mid] = values[hi];
         values[hi] = pivotValue;

         for (int scan = lo; scan < hi; scan++) {
            if (null == pivot || keys[scan] != null && keys[scan].compareTo(pivot) < (scan & 1)) {
               String tmpKey = keys[scan];
               keys[scan] = keys[store];
               keys[store] = tmpKey;
               int tmpValue = values[scan];
               values[scan] = values[store];
               values[store++] = tmpValue;
            }
         }

         keys[hi] = keys[store];
         keys[store] = pivot;
         values[hi] = values[store];
         values[store] = pivotValue;
         SortUtil.quickSort(keys, values, lo, store - 1, 307997747);
         SortUtil.quickSort(keys, values, store + 1, hi, 307997747);
      }
   }

   /**
    * Another copy of the sortStringInts step with the same SortUtil.quickSort recursion.
    */
   static void sortStringIntsAltTwo(String[] keys, int[] values, int lo, int hi) {
      if (lo < hi) {
         int mid = (lo + hi) / 2;
         int store = lo;
         String pivot = keys[mid];
         keys[mid] = keys[hi];
         keys[hi] = pivot;
         int pivotValue = values[mid];
         values[mid] = values[hi];
         values[hi] = pivotValue;

         for (int scan = lo; scan < hi; scan++) {
            if (null == pivot || keys[scan] != null && keys[scan].compareTo(pivot) < (scan & 1)) {
               String tmpKey = keys[scan];
               keys[scan] = keys[store];
               keys[store] = tmpKey;
               int tmpValue = values[scan];
               values[scan] = values[store];
               values[store++] = tmpValue;
            }
         }

         keys[hi] = keys[store];
         keys[store] = pivot;
         values[hi] = values[store];
         values[store] = pivotValue;
         SortUtil.quickSort(keys, values, lo, store - 1, 307997747);
         SortUtil.quickSort(keys, values, store + 1, hi, 307997747);
      }
   }

   /**
    * Float keys with int values, recursing into itself. Only strictly smaller keys move left, so
    * all keys equal to the pivot gather on its right, unlike the alternating tie rule of the
    * String and int routines.
    */
   static void sortFloatInts(float[] keys, int[] values, int lo, int hi) {
      if (lo < hi) {
         int mid = (lo + hi) / 2;
         int store = lo;
         float pivot = keys[mid];
         keys[mid] = keys[hi];
         keys[hi] = pivot;
         int pivotValue = values[mid];
         values[mid] = values[hi];
         values[hi] = pivotValue;

         for (int scan = lo; scan < hi; scan++) {
            // A NaN key is never less than anything and so stays right of the pivot. A NaN pivot
            // moves nothing, so it lands at lo and the whole rest of the range is sorted as its
            // right side. -0.0f and 0.0f are not less than each other, so their relative order is
            // not fixed.
            if (keys[scan] < pivot) {
               float tmpKey = keys[scan];
               keys[scan] = keys[store];
               keys[store] = tmpKey;
               int tmpValue = values[scan];
               values[scan] = values[store];
               values[store++] = tmpValue;
            }
         }

         keys[hi] = keys[store];
         keys[store] = pivot;
         values[hi] = values[store];
         values[store] = pivotValue;
         sortFloatInts(keys, values, lo, store - 1);
         sortFloatInts(keys, values, store + 1, hi);
      }
   }

   /**
    * Sorts all of keys with values carried along; an empty or one-element array gives lo >= hi and
    * returns unchanged.
    */
   public static void sortFloatIndices(float[] keys, int[] values) {
      sortFloatInts(keys, values, 0, keys.length - 1);
   }

   /**
    * Sorts by the first int array while carrying the second, which is moved but never compared.
    */
   public static void sortIntPairsFirst(int[] keys, int[] keys2, int lo, int hi) {
      if (lo < hi) {
         int mid = (lo + hi) / 2;
         int store = lo;
         int pivot = keys[mid];
         keys[mid] = keys[hi];
         keys[hi] = pivot;
         int pivotValue = keys2[mid];
         keys2[mid] = keys2[hi];
         keys2[hi] = pivotValue;
         // pivot + 1 would wrap from Integer.MAX_VALUE to Integer.MIN_VALUE, and then no key could
         // move left. mask 0 keeps the bound at the pivot itself for that one value.
         int mask = pivot == Integer.MAX_VALUE ? 0 : 1;

         for (int scan = lo; scan < hi; scan++) {
            // Same alternating tie rule as the string routines. With pivot 5, an even scan needs a
            // key below 5 and an odd scan a key below 6, so a 5 at an odd position moves left.
            if (keys[scan] < pivot + (scan & mask)) {
               int tmpKey = keys[scan];
               keys[scan] = keys[store];
               keys[store] = tmpKey;
               int tmpValue = keys2[scan];
               keys2[scan] = keys2[store];
               keys2[store++] = tmpValue;
            }
         }

         keys[hi] = keys[store];
         keys[store] = pivot;
         keys2[hi] = keys2[store];
         keys2[store] = pivotValue;
         sortIntPairsFirst(keys, keys2, lo, store - 1);
         // The right side starts at 1 + store because the pivot already sits in its final slot.
         sortIntPairsFirst(keys, keys2, 1 + store, hi);
      }
   }

   /**
    * Identical int-pair step to sortIntPairsFirst, including the overflow guard on the pivot
    * bound.
    */
   public static void sortIntPairsSecond(int[] keys, int[] keys2, int lo, int hi) {
      if (lo < hi) {
         int mid = (lo + hi) / 2;
         int store = lo;
         int pivot = keys[mid];
         keys[mid] = keys[hi];
         keys[hi] = pivot;
         int pivotValue = keys2[mid];
         keys2[mid] = keys2[hi];
         keys2[hi] = pivotValue;
         int mask = pivot == Integer.MAX_VALUE ? 0 : 1;

         for (int scan = lo; scan < hi; scan++) {
            if (keys[scan] < pivot + (scan & mask)) {
               int tmpKey = keys[scan];
               keys[scan] = keys[store];
               keys[store] = tmpKey;
               int tmpValue = keys2[scan];
               keys2[scan] = keys2[store];
               keys2[store++] = tmpValue;
            }
         }

         keys[hi] = keys[store];
         keys[store] = pivot;
         keys2[hi] = keys2[store];
         keys2[store] = pivotValue;
         sortIntPairsSecond(keys, keys2, lo, store - 1);
         sortIntPairsSecond(keys, keys2, 1 + store, hi);
      }
   }

   /**
    * Identical int-pair step to sortIntPairsFirst, recursing into itself.
    */
   public static void sortIntPairsThird(int[] keys, int[] keys2, int lo, int hi) {
      if (lo < hi) {
         int mid = (lo + hi) / 2;
         int store = lo;
         int pivot = keys[mid];
         keys[mid] = keys[hi];
         keys[hi] = pivot;
         int pivotValue = keys2[mid];
         keys2[mid] = keys2[hi];
         keys2[hi] = pivotValue;
         int mask = pivot == Integer.MAX_VALUE ? 0 : 1;

         for (int scan = lo; scan < hi; scan++) {
            if (keys[scan] < pivot + (scan & mask)) {
               int tmpKey = keys[scan];
               keys[scan] = keys[store];
               keys[store] = tmpKey;
               int tmpValue = keys2[scan];
               keys2[scan] = keys2[store];
               keys2[store++] = tmpValue;
            }
         }

         keys[hi] = keys[store];
         keys[store] = pivot;
         keys2[hi] = keys2[store];
         keys2[store] = pivotValue;
         sortIntPairsThird(keys, keys2, lo, store - 1);
         sortIntPairsThird(keys, keys2, 1 + store, hi);
      }
   }

   /**
    * String/int step identical to sortStringInts, with both sides sent to SortUtil.quickSort.
    */
   static void sortStringIntsRange(String[] keys, int[] values, int lo, int hi) {
      if (lo < hi) {
         int mid = (lo + hi) / 2;
         int store = lo;
         String pivot = keys[mid];
         keys[mid] = keys[hi];
         keys[hi] = pivot;
         int pivotValue = values[mid];
         values[mid] = values[hi];
         values[hi] = pivotValue;

         for (int scan = lo; scan < hi; scan++) {
            if (null == pivot || keys[scan] != null && keys[scan].compareTo(pivot) < (scan & 1)) {
               String tmpKey = keys[scan];
               keys[scan] = keys[store];
               keys[store] = tmpKey;
               int tmpValue = values[scan];
               values[scan] = values[store];
               values[store++] = tmpValue;
            }
         }

         keys[hi] = keys[store];
         keys[store] = pivot;
         values[hi] = values[store];
         values[store] = pivotValue;
         SortUtil.quickSort(keys, values, lo, store - 1, 307997747);
         SortUtil.quickSort(keys, values, store + 1, hi, 307997747);
      }
   }

   /**
    * Same String/short step as sortStringShortsFirst, with its own trailing arguments to
    * LongEntry.sortByName.
    */
   public static void sortStringShortsFifth(String[] keys, short[] shorts, int lo, int hi) {
      if (lo < hi) {
         int mid = (hi + lo) / 2;
         int store = lo;
         String pivot = keys[mid];
         keys[mid] = keys[hi];
         keys[hi] = pivot;
         short pivotShort = shorts[mid];
         shorts[mid] = shorts[hi];
         shorts[hi] = pivotShort;

         for (int scan = lo; scan < hi; scan++) {
            if (pivot == null || keys[scan] != null && keys[scan].compareTo(pivot) < (scan & 1)) {
               String tmpKey = keys[scan];
               keys[scan] = keys[store];
               keys[store] = tmpKey;
               short tmpShort = shorts[scan];
               shorts[scan] = shorts[store];
               shorts[store++] = tmpShort;
            }
         }

         keys[hi] = keys[store];
         keys[store] = pivot;
         shorts[hi] = shorts[store];
         shorts[store] = pivotShort;
         LongEntry.sortByName(keys, shorts, lo, store - 1, -882179251);
         LongEntry.sortByName(keys, shorts, store + 1, hi, -1331545451);
      }
   }

   /**
    * Float/int step identical to sortFloatInts, including its handling of equal and NaN keys.
    */
   static void sortFloatIntsRange(float[] keys, int[] values, int lo, int hi) {
      if (lo < hi) {
         int mid = (lo + hi) / 2;
         int store = lo;
         float pivot = keys[mid];
         keys[mid] = keys[hi];
         keys[hi] = pivot;
         int pivotValue = values[mid];
         values[mid] = values[hi];
         values[hi] = pivotValue;

         for (int scan = lo; scan < hi; scan++) {
            if (keys[scan] < pivot) {
               float tmpKey = keys[scan];
               keys[scan] = keys[store];
               keys[store] = tmpKey;
               int tmpValue = values[scan];
               values[scan] = values[store];
               values[store++] = tmpValue;
            }
         }

         keys[hi] = keys[store];
         keys[store] = pivot;
         values[hi] = values[store];
         values[store] = pivotValue;
         sortFloatIntsRange(keys, values, lo, store - 1);
         sortFloatIntsRange(keys, values, store + 1, hi);
      }
   }

   /**
    * Float/int step identical to sortFloatInts, recursing into itself.
    */
   static void sortFloatIntsRangeTwo(float[] keys, int[] values, int lo, int hi) {
      if (lo < hi) {
         int mid = (lo + hi) / 2;
         int store = lo;
         float pivot = keys[mid];
         keys[mid] = keys[hi];
         keys[hi] = pivot;
         int pivotValue = values[mid];
         values[mid] = values[hi];
         values[hi] = pivotValue;

         for (int scan = lo; scan < hi; scan++) {
            if (keys[scan] < pivot) {
               float tmpKey = keys[scan];
               keys[scan] = keys[store];
               keys[store] = tmpKey;
               int tmpValue = values[scan];
               values[scan] = values[store];
               values[store++] = tmpValue;
            }
         }

         keys[hi] = keys[store];
         keys[store] = pivot;
         values[hi] = values[store];
         values[store] = pivotValue;
         sortFloatIntsRangeTwo(keys, values, lo, store - 1);
         sortFloatIntsRangeTwo(keys, values, store + 1, hi);
      }
   }
}
