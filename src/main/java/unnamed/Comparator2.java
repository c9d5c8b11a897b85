/*
 * Orders Item2 values by their key field, and also decodes a ClientScript from a byte array.
 * compare casts both arguments to Item2 and passes them to the static compareWith. compareWith,
 * compareSafe and the three instance helpers all multiply each key by the same long constant and
 * return -1, 0 or 1 from the products. parseDefinition reads a trailer at the end of the data
 * first, for counts and switch tables, then goes back to the start for the name and the
 * instruction stream. Each wrapped entry catches RuntimeException and throws what
 * ErrorWrapper.wrap returns for a short label.
 */
package unnamed;

import java.util.Comparator;

final class Comparator2 implements Comparator {

  static final int HASH_SEED = -3407872;

  @Override
  public int compare(Object object1, Object object2) {
    try {
      // The value -379028214 is above -554681029, so compareWith's IllegalStateException is never
      // raised from here. A ClassCastException from a non-Item2 argument is a RuntimeException, so
      // it is caught below and wrapped.
      return compareWith(this, (Item2) object1, (Item2) object2, -379028214);
    } catch (RuntimeException runtimeException) {
      // The caught exception and a label string go to ErrorWrapper.wrap, and whatever it returns
      // is thrown, so callers never see the bare exception.
      throw ErrorWrapper.wrap(runtimeException, "pb.compare(" + ')');
    }
  }

  @Override
  public boolean equals(Object other) {
    try {
      // This is Object's equality, so only the same instance is equal. identityEquals gives the
      // same answer without the wrapper.
      return super.equals(other);
    } catch (RuntimeException runtimeException) {
      throw ErrorWrapper.wrap(runtimeException, "pb.equals(" + ')');
    }
  }

  public static Drawer[] createDrawers(int length) {
    try {
      // Each call builds a new one-element array holding Drawer.DEFAULT, and the length argument
      // has no effect on it.
      return new Drawer[] { Drawer.DEFAULT };
    } catch (RuntimeException runtimeException) {
      throw ErrorWrapper.wrap(runtimeException, "pb.ay(" + ')');
    }
  }

  int compareKeys(Item2 left, Item2 right) {
    // Both keys are multiplied by the same long constant with wrapping arithmetic, and the
    // products are compared. The result therefore follows the products' order, not necessarily the
    // raw keys' order.
    return (left.key * 5386861718554422505L) < (right.key * 5386861718554422505L) ? -1 : right.key * 5386861718554422505L == (left.key * 5386861718554422505L) ? 0 : 1;
  }

  int compareIds(Item2 left, Item2 right) {
    // Same computation as compareKeys and compareWith, without the check value or exception
    // wrapping.
    return (left.key * 5386861718554422505L) < (right.key * 5386861718554422505L) ? -1 : right.key * 5386861718554422505L == (left.key * 5386861718554422505L) ? 0 : 1;
  }

  public boolean identityEquals(Object other) {
    return super.equals(other);
  }

  int compareRanks(Item2 left, Item2 right) {
    return left.key * 5386861718554422505L < right.key * 5386861718554422505L ? -1 : right.key * 5386861718554422505L == left.key * 5386861718554422505L ? 0 : 1;
  }

  static ClientScript parseDefinition(byte[] bytes, byte check) {
    try {
      ClientScript script = new ClientScript();
      PacketBuffer2 buffer = new PacketBuffer2(bytes);
      // The trailing unsigned short read from the end of the data gives the length of the
      // switch-table block that follows the fixed header.
      buffer.offset = -1555664169 * (buffer.data.length - 2);
      int footerStart = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 127);
      // The fixed header is 12 bytes: an int and four unsigned shorts. For 100 bytes with a
      // trailing value of 20, the code ends at 100 - 2 - 20 - 12 = 66. The header then spans bytes
      // 66 to 78, and the switch data spans 78 to 98.
      int codeEnd = buffer.data.length - 2 - footerStart - 12;
      buffer.offset = -1555664169 * codeEnd;
      // The instruction count read here sizes all three per-instruction arrays. If the code region
      // holds more opcodes than this, the array store fails and is wrapped.
      int instructionCount = buffer.readInt((short) -453);
      script.intLocalCount = 536764271 * PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 61);
      script.stringLocalCount = -1163698171 * PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 7);
      script.intArgCount = 237715169 * PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 103);
      script.localCount = 2032552463 * PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 43);
      int switchCount = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -81);
      if (switchCount > 0) {
        // Callers must pass check above 5. Otherwise any switch table, and any opcode below 100,
        // throws IllegalStateException.
        if (check <= 5) {
          throw new IllegalStateException();
        }
        script.switchTables = ClientScript.allocateSwitchTables(script, switchCount, -1004050298);
        for (int i = 0; i < switchCount; i++) {
          int caseCount = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 94);
          // A table with zero cases still gets capacity 1. Only a positive count goes through
          // CapacityUtil.computeCapacity.
          int capacity = 1;
          if (caseCount > 0) {
            capacity = CapacityUtil.computeCapacity(caseCount, -1942430958);
          }
          EntryTable table = new EntryTable(capacity);
          script.switchTables[i] = table;
          while (caseCount-- > 0) {
            // Each case is two ints. The first is stored as the value and the second becomes the
            // IntValue key.
            int value = buffer.readInt((short) -23236);
            int key = buffer.readInt((short) -7536);
            table.put(new IntValue(key), value);
          }
        }
      }
      // The name sits at the very start of the data, and the instruction stream follows it up to
      // the code end found from the trailer.
      buffer.offset = 0;
      script.scriptName = buffer.readNullableString((byte) 1);
      script.instructions = new int[instructionCount];
      script.intOperands = new int[instructionCount];
      script.stringOperands = new String[instructionCount];
      int index = 0;
      while (buffer.offset * -1399283481 < codeEnd) {
        int opcode = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 27);
        // Operand width depends on the opcode. Opcode 3 carries a string. Opcodes 21, 38 and 39,
        // and every opcode of 100 or more, carry one unsigned byte. Every other opcode below 100
        // carries a 4-byte int.
        if (3 == opcode) {
          if (check <= 5) {
            throw new IllegalStateException();
          }
          script.stringOperands[index] = buffer.readNullString((byte) -70);
        } else if (opcode < 100) {
          if (check <= 5) {
            throw new IllegalStateException();
          }
          if (opcode != 21) {
            if (opcode != 38) {
              script.intOperands[index] = opcode == 39 ? PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -41) : buffer.readInt((short) -13126);
            } else {
              script.intOperands[index] = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -41);
            }
          } else {
            script.intOperands[index] = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -41);
          }
        } else {
          script.intOperands[index] = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -41);
        }
        // The opcode is stored after its operand, so index links each opcode with its operand in
        // the parallel arrays.
        script.instructions[index++] = opcode;
      }
      return script;
    } catch (RuntimeException runtimeException) {
      throw ErrorWrapper.wrap(runtimeException, "pb.ao(" + ')');
    }
  }

  public static boolean defaultEquals(Comparator2 comparator, Object other) {
    if (comparator == null) {
      return comparator.identityEquals(other);
    }
    // For a non-null comparator this is reference equality only.
    return comparator == other;
  }

  public static int compareWith(Comparator2 comparator, Item2 left, Item2 right, int check) {
    if (comparator == null) {
      return comparator.compareSafe(left, left, check);
    }
    try {
      int result = left.key * 5386861718554422505L < right.key * 5386861718554422505L ? -1 : right.key * 5386861718554422505L == left.key * 5386861718554422505L ? 0 : 1;
      // The IllegalStateException fires only for results -1 or 0, and only when check is at or
      // below -554681029.
      if (result != 1 && check <= -554681029) {
        throw new IllegalStateException();
      }
      return result;
    } catch (RuntimeException runtimeException) {
      throw ErrorWrapper.wrap(runtimeException, "pb.ay(" + ')');
    }
  }

  int compareSafe(Item2 left, Item2 right, int check) {
    try {
      int result = (left.key * 5386861718554422505L) < (5386861718554422505L * right.key) ? -1 : right.key * 5386861718554422505L == left.key * 5386861718554422505L ? 0 : 1;
      // Same check rule as compareWith: a result of -1 or 0 with check at or below -554681029
      // throws.
      if (result != 1 && check <= -554681029) {
        throw new IllegalStateException();
      }
      return result;
    } catch (RuntimeException runtimeException) {
      throw ErrorWrapper.wrap(runtimeException, "pb.ay(" + ')');
    }
  }

	// cleared by ParamUtil.clearReferences (no caller); nothing sets it yet
	static Object sortKeys;

	// the mouse pick box's half height, absolute (ItemAction.updateCamera), stored times 2119677629
	static int extentY;
}
