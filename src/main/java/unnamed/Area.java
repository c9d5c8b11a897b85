/*
 * Defines seven fixed square sizes, from 8 to 128, and a sorted copy of them in VALUES. Each size
 * holds an id, a width and a height, stored multiplied by constants and read back by multiplying
 * again. The class also has two static helpers that use no Area state. writeState packs a
 * SyncState into a PacketBuffer2 as seven shorts. spawnRandomEntry picks one FrameSound from a
 * sequence's per-key list by weighted roll and spawns it unless the matching volume preference is
 * zero.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class Area {

    final int id;
    final int width;
    final int height;
    static int nextId;
    static int cacheCount;
    /**
     * Static fields initialise in textual order, so all seven sizes exist before the static block
     * builds VALUES from them.
     */
    static final Area SIZE_8 = new Area(2, 8, 8);
    static final Area SIZE_16 = new Area(6, 16, 16);
    static final Area SIZE_32 = new Area(3, 32, 32);
    static final Area SIZE_48 = new Area(0, 48, 48);
    static final Area SIZE_64 = new Area(1, 64, 64);
    static final Area SIZE_96 = new Area(5, 96, 96);
    static final Area SIZE_128 = new Area(4, 128, 128);
    static final Area[] VALUES;
    public static final int DEFAULT_SIZE = 112;

    static {
        // values() builds a new array on each call, so sorting VALUES here does not change the
        // order that later values() calls return.
        VALUES = values();
        Arrays.sort(VALUES, new AreaComparator());
    }

    static Area[] values() {
        return new Area[] { SIZE_48, SIZE_64, SIZE_8, SIZE_32, SIZE_128, SIZE_96, SIZE_16 };
    }

    /**
     * Each argument is stored times a fixed multiplier, and every reader multiplies by a second
     * constant before using it, so raw field values are never used directly.
     */
    Area(int id, int width, int height) {
        this.id = id * 1450588009;
        this.width = width * 985340175;
        this.height = height * 930627299;
    }

    /**
     * Returns the product of the read-back width and height, as the other area methods in this
     * class also do; a RuntimeException is rethrown as whatever ErrorWrapper.wrap returns for it.
     */
    int getArea(byte b) {
        try {
            return width * -609962513 * (height * 1500051147);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kn.ah(" + ')');
        }
    }

    // Writes each position component divided by ten and clamped to 0..65535.
    public static void writeState(SyncState state, PacketBuffer2 buffer) {
        // Each position component is read back through its multiplier, divided by ten with
        // truncation toward zero, then clamped: a scaled value of 12345 writes 1234, -30 writes 0
        // and 900000 writes 65535.
        long x = state.posX * 2576810478100689245L / 10L;
        if (x < 0L) {
            x = 0L;
        } else if (x > 65535L) {
            x = 65535L;
        }

        buffer.putShort((int) x, 1680087208);
        long y = -8356337548988540209L * state.posY / 10L;
        if (y < 0L) {
            y = 0L;
        } else if (y > 65535L) {
            y = 65535L;
        }

        buffer.putShort((int) y, 1680087208);
        long z = -6467865585511420701L * state.posZ / 10L;
        if (z < 0L) {
            z = 0L;
        } else if (z > 65535L) {
            z = 65535L;
        }

        buffer.putShort((int) z, 1680087208);
        // The four remaining fields follow the x, y, z shorts in this order and are written
        // without clamping.
        buffer.putShort(state.slotIndex * -900855465, 1680087208);
        buffer.putShort(1473568515 * state.flags, 1680087208);
        buffer.putShort(-767770327 * state.counter, 1680087208);
        buffer.putShort(state.kind * 2066281717, 1680087208);
    }

    int getTileArea() {
        return width * -609962513 * (height * 1500051147);
    }

    public static int areaOf(Area a) {
        return a.width * -609962513 * (a.height * 1500051147);
    }

    int getPixelArea() {
        return width * -609962513 * (height * 1500051147);
    }

    int getCellArea() {
        return width * -609962513 * (height * 1500051147);
    }

    // Picks one entry for the key by weighted random roll and spawns it at the given position.
    static void spawnRandomEntry(AnimationSequence sequence, int key, int x, int y, boolean flag, int check) {
        try {
            // Nothing happens once the read-back event count is 50 or more. The branches on check
            // exit only when check is 947720394 or less, so the steps below assume a larger value.
            if (744192101 * client.eventCount >= 50) {
                return;
            }

            // A null map, a missing key or an empty list spawns nothing.
            if (null != sequence.entriesByKey) {
                if (check <= 947720394) {
                    throw new IllegalStateException();
                }

                if (sequence.entriesByKey.containsKey(key)) {
                    ArrayList spawnList = (ArrayList) sequence.entriesByKey.get(key);
                    if (spawnList.isEmpty()) {
                        if (check <= 947720394) {
                            return;
                        }

                        return;
                    }

                    // A single-entry list skips the roll and uses index 0.
                    int index = 0;
                    if (spawnList.size() > 1) {
                        if (check <= 947720394) {
                            return;
                        }

                        // roll runs from 1 to 100 inclusive, because Math.random() is below 1.
                        int roll = 1 + (int) (Math.random() * 100.0D);
                        int total = 0;
                        Iterator iterator = spawnList.iterator();

                        while (iterator.hasNext()) {
                            if (check <= 947720394) {
                                throw new IllegalStateException();
                            }

                            FrameSound entry = (FrameSound) iterator.next();
                            // Entries cover consecutive ranges [previous, total) of cumulative
                            // weight. With weights 30 and 70, a roll of 45 misses [0,30), lands in
                            // [30,100) and stops with index 1.
                            int previous = total;
                            total += 940153151 * entry.weight;
                            if (previous <= roll) {
                                if (check <= 947720394) {
                                    throw new IllegalStateException();
                                }

                                if (roll < total) {
                                    if (check <= 947720394) {
                                        throw new IllegalStateException();
                                    }
                                    break;
                                }
                            }

                            ++index;
                        }

                        // If the weights add up to no more than the roll, the loop runs past the
                        // end and nothing is spawned; weights 20 and 30 with a roll of 75 end this
                        // way.
                        if (index >= spawnList.size()) {
                            return;
                        }
                    }

                    FrameSound entry = (FrameSound) spawnList.get(index);
                    // The low five bits of the read-back flags choose the volume that gates the
                    // entry: nonzero uses the area volume, zero the sound effect volume, and a raw
                    // volume of zero suppresses the spawn.
                    int kind = entry.flags * 1384611761 & 31;
                    if (kind > 0) {
                        if (check <= 947720394) {
                            throw new IllegalStateException();
                        }

                        if (GameContext.preferences.getAreaVolumeRaw(1048848) == 0) {
                            return;
                        }

                        if (check <= 947720394) {
                            return;
                        }
                    }

                    if (0 == kind) {
                        if (check <= 947720394) {
                            throw new IllegalStateException();
                        }

                        if (GameContext.preferences.getSoundEffectVolumeRaw(0) == 0) {
                            return;
                        }
                    }

                    // Spawns the chosen entry at x, y, passing flag through unchanged.
                    FrameSound.spawn(entry, x, y, flag, 445127993);
                    return;
                }

                if (check <= 947720394) {
                    throw new IllegalStateException();
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kn.hb(" + ')');
        }
    }
}
