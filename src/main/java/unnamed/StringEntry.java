/*
 * Carries one text string tied to a Scene2. Every read variant takes a string from the buffer and
 * then reads and discards an int, and every write variant only assigns text to the BitWriter's
 * text field. Most of the file is sortRecords, a Hoare-style quicksort over WorldEntry records
 * compared on up to four keys in turn. A tie on one key passes to the next, and a tie on all four
 * counts as equal to the pivot.
 */
package unnamed;

public class StringEntry extends Streamable {
    String text;
    final Scene2 scene;
    static final int SIZE_LIMIT = 65536;
    static final int DEFAULT_SCALE = 1076101408;
    static int sequence;

    @Override
    void readFrom(final PacketBuffer2 buffer) {
        this.text = buffer.readNullString((byte) (-54));
        // The int is read only to advance past it; all four read variants consume this
        // string-then-int layout.
        buffer.readInt((short) (-5330));
    }

    @Override
    void readWithFlag(final PacketBuffer2 buffer, final int type) {
        try {
            this.text = buffer.readNullString((byte) (-77));
            buffer.readInt((short) (-31218));
        } catch (final RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "gc.ay(" + ')');
        }
    }

    StringEntry(final Scene2 scene) {
        super();
        this.scene = scene;
    }

    @Override
    void readExtended(final PacketBuffer2 buffer) {
        this.text = buffer.readNullString((byte) 95);
        buffer.readInt((short) (-28212));
    }

    @Override
    void readCompact(final PacketBuffer2 buffer) {
        this.text = buffer.readNullString((byte) 86);
        buffer.readInt((short) (-12233));
    }

    @Override
    void writeCompact(final BitWriter bitWriter) {
        // Only the reference is assigned here; no other BitWriter call is made.
        bitWriter.text = this.text;
    }

    @Override
    void writeWithFlag(final BitWriter bitWriter, final byte type) {
        try {
            bitWriter.text = this.text;
        } catch (final RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "gc.ah(" + ')');
        }
    }

    @Override
    void writeTo(final BitWriter bitWriter) {
        bitWriter.text = this.text;
    }

    // Quicksort by up to four keys; keys[k] picks the field, orders[k] == 1 sorts that key descending
    static void sortRecords(final WorldEntry[] entries, final int start, final int end, final int[] keys, final int[] orders, final byte guard) {
        try {
            // Ranges with fewer than two entries end the recursion. guard must be zero or negative
            // or the call returns or throws; the recursive calls pass -105 and -19.
            if (start < end) {
                if (guard >= 1) {
                    return;
                }
                // low and high start one step outside the range because each scan moves before it
                // compares.
                int low = start - 1;
                int high = 1 + end;
                // Moving the pivot to start gives each scan's first pass an entry that ties on
                // every key, so neither scan runs past the range. After a swap, the exchanged
                // entries stop later passes.
                final int mid = (start + end) / 2;
                final WorldEntry pivot = entries[mid];
                entries[mid] = entries[start];
                entries[start] = pivot;
                // Each pass moves high down to an entry that cannot stay right, then moves low up
                // to one that cannot stay left, and swaps the two if they have not crossed.
                while (low < high) {
                    if (guard >= 1) {
                        throw new IllegalStateException();
                    }
                    // scanning stays 1 while the entry at high may stay on the right, and drops to
                    // 0 when high must stop there.
                    int scanning = 1;
                    do {
                        high--;
                        int k = 0;
                        // Keys are compared in order from 0 to 3. keys and orders are read at
                        // index k only when all earlier keys tie, so four elements are needed only
                        // when ties go that deep.
                        while (k < 4) {
                            if (guard >= 1) {
                                throw new IllegalStateException();
                            }
                            int pivotValue;
                            int value;
                            // Key 2 compares index, key 1 compares playerCount, key 3 compares
                            // whether hasNoSaveMode is true (1) or false (0), and any other key
                            // value compares id.
                            if (keys[k] == 2) {
                                if (guard >= 1) {
                                    throw new IllegalStateException();
                                }
                                value = entries[high].index * -384975721;
                                pivotValue = pivot.index * -384975721;
                            } else if (keys[k] == 1) {
                                if (guard >= 1) {
                                    throw new IllegalStateException();
                                }
                                value = entries[high].playerCount * -785393975;
                                pivotValue = pivot.playerCount * -785393975;
                                // When orders[k] is 1, a playerCount of -1 is compared as 2001, so
                                // it sorts after every count from 0 to 2000. When orders[k] is 0
                                // it stays -1, which is the smallest value, so it also lands last.
                                if (-1 == value) {
                                    if (guard >= 1) {
                                        throw new IllegalStateException();
                                    }
                                    if (1 == orders[k]) {
                                        if (guard >= 1) {
                                            throw new IllegalStateException();
                                        }
                                        value = 2001;
                                    }
                                }
                                if (-1 == pivotValue) {
                                    if (guard >= 1) {
                                        throw new IllegalStateException();
                                    }
                                    if (1 == orders[k]) {
                                        if (guard >= 1) {
                                            throw new IllegalStateException();
                                        }
                                        pivotValue = 2001;
                                    }
                                }
                            } else if (3 == keys[k]) {
                                if (guard >= 1) {
                                    throw new IllegalStateException();
                                }
                                // hasNoSaveMode is called with the same constant for both the
                                // entry and the pivot; only its true or false result is compared.
                                if (entries[high].hasNoSaveMode(-646232155)) {
                                    if (guard >= 1) {
                                        throw new IllegalStateException();
                                    }
                                    value = 1;
                                } else {
                                    value = 0;
                                }
                                if (pivot.hasNoSaveMode(-646232155)) {
                                    if (guard >= 1) {
                                        throw new IllegalStateException();
                                    }
                                    pivotValue = 1;
                                } else {
                                    pivotValue = 0;
                                }
                            } else {
                                value = entries[high].id * -32054383;
                                pivotValue = -32054383 * pivot.id;
                            }
                            // On a tie the next key decides. A tie at k == 3 clears scanning, so
                            // high stops on an entry equal to the pivot on all four keys.
                            if (value == pivotValue) {
                                if (guard >= 1) {
                                    return;
                                }
                                if (k == 3) {
                                    if (guard >= 1) {
                                        throw new IllegalStateException();
                                    }
                                    scanning = 0;
                                }
                                k++;
                                continue;
                            }
                            // high keeps moving while the entry belongs on the right: its key is
                            // above the pivot's when orders[k] is 1, or below it when orders[k] is
                            // 0. Any other outcome, or any other orders value, stops the scan.
                            if (1 == orders[k] && value > pivotValue) {
                                if (guard >= 1) {
                                    throw new IllegalStateException();
                                }
                            } else {
                                if (0 == orders[k]) {
                                    if (guard >= 1) {
                                        throw new IllegalStateException();
                                    }
                                    if (value < pivotValue) {
                                        if (guard >= 1) {
                                            throw new IllegalStateException();
                                        }
                                        break;
                                    }
                                }
                                scanning = 0;
                            }
                            break;
                        }
                    } while (scanning != 0);
                    if (guard >= 1) {
                        throw new IllegalStateException();
                    }
                    // scanning is reset because the high scan only exits once it is 0.
                    scanning = 1;
                    do {
                        low++;
                        int k = 0;
                        while (k < 4) {
                            if (guard >= 1) {
                                throw new IllegalStateException();
                            }
                            // The low scan computes the same per-key values as the high scan,
                            // including the 2001 substitution, but for entries[low].
                            int value;
                            int pivotValue;
                            if (2 == keys[k]) {
                                if (guard >= 1) {
                                    throw new IllegalStateException();
                                }
                                value = -384975721 * entries[low].index;
                                pivotValue = pivot.index * -384975721;
                            } else if (keys[k] == 1) {
                                if (guard >= 1) {
                                    throw new IllegalStateException();
                                }
                                value = entries[low].playerCount * -785393975;
                                pivotValue = pivot.playerCount * -785393975;
                                if (value == -1) {
                                    if (guard >= 1) {
                                        throw new IllegalStateException();
                                    }
                                    if (1 == orders[k]) {
                                        if (guard >= 1) {
                                            throw new IllegalStateException();
                                        }
                                        value = 2001;
                                    }
                                }
                                if (pivotValue == -1) {
                                    if (guard >= 1) {
                                        throw new IllegalStateException();
                                    }
                                    if (1 == orders[k]) {
                                        if (guard >= 1) {
                                            throw new IllegalStateException();
                                        }
                                        pivotValue = 2001;
                                    }
                                }
                            } else if (keys[k] == 3) {
                                if (guard >= 1) {
                                    throw new IllegalStateException();
                                }
                                if (entries[low].hasNoSaveMode(-646232155)) {
                                    if (guard >= 1) {
                                        throw new IllegalStateException();
                                    }
                                    value = 1;
                                } else {
                                    value = 0;
                                }
                                if (pivot.hasNoSaveMode(-646232155)) {
                                    if (guard >= 1) {
                                        throw new IllegalStateException();
                                    }
                                    pivotValue = 1;
                                } else {
                                    pivotValue = 0;
                                }
                            } else {
                                value = -32054383 * entries[low].id;
                                pivotValue = pivot.id * -32054383;
                            }
                            if (value == pivotValue) {
                                if (guard >= 1) {
                                    throw new IllegalStateException();
                                }
                                if (k == 3) {
                                    if (guard >= 1) {
                                        throw new IllegalStateException();
                                    }
                                    scanning = 0;
                                }
                                k++;
                                continue;
                            }
                            // The low scan mirrors the high scan: it moves past keys below the
                            // pivot's when orders[k] is 1 and above it when orders[k] is 0. So
                            // order 1 leaves larger keys on the right, which is ascending, and
                            // order 0 gives descending.
                            if (orders[k] == 1) {
                                if (guard >= 1) {
                                    throw new IllegalStateException();
                                }
                                if (value < pivotValue) {
                                    if (guard >= 1) {
                                        throw new IllegalStateException();
                                    }
                                    break;
                                }
                            }
                            if (orders[k] == 0) {
                                if (guard >= 1) {
                                    throw new IllegalStateException();
                                }
                                if (value > pivotValue) {
                                    if (guard >= 1) {
                                        throw new IllegalStateException();
                                    }
                                    break;
                                }
                            }
                            scanning = 0;
                            break;
                        }
                    } while (scanning != 0);
                    if (guard >= 1) {
                        throw new IllegalStateException();
                    }
                    // Only entries found on the wrong sides are swapped. Once low reaches or
                    // passes high, the loop ends with high as the split point.
                    if (low < high) {
                        if (guard >= 1) {
                            throw new IllegalStateException();
                        }
                        final WorldEntry swap = entries[low];
                        entries[low] = entries[high];
                        entries[high] = swap;
                    }
                }
                // The pivot is not fixed in place, so both halves may still contain it. Example
                // with keys all 0 (id), orders all 1, and ids 5, 3, 8 over 0..2: pivot 3 moves to
                // 0, giving 3, 5, 8. high walks down from 2 to 0 past 8 and 5, low stops at 0, and
                // there is no swap, so the calls cover 0..0 and 1..2 and the result is 3, 5, 8.
                sortRecords(entries, start, high, keys, orders, (byte) (-105));
                sortRecords(entries, 1 + high, end, keys, orders, (byte) (-19));
            }
        } catch (final RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "gc.az(" + ')');
        }
    }

}
