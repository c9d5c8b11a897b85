/*
 * Orders ChatEntry objects by the sort key each one yields. When ascending is true, a's key is
 * compared against b's; otherwise b's is compared against a's, which reverses the order. compare
 * casts both arguments and goes through compareFields with the mode value it requires. Any
 * RuntimeException, including a ClassCastException from a non-ChatEntry argument, is wrapped
 * through ErrorWrapper. Equality stays plain object identity.
 */
package unnamed;

import java.util.Comparator;

public class ValueComparator implements Comparator {
   final boolean ascending;
   static final int FLAG_LIMIT = 128;
   static final int FLAG_STEP = 4;
   public static final int FLAG_MODE = 5;

   int compareFields(ChatEntry a, ChatEntry b, int mode) {
      try {
         int result;
         if (ascending) {
            // Only the mode value that compare passes is accepted here; descending mode never
            // checks it.
            if (mode != 1635422235) {
               throw new IllegalStateException();
            }

            result = ChatEntry.getSortKey(a, 1524810676).compareKeys(ChatEntry.getSortKey(b, -375174079), 1701389885);
         } else {
            result = ChatEntry.getSortKey(b, 897641609).compareKeys(ChatEntry.getSortKey(a, 105532586), 354127739);
         }

         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vs.ay(" + ')');
      }
   }

   /**
    * Only raises focusChanged; it never clears it.
    */
   public static void enableFlag(client client) {
      if (client == null) {
         // a null client throws NullPointerException here
         client.repaint();
      } else {
         client.focusChanged = true;
      }
   }

   /**
    * A null comparator throws NullPointerException at the equals call.
    */
   public static boolean checkEquals(ValueComparator comparator, Object o) {
      if (comparator == null) {
         return comparator.equals(o);
      } else {
         return comparator.equalsIdentity(o);
      }
   }

   @Override
   public int compare(Object a, Object b) {
      try {
         return compareFields((ChatEntry)a, (ChatEntry)b, 1635422235);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vs.compare(" + ')');
      }
   }

   @Override
   public boolean equals(Object obj) {
      try {
         return super.equals(obj);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vs.equals(" + ')');
      }
   }

   public boolean equalsIdentity(Object obj) {
      return super.equals(obj);
   }

   public ValueComparator(boolean ascending) {
      this.ascending = ascending;
   }

   /**
    * Same ordering as compareFields without the mode check. compareDescendingKeys below orders
    * identically, since both follow the ascending flag.
    */
   int compareAscendingKeys(ChatEntry a, ChatEntry b) {
      return ascending ? ChatEntry.getSortKey(a, 1712323292).compareKeys(ChatEntry.getSortKey(b, -141658162), 666620256) : ChatEntry.getSortKey(b, 233547361).compareKeys(ChatEntry.getSortKey(a, 1209747030), -1507127357);
   }

   int compareDescendingKeys(ChatEntry a, ChatEntry b) {
      return ascending ? ChatEntry.getSortKey(a, 1968302485).compareKeys(ChatEntry.getSortKey(b, 1332975532), -127181728) : ChatEntry.getSortKey(b, 1738787251).compareKeys(ChatEntry.getSortKey(a, 1411420009), 98168450);
   }
}
