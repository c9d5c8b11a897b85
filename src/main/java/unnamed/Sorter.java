package unnamed;

import java.util.Comparator;

/**
 * Abstract base for sorters, where subclasses supply reset, mode, index, lookup, flush and update
 * operations; computeIndexWithSeed forwards to computeIndex with a fixed check value. Static
 * helpers return the eight SortKey constants in order, search the client's id list, attach a
 * comparator to a NameableSet and set the client's active dialog.
 */
public abstract class Sorter {
   public static final int PRIORITY_HIGH = 18;
   static final int PRIORITY_MID = 7;
   static final int PRIORITY_NONE = 0;

   public abstract void reset();

   public abstract void setMode(int mode);

   public abstract int computeIndex(int index, int seed, int check);

   static SortKey[] getSortKeys(int check) {
      try {
         // A new array is built on each call, so callers may reorder it without affecting other
         // callers.
         return new SortKey[]{SortKey.FIRST, SortKey.SECOND, SortKey.THIRD, SortKey.FOURTH, SortKey.FIFTH, SortKey.SIXTH, SortKey.SEVENTH, SortKey.EIGHTH};
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "it.ay(" + ')');
      }
   }

   /**
    * Scans the first clientIdCount entries, a count stored scaled. A match returns true only when
    * token equals the expected value, otherwise it throws; no match returns false.
    */
   static boolean containsClientId(int clientId, int token) {
      try {
         for(int i = 0; i < client.clientIdCount * -2066543529; ++i) {
            if(clientId == client.clientIds[i]) {
               if(token != 1664298343) {
                  throw new IllegalStateException();
               }

               return true;
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "it.mn(" + ')');
      }
   }

   public abstract void flush();

   public int computeIndexWithSeed(int index, int seed) {
      return this.computeIndex(index, seed, 1083508360);
   }

   public abstract int lookup(int first, int second);

   public abstract int lookupAlt(int first, int second);

   /**
    * A set with no comparator takes cmp directly, and one whose comparator is a ChainedComparator
    * has cmp appended to it. Any other existing comparator stays in place, and cmp is not used.
    */
   public static void setComparator(NameableSet set, Comparator cmp) {
      if(null == set.comparator) {
         set.comparator = cmp;
      } else if(set.comparator instanceof ChainedComparator) {
         ((ChainedComparator) set.comparator).append(cmp, -828167052);
      }
   }

   /**
    * Assigns the dialog only when it differs from the current one; passing the current dialog
    * leaves it unchanged.
    */
   static void setActiveDialog(MathUtil dialog, byte check) {
      try {
         if(dialog == client.activeDialog) {
            if(check <= 0) {
               return;
            }

         } else {
            client.activeDialog = dialog;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "it.go(" + ')');
      }
   }

   public abstract void update();

   Sorter() {
   }
}
