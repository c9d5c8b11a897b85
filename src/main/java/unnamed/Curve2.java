/*
 * Holds a curve of keys decoded from a packet buffer and bakes it into a dense table with one
 * float per integer index. A reader (parseEntries, decodeEntries, readEntriesFrom, readFields or
 * loadFromStream) fills entries as a linked array and sets the bounds modes and enabled flag. A
 * bake method (recompute, prepareValues or initValues) then sets the start and end indexes from
 * the first and last key frames, samples each index through Sampler, and drops the keys. The value
 * getters clamp to firstValue or lastValue outside the baked range, while the position lookups
 * find the key segment holding a position, trying a cached cursor before a binary search. Int
 * fields are stored scaled by constants and read back through getters that apply another constant,
 * so new code should go through those getters.
 */
package unnamed;

public class Curve2 {

  /**
   * Keys in frame order, each linked to the following key through next; the binary search assumes
   * ascending frames. The bake methods set this to null, so lookups that index it only work
   * between reading and baking.
   */
  CurveKey[] entries;
  /**
   * Written in the bake methods as the first key's frame times 918983587 and read only through
   * getStartIndex or getStart.
   */
  int startIndex;
  /**
   * Written in the bake methods as the last key's frame times -366082061 and read through
   * getEndIndexOffset, getEndIndex, getLastIndex or getEndIndexOf.
   */
  int endIndex;
  /**
   * Baked samples for the indexes from start to end inclusive, so its length is span + 1 and
   * element 0 belongs to the start index.
   */
  float[] values;
  /**
   * Sampled one index before the start and returned for every index below the range.
   */
  float firstValue;
  /**
   * Sampled one index after the end and returned for every index above the range.
   */
  float lastValue;
  boolean flag;
  /**
   * Set true by the constructor and by locateIndexOf and locateIndexAt when the cursor moves;
   * nothing in this class sets it false.
   */
  boolean modified;
  static Pool cache;
  /**
   * Index of the last located key, written as index * -1545925077 and read as cursor * 412565635
   * everywhere in this class. A negative read skips the cached fast path.
   */
  int cursor;
  /**
   * Each reader sets this and maxBounds from the two header bytes that follow the mode byte.
   */
  CurveEndMode minBounds;
  CurveEndMode maxBounds;
  /**
   * True when the header's flag byte is nonzero.
   */
  boolean enabled;
  /**
   * Set by locateIndex when the cursor moves, whereas the other lookups set modified instead.
   */
  boolean indexChanged;
  float spareValue1;
  float spareValue2;
  float spareValue3;
  float spareValue4;
  float spareValue5;
  float spareValue6;
  float spareValue7;
  float spareValue8;
  float spareValue9;
  float spareValue10;

  /**
   * Publishes the two archives and the enabled flag into static fields of Registry2, where they
   * are shared by every reader of those fields; flags is not consulted.
   */
  public static void setListeners(Archive archive, Archive fallback, boolean enabled, int flags) {
    try {
      Registry2.archive = archive;
      Registry2.fallback = fallback;
      Registry2.enabled = enabled;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ff.ay(" + ')');
    }
  }

  /**
   * Zero times any constant is zero, so a new curve's cursor reads as index 0 and the first lookup
   * tries key 0 on the fast path.
   */
  Curve2() {
    this.cursor = 0;
    this.modified = true;
  }

  /**
   * Returns the index of the key whose frame is at or below position and whose next key's frame is
   * above it, or -1 outside the start to end range. guard must be below -1439604310, as the values
   * -1666062473 and -1670006870 used by the other lookups are; otherwise nearly every path throws.
   */
  int locateIndex(float position, int guard) {
    try {
      // Fast path: the cached key is reused when position lies in its segment from its frame up to
      // the next frame, or at or past its frame when it has no next key.
      if (this.cursor * 412565635 >= 0) {
        if (guard >= -1439604310) {
          throw new IllegalStateException();
        }

        if (this.entries[this.cursor * 412565635].frame * 59770549 <= position) {
          if (null == this.entries[412565635 * this.cursor].next) {
            return 412565635 * this.cursor;
          }

          if (guard >= -1439604310) {
            throw new IllegalStateException();
          }

          if (59770549 * this.entries[this.cursor * 412565635].next.frame > position) {
            if (guard >= -1439604310) {
              throw new IllegalStateException();
            }

            return 412565635 * this.cursor;
          }
        }
      }

      // Positions before the start index or after the end index fall through to -1 without
      // searching.
      if (!(position < this.getStartIndex(1386177158))) {
        if (guard >= -1439604310) {
          throw new IllegalStateException();
        }

        if (!(position > this.getEndIndexOffset(345904902))) {
          int count = this.getEntryCount((byte) 105);
          int index = 412565635 * this.cursor;
          if (count > 0) {
            int low = 0;
            int high = count - 1;

            while (true) {
              // Example with key frames 0, 10, 20 and position 15: mid is 1, 15 is above 10 and
              // below 20, so the index is 1. Position 20 moves low to 2 and stops at mid 2 on the
              // equality test.
              int mid = low + high >> 1;
              if (position < 59770549 * this.entries[mid].frame) {
                if (guard >= -1439604310) {
                  throw new IllegalStateException();
                }

                // A position strictly between keys mid-1 and mid belongs to mid-1.
                if (position > this.entries[mid - 1].frame * 59770549) {
                  index = mid - 1;
                  break;
                }

                high = mid - 1;
              } else {
                // An exact match on a frame selects that key.
                if (!(position > 59770549 * this.entries[mid].frame)) {
                  index = mid;
                  break;
                }

                if (guard >= -1439604310) {
                  throw new IllegalStateException();
                }

                // Position lies after mid; if it is before the next frame it belongs to mid,
                // otherwise the search moves right.
                if (position < this.entries[1 + mid].frame * 59770549) {
                  if (guard >= -1439604310) {
                    throw new IllegalStateException();
                  }

                  index = mid;
                  break;
                }

                low = 1 + mid;
              }

              // If the range empties without a break, index keeps the cursor's old value.
              if (low > high) {
                if (guard >= -1439604310) {
                  throw new IllegalStateException();
                }
                break;
              }
            }
          }

          // The cursor and its changed flag are only written when the search lands on a
          // different index.
          if (index != this.cursor * 412565635) {
            this.cursor = -1545925077 * index;
            this.indexChanged = true;
          }

          return this.cursor * 412565635;
        }

        if (guard >= -1439604310) {
          throw new IllegalStateException();
        }
      }

      return -1;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ff.ae(" + ')');
    }
  }

  /**
   * Clamped read of the baked table, which needs a bake first so that values is set. Example with
   * start 10 and end 14: index 12 reads values[2], index 9 returns firstValue and index 15 returns
   * lastValue. A guard of 5 throws for indexes outside the range but not inside it.
   */
  public float getValue(int index, byte guard) {
    try {
      if (index < this.getStartIndex(2097361256)) {
        if (guard == 5) {
          throw new IllegalStateException();
        } else {
          return this.firstValue;
        }
      } else if (index > this.getEndIndexOffset(-295479367)) {
        if (guard == 5) {
          throw new IllegalStateException();
        } else {
          return this.lastValue;
        }
      } else {
        return this.values[index - this.getStartIndex(1966780309)];
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ff.az(" + ')');
    }
  }

  /**
   * Resolves position through locateIndexOf, which can move the cursor and set modified, and
   * returns null for -1. Any guard of 99153964 or more throws once a non-negative index is found.
   */
  CurveKey getEntryAt(float position, int guard) {
    try {
      int index = locateIndexOf(this, position, -1666062473);
      if (index >= 0) {
        if (guard >= 99153964) {
          throw new IllegalStateException();
        }

        if (index < this.entries.length) {
          if (guard >= 99153964) {
            throw new IllegalStateException();
          }

          return this.entries[index];
        }
      }

      return null;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ff.ax(" + ')');
    }
  }

  /**
   * Same lookup as getEntryAt without the guard or the error wrapping.
   */
  CurveKey findEntry(float position) {
    int index = locateIndexOf(this, position, -1670006870);
    if (index >= 0 && index < this.entries.length) {
      return this.entries[index];
    }
    return null;
  }

  /**
   * Bakes the curve and needs at least one key, since the first and last keys are read before
   * anything else. For a start of 10 and an end of 14, values gets 5 slots filled by sampling
   * indexes 10 through 14.
   */
  void recompute() {
    // Written with the constant 918983587, which getStartIndex reads through its own constant; any
    // other writer of startIndex should use the same one.
    this.startIndex = this.entries[0].frame * 918983587;
    this.endIndex = this.entries[this.getEntryCount((byte) 51) - 1].frame * -366082061;
    // Span plus one because both ends are included.
    this.values = new float[this.getSpanCount(989125341) + 1];

    for (int i = this.getStartIndex(1815036304); i <= this.getEndIndexOffset(1206392334); ++i) {
      this.values[i - this.getStartIndex(1355379979)] = Sampler.sample(this, i, 903594221);
    }

    // Keys are dropped before the two edge samples, so those Sampler.sample calls run with entries
    // null, and getEntryCount with a guard above 4 reports 0 from here on.
    this.entries = null;
    // The edge values come from the indexes just outside the range and then serve every index
    // beyond it.
    this.firstValue = Sampler.sample(this, this.getStartIndex(1144144821) - 1, 2005625135);
    this.lastValue = Sampler.sample(this, this.getEndIndexOffset(-1574404311) + 1, 1994941455);
  }

  /**
   * Same bake as recompute, with the same steps in the same order and the same need for at least
   * one key.
   */
  void prepareValues() {
    this.startIndex = this.entries[0].frame * 918983587;
    this.endIndex = this.entries[this.getEntryCount((byte) 74) - 1].frame * -366082061;
    this.values = new float[this.getSpanCount(989125341) + 1];

    for (int i = this.getStartIndex(1753501346); i <= this.getEndIndexOffset(-565658124); ++i) {
      this.values[i - this.getStartIndex(1982302762)] = Sampler.sample(this, i, 2048088670);
    }

    this.entries = null;
    this.firstValue = Sampler.sample(this, this.getStartIndex(1559038737) - 1, 1418853736);
    this.lastValue = Sampler.sample(this, this.getEndIndexOffset(420469962) + 1, 1989767338);
  }

  /**
   * Reads, in order, an unsigned short count, a mode byte whose CurveModes.forId result is
   * dropped, the min and max bounds bytes and the flag byte, then lets count new keys decode
   * themselves from the buffer. Returns the count; a count of 0 leaves an empty array that the
   * bake methods cannot use.
   */
  int parseEntries(PacketBuffer2 buffer, int flags) {
    int count = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 126);
    CurveModes.forId(PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -44), 1670616433);
    this.minBounds = ByteStore.lookupMode(PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -33), -2081065021);
    this.maxBounds = ByteStore.lookupMode(PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -15), -1094657941);
    this.enabled = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -6) != 0;
    this.entries = new CurveKey[count];
    CurveKey previous = null;

    // Each key is linked to the one after it, and the last key is never given a next here.
    for (int i = 0; i < count; ++i) {
      CurveKey entry = new CurveKey();
      entry.decode(buffer, flags, 107509545);
      this.entries[i] = entry;
      if (previous != null) {
        previous.next = entry;
      }

      previous = entry;
    }

    return count;
  }

  /**
   * Same stream layout and effects as parseEntries.
   */
  int decodeEntries(PacketBuffer2 buffer, int flags) {
    int count = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 60);
    CurveModes.forId(PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -1), 420339734);
    this.minBounds = ByteStore.lookupMode(PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -128), -1628716313);
    this.maxBounds = ByteStore.lookupMode(PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -86), -84891548);
    this.enabled = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -24) != 0;
    this.entries = new CurveKey[count];
    CurveKey previous = null;

    for (int i = 0; i < count; ++i) {
      CurveKey entry = new CurveKey();
      entry.decode(buffer, flags, 297393847);
      this.entries[i] = entry;
      if (previous != null) {
        previous.next = entry;
      }

      previous = entry;
    }

    return count;
  }

  /**
   * Static form of the position lookup with the same guard rule, fast path and return values; when
   * the cursor moves it sets modified rather than indexChanged.
   */
  public static int locateIndexOf(Curve2 curve, float position, int guard) {
    if (curve == null) {
      return curve.locateIndex(position, guard);
    } else {
      try {
        if (curve.cursor * 412565635 >= 0) {
          if (guard >= -1439604310) {
            throw new IllegalStateException();
          }

          if (curve.entries[curve.cursor * 412565635].frame * 59770549 <= position) {
            if (null == curve.entries[412565635 * curve.cursor].next) {
              return 412565635 * curve.cursor;
            }

            if (guard >= -1439604310) {
              throw new IllegalStateException();
            }

            if (59770549 * curve.entries[curve.cursor * 412565635].next.frame > position) {
              if (guard >= -1439604310) {
                throw new IllegalStateException();
              }

              return 412565635 * curve.cursor;
            }
          }
        }

        if (!(position < curve.getStartIndex(1386177158))) {
          if (guard >= -1439604310) {
            throw new IllegalStateException();
          }

          if (!(position > curve.getEndIndexOffset(345904902))) {
            int count = curve.getEntryCount((byte) 105);
            int index = 412565635 * curve.cursor;
            if (count > 0) {
              int low = 0;
              int high = count - 1;

              while (true) {
                int mid = low + high >> 1;
                if (position < 59770549 * curve.entries[mid].frame) {
                  if (guard >= -1439604310) {
                    throw new IllegalStateException();
                  }

                  if (position > curve.entries[mid - 1].frame * 59770549) {
                    index = mid - 1;
                    break;
                  }

                  high = mid - 1;
                } else {
                  if (!(position > 59770549 * curve.entries[mid].frame)) {
                    index = mid;
                    break;
                  }

                  if (guard >= -1439604310) {
                    throw new IllegalStateException();
                  }

                  if (position < curve.entries[1 + mid].frame * 59770549) {
                    if (guard >= -1439604310) {
                      throw new IllegalStateException();
                    }

                    index = mid;
                    break;
                  }

                  low = 1 + mid;
                }

                if (low > high) {
                  if (guard >= -1439604310) {
                    throw new IllegalStateException();
                  }
                  break;
                }
              }
            }

            // Keeping the cursor on the found key lets the next lookup near this position take the
            // fast path.
            if (index != curve.cursor * 412565635) {
              curve.cursor = -1545925077 * index;
              curve.modified = true;
            }

            return curve.cursor * 412565635;
          }

          if (guard >= -1439604310) {
            throw new IllegalStateException();
          }
        }

        return -1;
      } catch (RuntimeException e) {
        throw ErrorWrapper.wrap(e, "ff.ae(" + ')');
      }
    }
  }

  /**
   * Static reader with the layout of readFields, applied to curve. A mode of 139393811 or more
   * throws on a nonzero flag byte, and before the first key when count is above 0, after the
   * header bytes are consumed and the bounds replaced.
   */
  public static int loadFromStream(Curve2 curve, PacketBuffer2 buffer, int flags, int mode) {
    if (curve == null) {
      return curve.readFields(buffer, flags, flags);
    } else {
      try {
        int count = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 91);
        CurveModes.forId(PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -123), 121870175);
        curve.minBounds = ByteStore.lookupMode(PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -107), -1650010421);
        curve.maxBounds = ByteStore.lookupMode(PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -69), -1474137531);
        boolean enabledFlag;
        if (PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -104) != 0) {
          if (mode >= 139393811) {
            throw new IllegalStateException();
          }

          enabledFlag = true;
        } else {
          enabledFlag = false;
        }

        curve.enabled = enabledFlag;
        // entries is replaced only after the header is read, so a throw from the flag check leaves
        // the old keys in place.
        curve.entries = new CurveKey[count];
        CurveKey previous = null;

        for (int i = 0; i < count; ++i) {
          if (mode >= 139393811) {
            throw new IllegalStateException();
          }

          CurveKey entry = new CurveKey();
          entry.decode(buffer, flags, 740982673);
          curve.entries[i] = entry;
          if (previous != null) {
            previous.next = entry;
          }

          previous = entry;
        }

        return count;
      } catch (RuntimeException e) {
        throw ErrorWrapper.wrap(e, "ff.ay(" + ')');
      }
    }
  }

  /**
   * Entry count that accepts null entries, giving 0 after a bake.
   */
  int countEntries() {
    return this.entries == null ? 0 : this.entries.length;
  }

  /**
   * Same stream layout and effects as parseEntries.
   */
  int readEntriesFrom(PacketBuffer2 buffer, int flags) {
    int count = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 30);
    CurveModes.forId(PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -55), 640519348);
    this.minBounds = ByteStore.lookupMode(PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -85), -1361803724);
    this.maxBounds = ByteStore.lookupMode(PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -118), -365467706);
    this.enabled = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -59) != 0;
    this.entries = new CurveKey[count];
    CurveKey previous = null;

    for (int i = 0; i < count; ++i) {
      CurveKey entry = new CurveKey();
      entry.decode(buffer, flags, 1130571372);
      this.entries[i] = entry;
      if (previous != null) {
        previous.next = entry;
      }

      previous = entry;
    }

    return count;
  }

  /**
   * This reader assigns the first bounds byte to minBounds and the second to maxBounds. The flag
   * byte sets enabled.
   */
  int readFields(PacketBuffer2 buffer, int flags, int mode) {
    // A mode of 139393811 or more throws on a nonzero flag byte or before any key is decoded; when
    // the flag check throws, the bounds are already replaced but entries keeps its old array.
    try {
      int count = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 91);
      CurveModes.forId(PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -123), 121870175);
      this.minBounds = ByteStore.lookupMode(PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -107), -1650010421);
      this.maxBounds = ByteStore.lookupMode(PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -69), -1474137531);
      boolean modifiedFlag;
      if (PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -104) != 0) {
        if (mode >= 139393811) {
          throw new IllegalStateException();
        }

        modifiedFlag = true;
      } else {
        modifiedFlag = false;
      }

      this.enabled = modifiedFlag;
      this.entries = new CurveKey[count];
      CurveKey previous = null;

      for (int i = 0; i < count; ++i) {
        if (mode >= 139393811) {
          throw new IllegalStateException();
        }

        CurveKey entry = new CurveKey();
        entry.decode(buffer, flags, 740982673);
        this.entries[i] = entry;
        if (previous != null) {
          previous.next = entry;
        }

        previous = entry;
      }

      return count;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ff.ay(" + ')');
    }
  }

  /**
   * Unguarded lookup without error wrapping, with the same fast path, search and -1 result; it
   * sets modified when the cursor moves.
   */
  int locateIndexAt(float position) {
    // The fast path folded into one test: cursor non-negative, its frame at or below position, and
    // either no next key or a next frame above position.
    if (this.cursor * 412565635 >= 0 && this.entries[this.cursor * 412565635].frame * 59770549 <= position && (null == this.entries[412565635 * this.cursor].next || 59770549 * this.entries[this.cursor * 412565635].next.frame > position)) {
      return this.cursor * 412565635;
    } else if (!(position < this.getStartIndex(1810405022)) && !(position > this.getEndIndexOffset(818071551))) {
      int count = this.getEntryCount((byte) 23);
      int index = 412565635 * this.cursor;
      if (count > 0) {
        int low = 0;
        int high = count - 1;

        while (true) {
          int mid = low + high >> 1;
          if (position < 59770549 * this.entries[mid].frame) {
            if (position > this.entries[mid - 1].frame * 59770549) {
              index = mid - 1;
              break;
            }

            high = mid - 1;
          } else {
            if (!(position > 59770549 * this.entries[mid].frame)) {
              index = mid;
              break;
            }

            if (position < this.entries[1 + mid].frame * 59770549) {
              index = mid;
              break;
            }

            low = 1 + mid;
          }

          if (low > high) {
            break;
          }
        }
      }

      if (index != this.cursor * 412565635) {
        this.cursor = -1545925077 * index;
        this.modified = true;
      }

      return this.cursor * 412565635;
    } else {
      return -1;
    }
  }

  /**
   * Clamped table read like getValue, without the guard or wrapping.
   */
  public float getSample(int index) {
    if (index < this.getStartIndex(1433609237)) {
      return this.firstValue;
    } else if (index > this.getEndIndexOffset(-1013869428)) {
      return this.lastValue;
    } else {
      return this.values[index - this.getStartIndex(1890276529)];
    }
  }

  /**
   * Same clamped read as getSample: firstValue below the start, lastValue above the end, otherwise
   * values at index minus start.
   */
  public float getLevel(int index) {
    if (index < this.getStartIndex(1469482280)) {
      return this.firstValue;
    } else if (index > this.getEndIndexOffset(-305264231)) {
      return this.lastValue;
    } else {
      return this.values[index - this.getStartIndex(901583326)];
    }
  }

  /**
   * Wrapped form of the recompute bake; a guard of 0 or below throws on the first loop pass, which
   * is reached whenever the start is not past the end.
   */
  void initValues(byte guard) {
    try {
      this.startIndex = this.entries[0].frame * 918983587;
      this.endIndex = this.entries[this.getEntryCount((byte) 124) - 1].frame * -366082061;
      this.values = new float[this.getSpanCount(989125341) + 1];

      for (int i = this.getStartIndex(1105216544); i <= this.getEndIndexOffset(1110077187); ++i) {
        if (guard <= 0) {
          throw new IllegalStateException();
        }

        this.values[i - this.getStartIndex(1510348806)] = Sampler.sample(this, i, -597744766);
      }

      this.entries = null;
      this.firstValue = Sampler.sample(this, this.getStartIndex(2033710307) - 1, 527168225);
      this.lastValue = Sampler.sample(this, this.getEndIndexOffset(-1789590290) + 1, -1292248969);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ff.ah(" + ')');
    }
  }

  /**
   * End minus start, one less than the number of baked samples; a start of 10 and an end of 14
   * give 4.
   */
  int getSpan() {
    return this.getEndIndexOffset(938045641) - this.getStartIndex(1632509109);
  }

  /**
   * Static read of the end index through the same constant as getEndIndexOffset.
   */
  public static int getEndIndexOf(Curve2 curve) {
    return curve.endIndex * -1830532937;
  }

  /**
   * Span that the bakes use to size values; guard is not consulted.
   */
  int getSpanCount(int guard) {
    try {
      return this.getEndIndexOffset(665414386) - this.getStartIndex(1504546944);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ff.an(" + ')');
    }
  }

  /**
   * Returns the output element just before the current position. When position reads as zero, the
   * buffer is refilled and position is reset to a fixed stored value before the read.
   */
  public static int readVarInt(Buffer3 buffer) {
    if (0 == 1976195467 * buffer.position) {
      buffer.refill(762800078);
      buffer.position = 1166418688;
    }

    return buffer.output[buffer.position * 1976195467 - 1];
  }

  /**
   * Reads startIndex through its read constant; guard is ignored. The range checks in the class
   * use this getter.
   */
  int getStartIndex(int guard) {
    try {
      return this.startIndex * -1445207609;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ff.ao(" + ')');
    }
  }

  /**
   * Reads endIndex through its read constant; the range is inclusive, so an index equal to this
   * value still reads values.
   */
  int getEndIndexOffset(int guard) {
    try {
      return this.endIndex * -1830532937;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ff.ad(" + ')');
    }
  }

  /**
   * Unwrapped read of endIndex, the same value as getEndIndexOffset.
   */
  int getEndIndex() {
    return this.endIndex * -1830532937;
  }

  /**
   * Another unwrapped read of endIndex with the same constant.
   */
  int getLastIndex() {
    return this.endIndex * -1830532937;
  }

  /**
   * Returns entries.length, or 0 when entries is null and guard is above 4; a guard of 4 or below
   * throws in that case. The lookups pass 105 and 23 and the bakes pass 51, 74 and 124, all above
   * 4.
   */
  int getEntryCount(byte guard) {
    try {
      if (null == this.entries) {
        if (guard <= 4) {
          throw new IllegalStateException();
        } else {
          return 0;
        }
      } else {
        return this.entries.length;
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ff.at(" + ')');
    }
  }

  /**
   * End minus start, like getSpan.
   */
  int getRangeSize() {
    return this.getEndIndexOffset(1390600887) - this.getStartIndex(1282262591);
  }

  /**
   * End minus start, like getSpan.
   */
  int getSize() {
    return this.getEndIndexOffset(-1359389389) - this.getStartIndex(2141394939);
  }

  /**
   * End minus start, like getSpan.
   */
  int getExtent() {
    return this.getEndIndexOffset(-1891086594) - this.getStartIndex(1256173421);
  }

  /**
   * Unwrapped read of startIndex, the same value as getStartIndex.
   */
  int getStart() {
    return this.startIndex * -1445207609;
  }

  /**
   * End minus start, like getSpan.
   */
  int getDistance() {
    return this.getEndIndexOffset(963549000) - this.getStartIndex(910336226);
  }

  /**
   * Same clamped read as getSample, for callers of this name.
   */
  public float getAmplitudeAt(int index) {
    if (index < this.getStartIndex(1807519313)) {
      return this.firstValue;
    } else if (index > this.getEndIndexOffset(196372839)) {
      return this.lastValue;
    } else {
      return this.values[index - this.getStartIndex(1960836582)];
    }
  }
}
