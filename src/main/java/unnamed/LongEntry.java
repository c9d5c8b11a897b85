/*
 * Pairs a count with a timestamp for a Scene2 and also carries static helpers: a sleep helper, a
 * label setter and a name sort that keeps ids aligned. Each read variant takes an int for count
 * and then a long for timestamp. Each write variant passes both to writeLong in that order, with
 * fixed multipliers applied on read and on write. sortByName reorders a names array while moving
 * an ids array in step, so both arrays must cover the sorted range.
 */
package unnamed;

public class LongEntry extends Streamable {
    final Scene2 scene;
    long timestamp;
    public static int counter;
    static final int MASK_PATTERN;
    int count;
    public static final int BUFFER_SIZE;
    /**
     * Allocated once when the class loads and held in a static field.
     */
    static SpriteImage cache = new SpriteImage(512, 512);

    static {
        MASK_PATTERN = 286331153;
        BUFFER_SIZE = 128;
    }

    @Override
    void writeCompact(final BitWriter bitWriter) {
        bitWriter.writeLong(-1489707361 * this.count, 1584767731287262431L * this.timestamp);
    }

    @Override
    void readWithFlag(final PacketBuffer2 buffer, final int type) {
        try {
            this.count = buffer.readInt((short) (-7805)) * -1522877089;
            // The timestamp is read as a full long right after the int; swapping the two reads
            // would misalign both values.
            this.timestamp = buffer.readLong(-182474946) * 4953085083886794527L;
        } catch (final RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ge.ay(" + ')');
        }
    }

    @Override
    void readExtended(final PacketBuffer2 buffer) {
        this.count = buffer.readInt((short) (-29215)) * -1522877089;
        this.timestamp = buffer.readLong(726015990) * 4953085083886794527L;
    }

    // Multiples of ten are slept in two steps
    public static final void registerTick(final long millis) {
        try {
            // Zero or negative durations return at once without calling ThreadUtil.sleep.
            if (millis <= 0L) {
                return;
            }
            // For example, 20 sleeps 19 and then 1, while 25 sleeps 25 in a single call.
            if (0L == millis % 10L) {
                ThreadUtil.sleep(millis - 1L);
                ThreadUtil.sleep(1L);
            } else {
                ThreadUtil.sleep(millis);
            }
        } catch (final RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ge.ay(" + ')');
        }
    }

    LongEntry(final Scene2 scene) {
        super();
        this.scene = scene;
    }

    @Override
    void writeWithFlag(final BitWriter bitWriter, final byte type) {
        try {
            bitWriter.writeLong(-1489707361 * this.count, 1584767731287262431L * this.timestamp);
        } catch (final RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ge.ah(" + ')');
        }
    }

    @Override
    void readFrom(final PacketBuffer2 buffer) {
        this.count = buffer.readInt((short) (-3619)) * -1522877089;
        this.timestamp = buffer.readLong(1389766695) * 4953085083886794527L;
    }

    @Override
    void writeTo(final BitWriter bitWriter) {
        bitWriter.writeLong(-1489707361 * this.count, 1584767731287262431L * this.timestamp);
    }

    @Override
    void readCompact(final PacketBuffer2 buffer) {
        this.count = buffer.readInt((short) (-12407)) * -1522877089;
        this.timestamp = buffer.readLong(694055853) * 4953085083886794527L;
    }

    static void setLabel(final String s, final int unused) {
        try {
            // The string passes through UpdateOperation.stripComment before it is stored in the
            // static DateFields.label; the int argument is not read.
            DateFields.label = UpdateOperation.stripComment(s, (byte) 7);
        } catch (final RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ge.bu(" + ')');
        }
    }

    // Quicksort of names with the matching ids moved alongside; null pivots collect everything
    public static void sortByName(final String[] names, final short[] ids, final int start, final int end, final int guard) {
        try {
            if (start < end) {
                // Callers must pass a guard below -108364532 or the call throws. The two recursive
                // calls pass -353618001 and -1597423689, which both clear every check.
                if (guard >= -108364532) {
                    throw new IllegalStateException();
                }
                // The middle element becomes the pivot by swapping it, together with its id, to
                // the end; store marks the next slot of the left partition.
                final int mid = (end + start) / 2;
                int store = start;
                final String pivot = names[mid];
                names[mid] = names[end];
                names[end] = pivot;
                final short pivotId = ids[mid];
                ids[mid] = ids[end];
                ids[end] = pivotId;
                for (int j = start; j < end; ++j) {
                    if (guard >= -108364532) {
                        throw new IllegalStateException();
                    }
                    // With a non-null pivot, null names stay on the right. A name moves left when
                    // compareTo is below 0 at an even j or below 1 at an odd j.
                    if (pivot != null) {
                        if (guard >= -108364532) {
                            throw new IllegalStateException();
                        }
                        if (names[j] == null) {
                            continue;
                        }
                        if (guard >= -108364532) {
                            return;
                        }
                        if (names[j].compareTo(pivot) >= (j & 0x1)) {
                            continue;
                        }
                        if (guard >= -108364532) {
                            throw new IllegalStateException();
                        }
                    }
                    final String swap = names[j];
                    names[j] = names[store];
                    names[store] = swap;
                    final short swapId = ids[j];
                    ids[j] = ids[store];
                    // store advances only after both arrays have swapped, which keeps each id at
                    // its name's index.
                    ids[store++] = swapId;
                }
                // The pivot pair returns to store and then each side recurses; a range of one
                // element or none stops at the start < end test.
                names[end] = names[store];
                names[store] = pivot;
                ids[end] = ids[store];
                ids[store] = pivotId;
                sortByName(names, ids, start, store - 1, -353618001);
                sortByName(names, ids, store + 1, end, -1597423689);
            }
        } catch (final RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ge.ay(" + ')');
        }
    }

}
