/*
 * Evaluates a widget's conditions. checkConditions walks the widget's comparison types, runs
 * evaluateCondition over the instruction list at each index, and tests the result against
 * comparisonValues at that same index. The other static helpers each set one field on the object
 * they are given. The constructor keeps three origin coordinates, each multiplied by its own
 * constant, together with a widget.
 */
package unnamed;

public class ConditionNode extends Node3 {
   public static final int MAX_DEPTH = 8;
   public int originY;
   public int originZ;
   public int originX;
   public Widget2 config;
   public static final int MAX_WIDTH = 2048;
   static ResourceGroup shapeCache;
   public static final int NONE = 0;

   public static void clearSlot(NameableSet set) {
      if(set == null) {
         set.resetState();
      } else {
         // On this branch only the set's comparator is dropped; no other field of the set changes.
         set.comparator = null;
      }

   }

   /**
    * The fields hold these products rather than the coordinates as passed in.
    */
   public ConditionNode(int originX, int originY, int originZ, Widget2 config) {
      this.originX = originX * -791754243;
      this.originY = originY * 1677278693;
      this.originZ = 31369523 * originZ;
      this.config = config;
   }

   public static void setTarget(TextEditor editor, ItemSource listener) {
      if(editor == null) {
         editor.isEnabledAlt2();
      }

      editor.selectionListener = listener;
   }

   public static void setEnabled(PreferencesStore store, boolean hide) {
      if(store == null) {
         store.isEffectsFlag();
      }

      // The flag is written before submitPreferences runs, so that call already sees the new value
      // if it reads this store.
      store.hideUsername = hide;
      ActiveProjectile.submitPreferences(1452299480);
   }

   // Returns false as soon as one of the widget's comparisons fails.
   static final boolean checkConditions(Widget2 widget, byte guard) {
      try {
         // A null comparisonTypes counts as failing, while an empty array skips the loop and
         // returns true.
         if(widget.comparisonTypes == null) {
            // A guard of 32 throws IllegalStateException here and at each later guard check in
            // this method.
            if(guard == 32) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else {
            // comparisonValues is indexed alongside comparisonTypes, so it needs at least as many
            // entries.
            for(int index = 0; index < widget.comparisonTypes.length; ++index) {
               // evaluateCondition's -2 (no list for this index) and -1 (unknown opcode) are
               // compared like any other value.
               int value = evaluateCondition(widget, index, -1403304937);
               int expected = widget.comparisonValues[index];
               // Type 2 passes only when value < expected, 3 only when value > expected, 4 only
               // when they differ, and any other type only when they are equal; e.g. type 2 with
               // expected 5 passes for 3 and fails for 5.
               if(widget.comparisonTypes[index] == 2) {
                  if(value >= expected) {
                     return false;
                  }
               } else if(widget.comparisonTypes[index] == 3) {
                  if(guard == 32) {
                     throw new IllegalStateException();
                  }

                  if(value <= expected) {
                     if(guard == 32) {
                        throw new IllegalStateException();
                     }

                     return false;
                  }
               } else if(widget.comparisonTypes[index] == 4) {
                  if(guard == 32) {
                     throw new IllegalStateException();
                  }

                  if(value == expected) {
                     if(guard == 32) {
                        throw new IllegalStateException();
                     }

                     return false;
                  }
               } else if(value != expected) {
                  if(guard == 32) {
                     throw new IllegalStateException();
                  }

                  return false;
               }
            }

            return true;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ka.mc(" + ')');
      }
   }

   /**
    * The value comparison index of checkConditions compares: the widget's instruction list of that
    * index run to its end (opcode 0). Opcode 5 loads the varp its operand names (as the menu
    * actions read configInstructions[0]); an unknown opcode gives -1.
    */
   static int evaluateCondition(Widget2 widget, int index, int guard) {
      if(widget.configInstructions == null || index >= widget.configInstructions.length) {
         return -2;
      }
      int[] code = widget.configInstructions[index];
      int value = 0;
      // Each opcode 5 replaces value rather than adding to it, so {5, 3, 5, 9, 0} yields
      // varBitStore[9]; an empty list yields 0.
      for(int pc = 0; pc < code.length; ) {
         int opcode = code[pc++];
         if(opcode == 0) {
            return value;
         } else if(opcode == 5) {
            value = VarBits.varBitStore[code[pc++]];
         } else {
            return -1;
         }
      }
      return value;
   }

	// the archive handle UiController.shutdown releases
	static Archive archive;
}
