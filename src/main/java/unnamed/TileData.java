/*
 * Decodes a packed table of 128 tile entries, then resolves the assets those entries refer to. The
 * constructor reads the byte stream in one fixed sequence of passes, filling per-entry flags, ids,
 * layers, shades, set references and types. It then adjusts types and shades through two optional
 * envelopes. Runs of entries share one value, with run lengths held in zero-terminated tables read
 * first. resolveTiles and resolveTilesSimple later turn each nonzero pendingIds entry into a
 * LazyValue in tiles and zero the id once loaded; clearing pendingIds must wait until resolving is
 * done, because both resolvers read it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.BitSet;

public class TileData extends Node3 {
    /**
     * The low byte, high byte and bit 15 of each entry are filled by separate constructor passes.
     */
    short[] tileFlags;
    byte[] tileLayers;
    static final int INITIAL_CAPACITY = 8;
    /**
     * Every fetch that yields a set LazyValue appends it here.
     */
    ArrayList cacheList = new ArrayList<>(INITIAL_CAPACITY);
    byte[] tileTypes;
    byte[] tileShades;
    ByteBuffer2[] tileSets;
    int tileCount;
    /**
     * Asset id still to load for each entry; 0 means nothing pending or already moved into tiles.
     */
    int[] pendingIds;
    LazyValue[] tiles = new LazyValue[128];

    /**
     * Returns null when the archive has no bytes for the group; loadFromCache and loadFromStore
     * behave the same way.
     */
    static TileData loadFromArchive(Archive store, int group) {
        byte[] data = store.readBytes(group, -2086496811);
        if (data == null) {
            return null;
        }
        return new TileData(data);
    }

    /**
     * Walks each run of set bits in cursor and fetches only when an entry's id differs from the
     * one just handled, so consecutive entries with equal ids share one fetch. It returns false if
     * any fetch came back unset, and those entries keep their id for a later call. flags must be
     * above 723267888, or an IllegalStateException is thrown and rewrapped.
     */
    boolean resolveTiles(FrameSource store, BitSet cursor, int flags) {
        try {
            boolean ready = true;
            int blockId = 0;
            LazyValue value = new LazyValue();
            int end;
            for (int more = cursor.nextSetBit(0); more != -1; more = cursor.nextSetBit(end)) {
                if (flags <= 723267888) {
                    throw new IllegalStateException();
                }
                end = cursor.nextClearBit(more);
                for (int idx = more; idx < end; idx++) {
                    if (flags <= 723267888) {
                        throw new IllegalStateException();
                    }
                    if (cursor.get(idx)) {
                        int current = pendingIds[idx];
                        if (0 != current) {
                            if (flags <= 723267888) {
                                throw new IllegalStateException();
                            }
                            if (current != blockId) {
                                if (flags <= 723267888) {
                                    throw new IllegalStateException();
                                }
                                blockId = current;
                                // The id is decremented before the parity test and the shift.
                                // Example: id 9 becomes 8, which is even, so fetchBytes(2) is
                                // used; id 6 becomes 5, which is odd, so fetchValue(1) is used.
                                if (0 == (--current & 1)) {
                                    if (flags <= 723267888) {
                                        throw new IllegalStateException();
                                    }
                                    // an effect not in yet leaves the value unset (pending)
                                    SerialRecord clip = store.fetchBytes(current >> 2, 2051084819);
                                    value = clip == null ? new LazyValue() : new LazyValue(clip);
                                } else {
                                    value = store.fetchValue(current >> 2, 2081628013);
                                }
                                if (LazyValue.isUnsetChecked(value, (byte) -39)) {
                                    if (flags <= 723267888) {
                                        throw new IllegalStateException();
                                    }
                                    ready = false;
                                } else {
                                    cacheList.add(cacheList.size(), value);
                                }
                            }

                            // This check runs for repeats of the last id as well, so an entry is
                            // marked done only when its shared value is set.
                            if (!LazyValue.isUnsetChecked(value, (byte) -17)) {
                                if (flags <= 723267888) {
                                    throw new IllegalStateException();
                                }
                                tiles[idx] = value;
                                pendingIds[idx] = 0;
                            }
                        }
                    }
                }
            }
            return ready;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("nb.ah(").append(')').toString());
        }
    }

    void clearPendingIds(int flags) {
        try {
            pendingIds = null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("nb.az(").append(')').toString());
        }
    }

    /**
     * Every per-entry array has 128 slots. Each pass below consumes bytes in stream order, so
     * passes cannot be reordered or skipped. In run-coded passes each table entry covers one run;
     * once a table runs out the counter goes to -1 and never returns to 0, so the last value
     * extends to the end.
     */
    TileData(byte[] data) {
        tileFlags = new short[128];
        tileTypes = new byte[128];
        tileShades = new byte[128];
        tileSets = new ByteBuffer2[128];
        tileLayers = new byte[128];
        pendingIds = new int[128];
        PacketBuffer2 buffer = new PacketBuffer2(data);
        int count;
        // Counts bytes up to the next zero to size the layer run-length table, then reads those
        // bytes.
        for (count = 0; buffer.data[-1399283481 * buffer.offset + count] != 0; count++) {
        }
        byte[] layers = new byte[count];
        for (int idx = 0; idx < count; idx++) {
            layers[idx] = buffer.readByteAt(-2117081915);
        }
        buffer.offset -= 1555664169;
        count++;
        // the layer values follow this table; remember where and skip over them
        int p = -1399283481 * buffer.offset;
        buffer.offset += -1555664169 * count;
        // Does the same zero-terminated scan for the shade run lengths; their values are skipped
        // too, with p1 marking where they start.
        for (count = 0; buffer.data[-1399283481 * buffer.offset + count] != 0; count++) {
        }
        byte[] shades = new byte[count];
        for (int idx = 0; idx < count; idx++) {
            shades[idx] = buffer.readByteAt(-1895610151);
        }
        buffer.offset -= 1555664169;
        count++;
        int p1 = -1399283481 * buffer.offset;
        buffer.offset += -1555664169 * count;
        // Third table: run lengths for the set references.
        for (count = 0; buffer.data[count + buffer.offset * -1399283481] != 0; count++) {
        }
        byte[] ids = new byte[count];
        for (int idx = 0; idx < count; idx++) {
            ids[idx] = buffer.readByteAt(-1407633619);
        }
        buffer.offset -= 1555664169;
        count++;
        byte[] creg = new byte[count];
        int setCount;
        int pos;
        // creg maps each set run to a set index, and run 1 takes set 1. For later runs, a zero
        // byte opens a new set. A nonzero byte b picks b - 1 when b is at or below the current
        // set, otherwise b, so the current set is never picked twice in a row. Example: with
        // current set 2, byte 2 picks 1 and byte 3 picks 3.
        if (count > 1) {
            creg[1] = 1;
            int reg = 1;
            setCount = 2;
            for (pos = 2; pos < count; pos++) {
                int next = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -1);
                if (0 == next) {
                    reg = setCount++;
                } else {
                    if (next <= reg) {
                        next--;
                    }
                    reg = next;
                }
                creg[pos] = (byte) reg;
            }
        } else {
            // With no set table, count is 1, so there is a single set and every run uses set 0.
            setCount = count;
        }
        // For each set, a nonzero first byte allocates dataBuffer at 2 bytes per point. A nonzero
        // second byte allocates backBuffer at 2 bytes per point plus 2, with its slot 1 set to 64.
        ByteBuffer2[] sets = new ByteBuffer2[setCount];
        for (pos = 0; pos < sets.length; pos++) {
            sets[pos] = new ByteBuffer2();
            int bits = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -91);
            if (bits > 0) {
                sets[pos].dataBuffer = new byte[2 * bits];
            }
            bits = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -74);
            if (bits > 0) {
                (sets[pos]).backBuffer = new byte[2 * bits + 2];
                sets[pos].backBuffer[1] = 64;
            }
        }
        count = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -22);
        // Point counts for the type and shade envelopes; a zero count leaves that array null and
        // skips its envelope.
        byte[] rma1 = count > 0 ? new byte[2 * count] : null;
        count = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -24);
        byte[] rma2 = count > 0 ? new byte[2 * count] : null;
        // Fourth table: run lengths shared by the id pass and the type pass.
        for (count = 0; 0 != buffer.data[buffer.offset * -1399283481 + count]; count++) {
        }
        byte[] regs = new byte[count];
        for (pos = 0; pos < count; pos++) {
            regs[pos] = buffer.readByteAt(-1287829921);
        }
        buffer.offset -= 1555664169;
        count++;
        int counter = 0;
        // Flags are delta coded. The low byte is a running sum, so deltas 3, 0, 2 give 3, 3, 5,
        // and the next pass adds a second running sum shifted into the high byte.
        for (pos = 0; pos < 128; pos++) {
            counter += PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -6);
            tileFlags[pos] = (short) counter;
        }

        counter = 0;
        for (pos = 0; pos < 128; pos++) {
            counter += PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -65);
            tileFlags[pos] += counter << 8;
        }
        counter = 0;
        int last = 0;
        int value = 0;
        // Each run reads one compressed int id. Bit 1 of id - 1 becomes bit 15 of the flags: id 3
        // gives 2, so 0x8000 is added.
        for (pos = 0; pos < 128; pos++) {
            if (counter == 0) {
                if (last < regs.length) {
                    counter = regs[last++];
                } else {
                    counter = -1;
                }
                value = PacketBuffer2.readCompressedInt(buffer, (byte) -98);
            }
            tileFlags[pos] += (value - 1 & 2) << 14;
            pendingIds[pos] = value;
            counter--;
        }
        counter = 0;
        last = 0;
        value = 0;
        // Layers and shades advance only over entries with a nonzero id. They read their values
        // from the saved positions p and p1, not from the main offset, and each stored layer byte
        // is reduced by 1.
        for (pos = 0; pos < 128; pos++) {
            if (0 != pendingIds[pos]) {
                if (0 == counter) {
                    if (last < layers.length) {
                        counter = layers[last++];
                    } else {
                        counter = -1;
                    }
                    value = buffer.data[p++] - 1;
                }
                tileLayers[pos] = (byte) value;
                counter--;
            }
        }
        counter = 0;
        last = 0;
        value = 0;
        for (pos = 0; pos < 128; pos++) {
            if (pendingIds[pos] != 0) {
                if (0 == counter) {
                    if (last < shades.length) {
                        counter = shades[last++];
                    } else {
                        counter = -1;
                    }
                    // The shift binds looser than the plus: byte 0 gives (0 + 16) << 2 = 64.
                    value = (buffer.data[p1++] + 16 << 2);
                }
                tileShades[pos] = (byte) value;
                counter--;
            }
        }
        counter = 0;
        last = 0;
        ByteBuffer2 reg2 = null;
        for (pos = 0; pos < 128; pos++) {
            if (0 != pendingIds[pos]) {
                if (0 == counter) {
                    // The set is looked up before last advances, so run n uses creg[n].
                    reg2 = sets[creg[last]];
                    if (last < ids.length) {
                        counter = ids[last++];
                    } else {
                        counter = -1;
                    }
                }
                tileSets[pos] = reg2;
                counter--;
            }
        }
        counter = 0;
        last = 0;
        value = 0;
        for (pos = 0; pos < 128; pos++) {
            if (0 == counter) {
                if (last < regs.length) {
                    counter = regs[last++];
                } else {
                    counter = -1;
                }
                // A type byte is read only when a run starts on an entry with a positive id.
                // Otherwise the run repeats the previous type, which starts at 0.
                if (pendingIds[pos] > 0) {
                    value = 1 + PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -126);
                }
            }
            tileTypes[pos] = (byte) value;
            counter--;
        }
        // tileCount holds one more than the byte read, stored scaled.
        tileCount = (1 + PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -76)) * -2016886161;
        // Odd slots of every set buffer are filled first, then the envelope factors, then the even
        // position slots below. backBuffer fills odd slots 3 up to length - 3, leaving slot 1 at
        // 64 and the last pair's odd slot unfilled.
        for (pos = 0; pos < setCount; pos++) {
            ByteBuffer2 slot = sets[pos];
            if (slot.dataBuffer != null) {
                for (int k = 1; k < slot.dataBuffer.length; k += 2) {
                    slot.dataBuffer[k] = buffer.readByteAt(-1456523080);
                }
            }
            if (null != slot.backBuffer) {
                for (int k = 3; k < slot.backBuffer.length - 2; k += 2) {
                    slot.backBuffer[k] = buffer.readByteAt(-1062560304);
                }
            }
        }
        if (rma1 != null) {
            for (int k = 1; k < rma1.length; k += 2) {
                rma1[k] = buffer.readByteAt(-1723528789);
            }
        }
        if (null != rma2) {
            for (int k = 1; k < rma2.length; k += 2) {
                rma2[k] = buffer.readByteAt(-1361741961);
            }
        }
        for (pos = 0; pos < setCount; pos++) {
            ByteBuffer2 slot = sets[pos];
            if (slot.backBuffer != null) {
                counter = 0;
                // Positions are running sums of byte plus 1, so they rise strictly from slot 2
                // while slot 0 stays 0. Example: bytes 0 and 4 give 1 and 6.
                for (int k = 2; k < slot.backBuffer.length; k += 2) {
                    counter += PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -98) + 1;
                    slot.backBuffer[k] = (byte) counter;
                }
            }
        }
        for (pos = 0; pos < setCount; pos++) {
            ByteBuffer2 slot = sets[pos];
            if (slot.dataBuffer != null) {
                counter = 0;
                for (int k = 2; k < slot.dataBuffer.length; k += 2) {
                    counter += 1 + PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -48);
                    slot.dataBuffer[k] = (byte) counter;
                }
            }
        }
        if (rma1 != null) {
            counter = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -17);
            // Unlike the set buffers, the first envelope position is read as is, not as byte plus
            // 1.
            rma1[0] = (byte) counter;
            for (pos = 2; pos < rma1.length; pos += 2) {
                counter += 1 + PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -100);
                rma1[pos] = (byte) counter;
            }
            // scale the types by a piecewise linear envelope of (position, factor) pairs
            int v1 = 0;
            // Factors are in sixty-fourths. Types before the first position are scaled by l and
            // rounded to nearest by the + 32 >> 6, so a factor of 64 leaves a type unchanged.
            int k = rma1[0];
            int l = rma1[1];
            for (int m = v1; m < k; m++) {
                tileTypes[m] = (byte) (((l * tileTypes[m]) + 32) >> 6);
            }
            for (int m = 2; m < rma1.length; m += 2) {
                v1 = rma1[m];
                int n = rma1[m + 1];
                // o starts at l times the span plus half the span and grows by n - l per entry.
                // The sign term makes the division round down, so the factor steps linearly from l
                // toward n. Example: k 0, l 64, v1 4, n 32 gives factors 64, 56, 48, 40.
                int o = l * (v1 - k) + (v1 - k) / 2;
                for (int j = k; j < v1; j++) {
                    int q = v1 - k;
                    int r = o >>> 31;
                    int divisor = ((o + r) / q) - r;
                    tileTypes[j] = (byte) (((divisor * tileTypes[j]) + 32) >> 6);
                    o += n - l;
                }
                k = v1;
                l = n;
            }
            // Entries past the last position use the last factor.
            for (int m = k; m < 128; m++) {
                tileTypes[m] = (byte) (((l * tileTypes[m]) + 32) >> 6);
            }
        }
        if (rma2 != null) {
            counter = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -54);
            rma2[0] = (byte) counter;
            for (pos = 2; pos < rma2.length; pos += 2) {
                counter += 1 + PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -34);
                rma2[pos] = (byte) counter;
            }
            // offset the shades by a piecewise linear envelope, clamped to 0..128
            int v1 = 0;
            int k = rma2[0];
            // Shade offsets are stored halved and doubled here, and shades are read unsigned.
            // Example: a factor of -10 takes shade 64 to 44.
            int v4 = rma2[1] << 1;
            for (int l = v1; l < k; l++) {
                int v3 = (tileShades[l] & 0xff) + v4;
                if (v3 < 0) {
                    v3 = 0;
                }
                if (v3 > 128) {
                    v3 = 128;
                }
                tileShades[l] = (byte) v3;
            }
            for (int l = 2; l < rma2.length; l += 2) {
                v1 = rma2[l];
                int v5 = rma2[l + 1] << 1;
                // Uses the same rounding interpolation as the type envelope, applied to the
                // doubled offsets.
                int q = v4 * (v1 - k) + (v1 - k) / 2;
                for (int divisor = k; divisor < v1; divisor++) {
                    int r = v1 - k;
                    int sign = q >>> 31;
                    int s = ((q + sign) / r) - sign;
                    int t = (tileShades[divisor] & 0xff) + s;
                    if (t < 0) {
                        t = 0;
                    }
                    if (t > 128) {
                        t = 128;
                    }
                    tileShades[divisor] = (byte) t;
                    q += v5 - v4;
                }
                k = v1;
                v4 = v5;
            }

            for (int l = k; l < 128; l++) {
                int v3 = v4 + (tileShades[l] & 0xff);
                if (v3 < 0) {
                    v3 = 0;
                }
                if (v3 > 128) {
                    v3 = 128;
                }
                tileShades[l] = (byte) v3;
            }
        }
        // Per-set scalar bytes come last. The offset is read for every set, length only for sets
        // with a dataBuffer, marker only for those with a backBuffer, and tag only when the stored
        // offset reads back positive.
        for (pos = 0; pos < setCount; pos++) {
            sets[pos].offset = 1718134987 * PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -124);
        }
        for (pos = 0; pos < setCount; pos++) {
            ByteBuffer2 slot = sets[pos];
            if (null != slot.dataBuffer) {
                slot.length = 628425119 * PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -88);
            }
            if (null != slot.backBuffer) {
                slot.marker = 769945879 * PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -33);
            }
            if (1079016675 * slot.offset > 0) {
                slot.tag = -1754989207 * PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -100);
            }
        }
        // count is read for every set, then capacity only where count is positive, then state only
        // where capacity is positive.
        for (pos = 0; pos < setCount; pos++) {
            sets[pos].count = 679097709 * PacketBuffer2.readUnsignedByteStatic(buffer, (byte) 6);
        }
        for (pos = 0; pos < setCount; pos++) {
            ByteBuffer2 slot = sets[pos];
            if (slot.count * 1746213989 > 0) {
                slot.capacity = 96772165 * PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -47);
            }
        }
        for (pos = 0; pos < setCount; pos++) {
            ByteBuffer2 slot = sets[pos];
            if (-271486323 * slot.capacity > 0) {
                slot.state = -1832011035 * PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -45);
            }
        }
    }

    static TileData loadFromCache(Archive store, int group) {
        byte[] data = store.readBytes(group, -1838887243);
        if (data == null) {
            return null;
        }
        return new TileData(data);
    }

    static TileData loadFromStore(Archive store, int group) {
        byte[] data = store.readBytes(group, -1966748844);
        if (data == null) {
            return null;
        }
        return new TileData(data);
    }

    /**
     * Does the same walk as resolveTiles without the flags guard or the error wrapping. It passes
     * the fetched bytes straight to the LazyValue constructor, with no null branch.
     */
    boolean resolveTilesSimple(FrameSource store, BitSet cursor) {
        boolean ready = true;
        int blockId = 0;
        LazyValue value = new LazyValue();
        int end;
        for (int more = cursor.nextSetBit(0); more != -1; more = cursor.nextSetBit(end)) {
            end = cursor.nextClearBit(more);
            for (int idx = more; idx < end; idx++) {
                if (cursor.get(idx)) {
                    int current = pendingIds[idx];
                    if (0 != current) {
                        if (current != blockId) {
                            blockId = current;
                            if (0 == (--current & 1)) {
                                value = new LazyValue(store.fetchBytes(current >> 2, 1753878915));
                            } else {
                                value = store.fetchValue(current >> 2, 2081628013);
                            }
                            if (LazyValue.isUnsetChecked(value, (byte) 94)) {
                                ready = false;
                            } else {
                                cacheList.add(cacheList.size(), value);
                            }
                        }

                        if (!LazyValue.isUnsetChecked(value, (byte) -56)) {
                            tiles[idx] = value;
                            pendingIds[idx] = 0;
                        }
                    }
                }
            }
        }
        return ready;
    }

    void clearPending() {
        pendingIds = null;
    }
}
