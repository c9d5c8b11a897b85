/*
 * Keeps a bounded, ordered list of ChatEntry records and two hash maps that find an entry by its
 * name or by its alias. The entries array holds the live records in its leading slots, the size
 * field tracks how many there are, and both maps must stay in step with that prefix. An add checks
 * the name map for a duplicate, asks the subclass for a fresh entry, sets its names, appends it
 * and then indexes it. A removal finds the entry by reference, closes the gap in the array and
 * then drops its map keys. Every lookup first asks the key whether hasNormalizedKey holds, and
 * gives up if it does not.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

import net.runelite.api.Nameable;
import net.runelite.api.NameableContainer;

/**
 * Subclasses supply the backing array and the entry objects through the abstract factory methods.
 * The RuneLite NameableContainer methods near the end expose the same data as Nameable members.
 */
public abstract class NameableSet implements NameableContainer {

   /**
    * Maps each entry's name Label to its entry. The add paths throw on a duplicate name, so each
    * name appears once.
    */
   HashMap nameIndex;

   /**
    * Not the plain count. The code multiplies it by -1595213487 wherever it needs the number of
    * live entries, adds 1352134577 for each append and subtracts 1352134577 for each removal. It
    * starts at 0, and every clear path sets it back to 0.
    */
   int size = 0;

   /**
    * Holds the constructor argument multiplied by 1613436947. Readers multiply it by -1177259493
    * to get the limit that isFull compares against and that getSize reports.
    */
   final int capacity;

   /**
    * Only slots below the live count are meaningful. A removal shifts later entries down, and the
    * slot left behind at the old end keeps its reference until a clear fills the whole array with
    * null.
    */
   ChatEntry[] entries;

   /**
    * Maps an alias Label to the one entry that currently owns it. When a second entry claims the
    * same alias, putEntry takes it away from the first.
    */
   HashMap aliasIndex;

   /**
    * Null means entries sort by their natural order, which needs ChatEntry to be Comparable;
    * otherwise Arrays.sort throws ClassCastException.
    */
   Comparator comparator = null;

   static EntryLookup sharedLookup;

   public void notifyAdded(ChatEntry entry) {
      // Only forwards to the onAdded hook. removeEntry calls this before it searches the array, so
      // the hook fires even for an entry that is not in the set.
      onAdded(entry);
   }

   public static ChatEntry addNewEntry(NameableSet set, Label key, Label alias) {
      if(set == null) {
         set.getSize();
      }

      // A duplicate name is refused with IllegalStateException before any entry is made, so a
      // failed add leaves the array and both maps untouched.
      ChatEntry existing = set.getByKey(key, 1625247759);
      if(existing != null) {
         throw new IllegalStateException();
      } else {
         // Order matters: the names must be set before putEntry reads them. appendEntry does no
         // capacity check, so callers that may be full should ask isFull first. Unlike
         // createAndAdd, this path never calls onChanged.
         ChatEntry entry = set.newEntry((byte)43);
         entry.setNames(key, alias, -1893783857);
         set.appendEntry(entry, -1453818748);
         putEntry(set, entry, (byte)-56);
         return entry;
      }
   }

   /**
    * True only when the count equals the capacity. When full, guard must be 653055413 or
    * IllegalStateException is thrown.
    */
   public static boolean isFull(NameableSet set, int guard) {
      if(set == null) {
         set.isFullCheck(guard);
      }

      try {
         boolean result;
         if(set.size * -1595213487 == set.capacity * -1177259493) {
            if(guard != 653055413) {
               throw new IllegalStateException();
            }

            result = true;
         } else {
            result = false;
         }

         return result;
      } catch (RuntimeException e) {
         // Any RuntimeException, including the one thrown above, goes through ErrorWrapper.wrap
         // with a tag string and is rethrown as the wrapped result.
         throw ErrorWrapper.wrap(e, "sr.bt(" + ')');
      }
   }

   NameableSet(int capacity) {
      // Both maps start at an eighth of the argument, for example 50 for a capacity of 400, and
      // grow as HashMap does when they fill.
      this.capacity = 1613436947 * capacity;
      // allocateArray is an abstract call made from the constructor, so a subclass override runs
      // before that subclass's own field initialisers.
      this.entries = this.allocateArray(capacity, -1808909632);
      this.nameIndex = new HashMap(capacity / 8);
      this.aliasIndex = new HashMap(capacity / 8);
   }

   public void clearEntries(int ignored) {
      try {
         // Nulls every slot, including stale ones past the count, and empties both maps. The
         // argument is not read. resetState and resetAll perform the same steps without the
         // wrapper.
         this.size = 0;
         Arrays.fill(this.entries, (Object)null);
         this.nameIndex.clear();
         this.aliasIndex.clear();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sr.bi(" + ')');
      }
   }

   public int getCountRaw(int ignored) {
      try {
         // Returns the same live count as count and getCount.
         return -1595213487 * this.size;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sr.bz(" + ')');
      }
   }

   public boolean hasEntry(Label key, byte flag) {
      try {
         // A key with no normalized form never matches.
         if(!key.hasNormalizedKey((short)-13100)) {
            return false;
         } else if(this.nameIndex.containsKey(key)) {
            // When the name is found, a flag of 1 or more throws IllegalStateException. hasName
            // passes -71 and contains passes 0, so both of them get true.
            if(flag >= 1) {
               throw new IllegalStateException();
            } else {
               return true;
            }
         } else {
            // Falls back to the alias map, so a key that is only some entry's alias still counts
            // as present.
            return this.aliasIndex.containsKey(key);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sr.bf(" + ')');
      }
   }

   final void appendEntry(ChatEntry entry, int ignored) {
      try {
         // Raises the count by one step and writes to the slot just below the new count, which is
         // the old count. With 3 entries, the new entry lands at index 3. An array that is already
         // full throws ArrayIndexOutOfBoundsException, and the catch below wraps it.
         this.entries[(this.size += 1352134577) * -1595213487 - 1] = entry;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sr.be(" + ')');
      }
   }

   ChatEntry getByKey(Label key, int flag) {
      try {
         if(!key.hasNormalizedKey((short)-1374)) {
            // For a key with no normalized form, flag -650613019 makes the call throw, and every
            // other flag gets null.
            if(flag == -650613019) {
               throw new IllegalStateException();
            }

            return null;
         } else {
            // Searches names only; aliases need getByAlias.
            return (ChatEntry)this.nameIndex.get(key);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sr.bm(" + ')');
      }
   }

   public static void putEntry(NameableSet set, ChatEntry entry, byte flag) {
      if(set == null) {
         set.indexAlias(entry, flag);
      }

      try {
         // Always indexes the name, overwriting any earlier entry stored under it, which is why
         // the add paths check for duplicates first.
         set.nameIndex.put(entry.name, entry);
         if(null != entry.alias) {
            // When an alias is present, a non-negative flag throws here, so callers pass negative
            // values such as -56 or -18.
            if(flag >= 0) {
               throw new IllegalStateException();
            }

            // HashMap.put returns the entry that held this alias before, or null.
            ChatEntry existing = (ChatEntry)set.aliasIndex.put(entry.alias, entry);
            if(existing != null) {
               if(flag >= 0) {
                  return;
               }

               // If a different entry held the alias, it loses it: its alias field becomes null
               // and its onAliasCleared hook runs. This keeps aliasIndex and the entries' own
               // alias fields in agreement.
               if(entry != existing) {
                  if(flag >= 0) {
                     throw new IllegalStateException();
                  }

                  existing.alias = null;
                  existing.onAliasCleared(-1);
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sr.bn(" + ')');
      }
   }

   public static void setComparator(NameableSet set, Comparator comparator) {
      // The first comparator is stored. A later one is appended only when the stored one is a
      // ChainedComparator; otherwise it is dropped without notice.
      if(null == set.comparator) {
         set.comparator = comparator;
      } else if(set.comparator instanceof ChainedComparator) {
         ((ChainedComparator)set.comparator).append(comparator, 155708506);
      }

   }

   /**
    * Indexes an entry the same way putEntry does, but without the flag checks and without calling
    * onAliasCleared on the entry that loses the alias. indexEntry, indexEntryTwo and
    * indexEntryThree repeat it.
    */
   final void putIndexes(ChatEntry chatEntry) {
      this.nameIndex.put(chatEntry.name, chatEntry);
      if(null != chatEntry.alias) {
         ChatEntry existing = (ChatEntry)this.aliasIndex.put(chatEntry.alias, chatEntry);
         if(existing != null && chatEntry != existing) {
            existing.alias = null;
         }
      }

   }

   /**
    * Removes by name only, so an alias key finds nothing. Returns false when absent, provided
    * guard is below 242637186.
    */
   public final boolean removeByKey(Label key, int guard) {
      try {
         ChatEntry entry = this.getByKey(key, -728553515);
         if(entry == null) {
            if(guard >= 242637186) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else {
            // The add paths store the same instance in the array and in nameIndex, so the
            // reference search inside removeEntry finds the entry returned by the name lookup.
            removeEntry(this, entry, -1907086989);
            return true;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sr.bg(" + ')');
      }
   }

   /**
    * Alias-only lookup; findAliasAll is identical.
    */
   ChatEntry findAlias(Label key) {
      return !key.hasNormalizedKey((short)-7486)?null:(ChatEntry)this.aliasIndex.get(key);
   }

   /**
    * Appends write into this array up to the capacity and nothing else checks its length, so it
    * must have a slot for every entry.
    */
   abstract ChatEntry[] allocateArray(int capacity, int flag);

   ChatEntry createAndAdd(Label rawKey, Label normalizedKey, int ignored) {
      try {
         // A name that is already present throws, before anything is created.
         if(this.getByKey(rawKey, 218446283) != null) {
            throw new IllegalStateException();
         } else {
            ChatEntry entry = this.newEntry((byte)35);
            entry.setNames(rawKey, normalizedKey, -1893783857);
            this.appendEntry(entry, 1325537687);
            putEntry(this, entry, (byte)-18);
            // Runs only after the entry is in both the array and the maps, so an onChanged
            // override sees the finished state.
            this.onChanged(rawKey, normalizedKey);
            return entry;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sr.bq(" + ')');
      }
   }

   public final ChatEntry getAt(int index, int guard) {
      try {
         // A negative index skips straight to the ArrayIndexOutOfBoundsException.
         if(index >= 0) {
            // For any non-negative index, a guard other than -194587924 throws
            // IllegalStateException before the bounds test.
            if(guard != -194587924) {
               throw new IllegalStateException();
            }

            if(index < -1595213487 * this.size) {
               return this.entries[index];
            }

            if(guard != -194587924) {
               throw new IllegalStateException();
            }
         }

         // This exception is itself a RuntimeException, so the catch below wraps it as well.
         // Callers see the wrapped form, whereas getAtChecked throws it directly.
         throw new ArrayIndexOutOfBoundsException(index);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sr.ba(" + ')');
      }
   }

   final void replaceEntry(ChatEntry entry, Label rawKey, Label normalizedKey, int ignored) {
      try {
         // Renames in place. The old keys are removed first, then the new names are set and
         // indexed, and the array position never changes. unlinkEntry throws if the entry's
         // current name is missing from nameIndex.
         unlinkEntry(this, entry, (short)13065);
         entry.setNames(rawKey, normalizedKey, -1893783857);
         putEntry(this, entry, (byte)-60);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sr.bs(" + ')');
      }
   }

   final int indexOfEntry(ChatEntry entry, int guard) {
      try {
         // Searches the live prefix linearly and compares by reference, so an equal but distinct
         // ChatEntry is not found and -1 comes back. For a non-empty set, a guard other than
         // 715861802 throws on the first pass.
         for(int i = 0; i < this.size * -1595213487; ++i) {
            if(guard != 715861802) {
               throw new IllegalStateException();
            }

            if(entry == this.entries[i]) {
               if(guard != 715861802) {
                  throw new IllegalStateException();
               }

               return i;
            }
         }

         return -1;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sr.bj(" + ')');
      }
   }

   public static void unlinkEntry(NameableSet set, ChatEntry entry, short flag) {
      if(set == null) {
         set.unlinkAlias(entry, flag);
      }

      try {
         // A name missing from nameIndex always throws IllegalStateException, whatever the flag.
         if(set.nameIndex.remove(entry.name) == null) {
            if(flag <= 255) {
               throw new IllegalStateException();
            }

            throw new IllegalStateException();
         }

         if(null != entry.alias) {
            // With an alias present, a flag of 255 or less throws. Callers pass values above 255,
            // such as 12018 or 13065.
            if(flag <= 255) {
               throw new IllegalStateException();
            }

            // putEntry nulls the alias of any entry that loses it, so a non-null alias here is
            // still a key owned by this entry.
            set.aliasIndex.remove(entry.alias);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sr.bo(" + ')');
      }
   }

   /**
    * Empty hook that createAndAdd calls once an entry is fully added; subclasses may override it.
    */
   public void onChanged(Label rawKey, Label normalizedKey) {}

   ChatEntry findByKey(Label key) {
      // Name-only lookup with no flag check; findByKeyRaw and findKey are identical.
      return !key.hasNormalizedKey((short)-15786)?null:(ChatEntry)this.nameIndex.get(key);
   }

   /**
    * Same as appendEntry, without the exception wrapper.
    */
   final void appendRaw(ChatEntry entry) {
      this.entries[(this.size += 1352134577) * -1595213487 - 1] = entry;
   }

   final void removeAt(int index, byte flag) {
      try {
         // Lowers the count first, so the shift length below is the new count minus the index.
         // With 5 entries and index 1, the count becomes 4 and entries 2 to 4 move to slots 1 to
         // 3.
         this.size -= 1352134577;
         // Removing the last live slot needs no shift.
         if(index < this.size * -1595213487) {
            // A flag of 16 or more throws after the count has already been lowered. Callers pass
            // -62 or -119.
            if(flag >= 16) {
               throw new IllegalStateException();
            }

            System.arraycopy(this.entries, index + 1, this.entries, index, this.size * -1595213487 - index);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sr.br(" + ')');
      }
   }

   /**
    * Supplies an entry for the add paths, which set its names right after.
    */
   abstract ChatEntry newEntry(byte flag);

   /**
    * Empty hook, reached through notifyAdded at the start of removeEntry and removeEntryChecked.
    */
   public void onAdded(ChatEntry entry) {}

   public boolean containsName(Label key) {
      // Same test as hasEntry without the flag: names first, then aliases. containsAny,
      // containsAll and hasMatch are identical.
      if(!key.hasNormalizedKey((short)-24068)) {
         return false;
      } else if(this.nameIndex.containsKey(key)) {
         return true;
      } else {
         return this.aliasIndex.containsKey(key);
      }
   }

   /**
    * Removes an entry from the array and then from the maps. An entry not found in the array is
    * guard without error. The same ChatEntry instance must be passed, because the search
    * compares references.
    */
   public static void removeEntry(NameableSet set, ChatEntry entry, int guard) {
      if(set == null) {
         set.removeEntryChecked(entry, guard);
      } else {
         set.notifyAdded(entry);

         try {
            int index = set.indexOfEntry(entry, 715861802);
            // An entry not in the array returns quietly whatever the guard, and no map key is
            // touched.
            if(-1 == index) {
               if(guard != -1907086989) {
                  return;
               }

               return;
            }

            // The array is updated first, then the maps. unlinkEntry throws when the name is
            // missing from nameIndex, and by that point the array has already been shortened.
            set.removeAt(index, (byte)-62);
            unlinkEntry(set, entry, (short)12018);
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sr.bc(" + ')');
         }
      }
   }

   public void resetState() {
      this.size = 0;
      Arrays.fill(this.entries, (Object)null);
      this.nameIndex.clear();
      this.aliasIndex.clear();
   }

   abstract ChatEntry createBlank();

   public static ChatEntry getByAlias(NameableSet set, Label key, int guard) {
      if(set == null) {
         return set.getByAliasInternal(key, guard);
      } else {
         try {
            if(!key.hasNormalizedKey((short)-29305)) {
               // For a key with no normalized form, a guard at or above -613085964 throws. The
               // getOrCreate methods pass lower values, so they get null.
               if(guard >= -613085964) {
                  throw new IllegalStateException();
               } else {
                  return null;
               }
            } else {
               // Searches the alias map only.
               return (ChatEntry)set.aliasIndex.get(key);
            }
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sr.bp(" + ')');
         }
      }
   }

   abstract ChatEntry[] allocateArrayFor(int capacity);

   ChatEntry findAliasAll(Label key) {
      return !key.hasNormalizedKey((short)702)?null:(ChatEntry)this.aliasIndex.get(key);
   }

   public void resetAll() {
      this.size = 0;
      Arrays.fill(this.entries, (Object)null);
      this.nameIndex.clear();
      this.aliasIndex.clear();
   }

   public int getCountTwo() {
      return -1595213487 * this.size;
   }

   /**
    * Same rename steps as replaceEntry, without the exception wrapper; replaceKey is identical.
    */
   final void replaceAll(ChatEntry entry, Label rawKey, Label normalizedKey) {
      unlinkEntry(this, entry, (short)12878);
      entry.setNames(rawKey, normalizedKey, -1893783857);
      putEntry(this, entry, (byte)-58);
   }

   public boolean containsAny(Label key) {
      if(!key.hasNormalizedKey((short)-27658)) {
         return false;
      } else if(this.nameIndex.containsKey(key)) {
         return true;
      } else {
         return this.aliasIndex.containsKey(key);
      }
   }

   public final ChatEntry getAtChecked(int index) {
      // Checks the index against the live count rather than the array length, so stale slots past
      // the count cannot be reached. getChecked is identical.
      if(index >= 0 && index < -1595213487 * this.size) {
         return this.entries[index];
      } else {
         throw new ArrayIndexOutOfBoundsException(index);
      }
   }

   public ChatEntry getByName(Label key) {
      // The flag passed is never -650613019, so a key with no normalized form yields null instead
      // of throwing.
      return this.getByKey(key, 712815494);
   }

   public int count() {
      return -1595213487 * this.size;
   }

   public boolean containsAll(Label key) {
      if(!key.hasNormalizedKey((short)-29512)) {
         return false;
      } else if(this.nameIndex.containsKey(key)) {
         return true;
      } else {
         return this.aliasIndex.containsKey(key);
      }
   }

   public static void sortEntries(NameableSet set, byte flag) {
      if(set == null) {
         set.sortEntriesByte(flag);
      }

      try {
         // With no comparator, the flag must be 104 and the live prefix sorts by natural order.
         // With a comparator, the flag is ignored.
         if(null == set.comparator) {
            if(flag != 104) {
               throw new IllegalStateException();
            }

            // Only indices below the count are sorted. Arrays.sort on objects is stable, so
            // entries that compare equal keep their current order.
            Arrays.sort(set.entries, 0, set.size * -1595213487);
         } else {
            Arrays.sort(set.entries, 0, -1595213487 * set.size, set.comparator);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sr.bk(" + ')');
      }
   }

   public ChatEntry getOrCreate(Label key) {
      // Nothing is created here. The name map is tried first, then the alias map, and null comes
      // back if neither holds the key. If the key is one entry's name and another entry's alias,
      // the name owner wins. getOrCreateTwo, getOrCreateThree and getOrCreateFour are identical.
      ChatEntry entry = this.getByKey(key, -1027492456);
      return null != entry?entry:getByAlias(this, key, -1167355133);
   }

   public ChatEntry getOrCreateTwo(Label key) {
      ChatEntry entry = this.getByKey(key, 152124491);
      return null != entry?entry:getByAlias(this, key, -1615508885);
   }

   public ChatEntry getOrCreateThree(Label key) {
      ChatEntry entry = this.getByKey(key, 1387085890);
      return null != entry?entry:getByAlias(this, key, -1152065639);
   }

   public final boolean removeIfPresent(Label key) {
      // Removes by name, like removeByKey but with no guard; removeKey is identical.
      ChatEntry entry = this.getByKey(key, -697955018);
      if(entry == null) {
         return false;
      } else {
         removeEntry(this, entry, -1907086989);
         return true;
      }
   }

   ChatEntry findByKeyRaw(Label key) {
      return !key.hasNormalizedKey((short)-21363)?null:(ChatEntry)this.nameIndex.get(key);
   }

   ChatEntry createEntry(Label rawKey, Label normalizedKey) {
      // Same add steps as createAndAdd, without the onChanged hook or the wrapper.
      if(this.getByKey(rawKey, 1851685454) != null) {
         throw new IllegalStateException();
      } else {
         ChatEntry entry = this.newEntry((byte)-71);
         entry.setNames(rawKey, normalizedKey, -1893783857);
         this.appendEntry(entry, -1248546419);
         putEntry(this, entry, (byte)-51);
         return entry;
      }
   }

   public boolean hasMatch(Label key) {
      if(!key.hasNormalizedKey((short)-209)) {
         return false;
      } else if(this.nameIndex.containsKey(key)) {
         return true;
      } else {
         return this.aliasIndex.containsKey(key);
      }
   }

   public final boolean removeKey(Label key) {
      ChatEntry entry = this.getByKey(key, -1176123661);
      if(entry == null) {
         return false;
      } else {
         removeEntry(this, entry, -1907086989);
         return true;
      }
   }

   final void removeEntryObj(ChatEntry entry) {
      // Same as removeEntry, without the onAdded hook or the wrapper.
      int index = this.indexOfEntry(entry, 715861802);
      if(-1 == index) {
         return;
      }

      this.removeAt(index, (byte)-119);
      unlinkEntry(this, entry, (short)20905);
   }

   ChatEntry findKey(Label key) {
      return !key.hasNormalizedKey((short)-23217)?null:(ChatEntry)this.nameIndex.get(key);
   }

   @Override
   public int getCount() {
      // getMembers uses this count to cut the copy it returns.
      return this.size * -1595213487;
   }

   public final ChatEntry getChecked(int index) {
      if(index >= 0 && index < -1595213487 * this.size) {
         return this.entries[index];
      } else {
         throw new ArrayIndexOutOfBoundsException(index);
      }
   }

   public static void clearComparator(NameableSet set, int ignored) {
      if(set == null) {
         set.removeLast(ignored);
      } else {
         try {
            // Once the comparator is dropped, sorts return to natural order, and the next
            // setComparator call stores its argument directly.
            set.comparator = null;
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sr.bl(" + ')');
         }
      }
   }

   /**
    * Same as sortEntries without the flag check; sortAllTwo is identical.
    */
   public final void sortAll() {
      if(null == this.comparator) {
         Arrays.sort(this.entries, 0, this.size * -1595213487);
      } else {
         Arrays.sort(this.entries, 0, -1595213487 * this.size, this.comparator);
      }

   }

   public final void sortAllTwo() {
      if(null == this.comparator) {
         Arrays.sort(this.entries, 0, this.size * -1595213487);
      } else {
         Arrays.sort(this.entries, 0, -1595213487 * this.size, this.comparator);
      }

   }

   public static ChatEntry getOrAdd(NameableSet set, Label key, byte flag) {
      if(set == null) {
         set.getOrAddByte(key, flag);
      }

      try {
         ChatEntry entry = set.getByKey(key, 1360353565);
         if(null != entry) {
            // A hit by name with any flag other than 1 throws IllegalStateException.
            if(flag != 1) {
               throw new IllegalStateException();
            } else {
               return entry;
            }
         } else {
            // A miss falls through to the alias map; nothing is added.
            return getByAlias(set, key, -996360738);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sr.by(" + ')');
      }
   }

   final void replaceKey(ChatEntry entry, Label rawKey, Label normalizedKey) {
      unlinkEntry(this, entry, (short)19222);
      entry.setNames(rawKey, normalizedKey, -1893783857);
      putEntry(this, entry, (byte)-52);
   }

   /**
    * Same reference search as indexOfEntry, without the guard.
    */
   final int indexOf(ChatEntry entry) {
      for(int i = 0; i < this.size * -1595213487; ++i) {
         if(entry == this.entries[i]) {
            return i;
         }
      }

      return -1;
   }

   final void unindex(ChatEntry entry) {
      // A name missing from nameIndex throws, and aliasIndex is left untouched in that case.
      if(this.nameIndex.remove(entry.name) == null) {
         throw new IllegalStateException();
      } else {
         if(null != entry.alias) {
            this.aliasIndex.remove(entry.alias);
         }

      }
   }

   final void indexEntry(ChatEntry chatEntry) {
      this.nameIndex.put(chatEntry.name, chatEntry);
      if(null != chatEntry.alias) {
         ChatEntry existing = (ChatEntry)this.aliasIndex.put(chatEntry.alias, chatEntry);
         if(existing != null && chatEntry != existing) {
            existing.alias = null;
         }
      }

   }

   public static ChatEntry getOrCreateByte(NameableSet set, Label key, byte count) {
      if(set == null) {
         return set.createByte(key, count);
      } else {
         try {
            // Adds an entry with no alias, or throws IllegalStateException if the name already
            // exists. The byte argument is not read; getOrAddByte and createByte do the same.
            return set.createAndAdd(key, (Label)null, 1401945672);
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sr.bv(" + ')');
         }
      }
   }

   final void indexEntryTwo(ChatEntry chatEntry) {
      this.nameIndex.put(chatEntry.name, chatEntry);
      if(null != chatEntry.alias) {
         ChatEntry existing = (ChatEntry)this.aliasIndex.put(chatEntry.alias, chatEntry);
         if(existing != null && chatEntry != existing) {
            existing.alias = null;
         }
      }

   }

   final void indexEntryThree(ChatEntry chatEntry) {
      this.nameIndex.put(chatEntry.name, chatEntry);
      if(null != chatEntry.alias) {
         ChatEntry existing = (ChatEntry)this.aliasIndex.put(chatEntry.alias, chatEntry);
         if(existing != null && chatEntry != existing) {
            existing.alias = null;
         }
      }

   }

   public boolean hasName(Label key) {
      return this.hasEntry(key, (byte)-71);
   }

   /**
    * Same shift as removeAt without the flag check; removeAtIndexTwo and removeLast are identical.
    */
   final void removeAtIndex(int index) {
      this.size -= 1352134577;
      if(index < this.size * -1595213487) {
         System.arraycopy(this.entries, index + 1, this.entries, index, this.size * -1595213487 - index);
      }

   }

   final void removeAtIndexTwo(int index) {
      this.size -= 1352134577;
      if(index < this.size * -1595213487) {
         System.arraycopy(this.entries, index + 1, this.entries, index, this.size * -1595213487 - index);
      }

   }

   public final void clearComparatorTwo() {
      this.comparator = null;
   }

   abstract ChatEntry createEntryAbstract();

   /**
    * Same rule as setComparator; setComparatorIfNullTwo is identical.
    */
   public final void setComparatorIfNull(Comparator comparator) {
      if(null == this.comparator) {
         this.comparator = comparator;
      } else if(this.comparator instanceof ChainedComparator) {
         ((ChainedComparator)this.comparator).append(comparator, 273857697);
      }

   }

   public final void setComparatorIfNullTwo(Comparator comparator) {
      if(null == this.comparator) {
         this.comparator = comparator;
      } else if(this.comparator instanceof ChainedComparator) {
         ((ChainedComparator)this.comparator).append(comparator, 1386758190);
      }

   }

   /**
    * Wraps the raw string in a Label with Definition3.DEFAULT and matches names only,
    * not aliases.
    */
   @Override
   public Nameable findByName(String name) {
      return this.getByName(new Label(name, Definition3.DEFAULT));
   }

   abstract ChatEntry[] allocateEntries(int capacity);

   public ChatEntry getOrCreateFour(Label key) {
      ChatEntry entry = this.getByKey(key, -825809882);
      return null != entry?entry:getByAlias(this, key, -1150940814);
   }

   public boolean isFullCheck(int guard) {
      try {
         boolean result;
         // Instance form of isFull, with the same guard rule.
         if(this.size * -1595213487 == this.capacity * -1177259493) {
            if(guard != 653055413) {
               throw new IllegalStateException();
            }

            result = true;
         } else {
            result = false;
         }

         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sr.bt(" + ')');
      }
   }

   /**
    * Instance form of sortEntries, with the same flag rule.
    */
   public final void sortEntriesByte(byte flag) {
      try {
         if(null == this.comparator) {
            if(flag != 104) {
               throw new IllegalStateException();
            }

            Arrays.sort(this.entries, 0, this.size * -1595213487);
         } else {
            Arrays.sort(this.entries, 0, -1595213487 * this.size, this.comparator);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sr.bk(" + ')');
      }
   }

   /**
    * Returns the backing array itself, stale slots included. Writing through it changes the set
    * without updating either map.
    */
   public ChatEntry[] getEntries() {
      return this.entries;
   }

   final void unlinkAlias(ChatEntry chatEntry, short flag) {
      try {
         if(this.aliasIndex.remove(chatEntry.alias) == null) {
            if(flag <= 255) {
               throw new IllegalStateException();
            }

            throw new IllegalStateException();
         }

         if(null != chatEntry.alias) {
            if(flag <= 255) {
               throw new IllegalStateException();
            }

            this.nameIndex.remove(chatEntry.alias);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sr.bo(" + ')');
      }
   }

   public final void removeLast(int index) {
      this.size -= 1352134577;
      if(index < this.size * -1595213487) {
         System.arraycopy(this.entries, index + 1, this.entries, index, this.size * -1595213487 - index);
      }

   }

   @Override
   public int getSize() {
      // Reports the capacity limit, not the live count; getCount gives the count.
      return this.capacity * -1177259493;
   }

   final void indexAlias(ChatEntry chatEntry, byte flag) {
      try {
         this.nameIndex.put(chatEntry.alias, chatEntry);
         if(null != chatEntry.alias) {
            if(flag >= 0) {
               throw new IllegalStateException();
            }

            ChatEntry existing = (ChatEntry)this.nameIndex.put(chatEntry.alias, chatEntry);
            if(existing != null) {
               if(flag >= 0) {
                  return;
               }

               if(chatEntry != existing) {
                  if(flag >= 0) {
                     throw new IllegalStateException();
                  }

                  existing.alias = null;
                  existing.onAliasCleared(-1);
               }
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sr.bn(" + ')');
      }
   }

   public ChatEntry getOrAddByte(Label rawKey, byte count) {
      try {
         return this.createAndAdd(rawKey, (Label)null, 1401945672);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sr.bv(" + ')');
      }
   }

   ChatEntry createByte(Label rawKey, byte count) {
      try {
         return this.createAndAdd(rawKey, (Label)null, 1401945672);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sr.bv(" + ')');
      }
   }

   public static int indexOfStatic(NameableSet set, ChatEntry entry) {
      if(set == null) {
         set.onAdded(entry);
      }

      // Same reference search over the live prefix as indexOf.
      for(int i = 0; i < set.size * -1595213487; ++i) {
         if(entry == set.entries[i]) {
            return i;
         }
      }

      return -1;
   }

   @Override
   public Nameable[] getMembers() {
      // Copies only the live prefix, so callers get a new array exactly as long as the count, with
      // no stale slots. Changing that array does not touch the set.
      return Arrays.copyOf(this.getEntries(), this.getCount());
   }

   public static void removeLastStatic(NameableSet set, int index) {
      if(set == null) {
         set.sortAllTwo();
      }

      // Removes the entry at the given index and shifts later entries down, like removeAtIndex.
      set.size -= 1352134577;
      if(index < set.size * -1595213487) {
         System.arraycopy(set.entries, index + 1, set.entries, index, set.size * -1595213487 - index);
      }

   }

   ChatEntry getByAliasInternal(Label key, int flag) {
      try {
         if(!key.hasNormalizedKey((short)-29305)) {
            if(flag >= -613085964) {
               throw new IllegalStateException();
            }

            return null;
         } else {
            return (ChatEntry)this.nameIndex.get(key);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sr.bp(" + ')');
      }
   }

   public static void setComparatorChecked(NameableSet set, Comparator comparator, int flag) {
      if(set == null) {
         set.setComparatorCheckedTwo(comparator, flag);
      } else {
         try {
            if(null == set.comparator) {
               // Storing the first comparator requires flag -589206410; appending to a
               // ChainedComparator ignores the flag.
               if(flag != -589206410) {
                  throw new IllegalStateException();
               }

               set.comparator = comparator;
            } else if(set.comparator instanceof ChainedComparator) {
               ((ChainedComparator)set.comparator).append(comparator, 1210153578);
            }

         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sr.cb(" + ')');
         }
      }
   }

   final void removeEntryChecked(ChatEntry entry, int guard) {
      // Instance form of removeEntry, with the same steps and guards.
      this.notifyAdded(entry);

      try {
         int index = this.indexOfEntry(entry, 715861802);
         if(-1 == index) {
            if(guard != -1907086989) {
               return;
            }

            return;
         }

         this.removeAt(index, (byte)-62);
         unlinkEntry(this, entry, (short)12018);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sr.bc(" + ')');
      }
   }

   public final void setComparatorCheckedTwo(Comparator comparator, int flag) {
      try {
         // Same rule as setComparatorChecked.
         if(null == this.comparator) {
            if(flag != -589206410) {
               throw new IllegalStateException();
            }

            this.comparator = comparator;
         } else if(this.comparator instanceof ChainedComparator) {
            ((ChainedComparator)this.comparator).append(comparator, 1210153578);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sr.cb(" + ')');
      }
   }

   // the forms the friends and ignore lists' callers use

   public boolean contains(Label key, byte guard) {
      // Passes 0, below the threshold of 1 at which hasEntry throws, so a name hit returns true.
      // The guard argument is not read.
      return this.hasEntry(key, (byte)0);
   }

   public final boolean remove(Label key, int guard) {
      // Passes 0, below 242637186, so a missing name returns false instead of throwing. The guard
      // argument is not read.
      return this.removeByKey(key, 0);
   }
}
