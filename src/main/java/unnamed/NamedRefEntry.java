/*
 * Carries one member change read from a PacketBuffer2 and writes it into a ClanChannelImpl's
 * members list. The five read variants consume one identical record: they keep slot, flag, count
 * and name, and skip a leading byte, a long and a trailing byte. The five apply methods,
 * applyToState, sendAdd, sendRemove, sendChange and sendAll, each perform the same three
 * assignments. A record has to be read before any apply runs; until then slot holds the
 * constructor's value and name is null. The class also hosts static helpers for an openjs link
 * check, a widget flag and buffer pool tables.
 */
package unnamed;

import java.util.Collections;

/**
 * Update for one member entry: it reads slot, flag (the rank), count (the world) and name, then
 * writes them into the member at that slot.
 */
public class NamedRefEntry extends UpdateOperation {
    byte               flag;
    final UpdateBundle manager;
    int                count;
    String             name;
    int                slot;
    public static final int                BUFFER_LIMIT;

    static {
        BUFFER_LIMIT = 128;
    }

    @Override
    void applyToState(final ClanChannelImpl clanChannelImpl, final int unused) {
        try {
            // The member at the slot must be a ClanMember or the cast throws; every apply method
            // builds a new Label rather than changing the old one.
            final ClanMember widget2 = (ClanMember) clanChannelImpl.members.get(this.slot * 1594708939);
            widget2.rank = this.flag;
            widget2.nodeId = -1539281555 * this.count;
            widget2.label = new Label(this.name);
        } catch (final RuntimeException ex) {
            // Any failure, including a failed cast, is rethrown wrapped with a method tag.
            throw ErrorWrapper.wrap(ex, "ga.ah(" + ')');
        }
    }

    @Override
    void readRecordD(final PacketBuffer2 buffer, final int unused) {
        try {
            // The leading unsigned byte is read only to advance the buffer, and its value is
            // dropped.
            PacketBuffer2.readUnsignedByteStatic(buffer, (byte) (-74));
            // Slot comes from an unsigned short, 0 to 65535 before scaling, and count is read the
            // same way below.
            this.slot = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 120) * -2033993245;
            this.flag = buffer.readByteAt(-1555812982);
            this.count = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 124) * -1752626685;
            // The long between count and name is consumed and discarded so that the string starts
            // at the right offset.
            buffer.readLong(1116090191);
            // The name ends at a terminator byte, after which one more unsigned byte is skipped to
            // finish the record.
            this.name = buffer.readNullString((byte) (-46));
            PacketBuffer2.readUnsignedByteStatic(buffer, (byte) (-115));
        } catch (final RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ga.ay(" + ')');
        }
    }

    @Override
    void sendRemove(final ClanChannelImpl clanChannelImpl) {
        // Performs the same three assignments as applyToState, but any exception here propagates
        // unwrapped.
        final ClanMember widget2 = (ClanMember) clanChannelImpl.members.get(this.slot * 1594708939);
        widget2.rank = this.flag;
        widget2.nodeId = -1539281555 * this.count;
        widget2.label = new Label(this.name);
    }

    @Override
    void readRecordAlt(final PacketBuffer2 buffer) {
        PacketBuffer2.readUnsignedByteStatic(buffer, (byte) (-29));
        this.slot = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 19) * -2033993245;
        this.flag = buffer.readByteAt(-1672624330);
        this.count = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 11) * -1752626685;
        buffer.readLong(-672570770);
        this.name = buffer.readNullString((byte) (-40));
        PacketBuffer2.readUnsignedByteStatic(buffer, (byte) (-27));
    }

    @Override
    void readRecordB(final PacketBuffer2 buffer) {
        PacketBuffer2.readUnsignedByteStatic(buffer, (byte) (-15));
        this.slot = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 76) * -2033993245;
        this.flag = buffer.readByteAt(-905153095);
        this.count = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 18) * -1752626685;
        buffer.readLong(-252482956);
        this.name = buffer.readNullString((byte) 19);
        PacketBuffer2.readUnsignedByteStatic(buffer, (byte) 3);
    }

    @Override
    void readRecordC(final PacketBuffer2 buffer) {
        PacketBuffer2.readUnsignedByteStatic(buffer, (byte) (-6));
        this.slot = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 98) * -2033993245;
        this.flag = buffer.readByteAt(-1445453425);
        this.count = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 17) * -1752626685;
        buffer.readLong(-1755551091);
        this.name = buffer.readNullString((byte) (-48));
        PacketBuffer2.readUnsignedByteStatic(buffer, (byte) (-54));
    }

    @Override
    void readRecord(final PacketBuffer2 buffer) {
        PacketBuffer2.readUnsignedByteStatic(buffer, (byte) (-69));
        this.slot = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 60) * -2033993245;
        this.flag = buffer.readByteAt(-1660182027);
        this.count = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 79) * -1752626685;
        buffer.readLong(674776302);
        this.name = buffer.readNullString((byte) 77);
        PacketBuffer2.readUnsignedByteStatic(buffer, (byte) (-101));
    }

    @Override
    void sendAll(final ClanChannelImpl clanChannelImpl) {
        final ClanMember widget2 = (ClanMember) clanChannelImpl.members.get(this.slot * 1594708939);
        widget2.rank = this.flag;
        widget2.nodeId = -1539281555 * this.count;
        widget2.label = new Label(this.name);
    }

    @Override
    void sendChange(final ClanChannelImpl clanChannelImpl) {
        final ClanMember widget2 = (ClanMember) clanChannelImpl.members.get(this.slot * 1594708939);
        widget2.rank = this.flag;
        widget2.nodeId = -1539281555 * this.count;
        widget2.label = new Label(this.name);
    }

    static boolean isOpenJs(final String s, final int mode, final int unused) {
        try {
            // Passes the string and mode with the fixed tag "openjs" to TextRange.openUrl and
            // returns its answer; unused is not read.
            return TextRange.openUrl(s, mode, "openjs", -71588071);
        } catch (final RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ga.az(" + ')');
        }
    }

    NamedRefEntry(final UpdateBundle manager) {
        super();
        // slot starts at a fixed constant until a read replaces it.
        this.slot = 2033993245;
        this.manager = manager;
    }

    @Override
    void sendAdd(final ClanChannelImpl clanChannelImpl) {
        final ClanMember widget2 = (ClanMember) clanChannelImpl.members.get(this.slot * 1594708939);
        widget2.rank = this.flag;
        widget2.nodeId = -1539281555 * this.count;
        widget2.label = new Label(this.name);
    }

    static boolean isFlagSet(final Widget2 component, final int unused) {
        try {
            // A null component throws inside the try and is rethrown wrapped.
            return component.flag;
        } catch (final RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ga.om(" + ')');
        }
    }


    // With both arrays given, builds the tables from them; otherwise resets to the default thresholds
    public static void setupTables(final int[] ids, final int[] sizes, final int guard) {
        try {
            // This branch runs only when both arrays are non-null; if either one is null, the call
            // is handled as if both were.
            if (null != ids && null != sizes) {
                SceneRenderer.poolSizes = ids;
                // sharedIds and bufferPools get one entry per id, and each pool gets sizes[i]
                // empty rows, so sizes must be at least as long as ids.
                LocDefinition.sharedIds = new int[ids.length];
                SceneRenderer.bufferPools = new byte[ids.length][][];
                for (int i = 0; i < SceneRenderer.poolSizes.length; ++i) {
                    // The guard is checked only inside the loop, so an empty ids array passes with
                    // any guard; otherwise the guard must be below -431141420.
                    if (guard >= -431141420) {
                        throw new IllegalStateException();
                    }
                    SceneRenderer.bufferPools[i] = new byte[sizes[i]][];
                    // thresholds is not cleared here, so the ids are added to whatever it already
                    // holds before the list is sorted ascending.
                    SceneRenderer.thresholds.add(ids[i]);
                }
                Collections.sort(SceneRenderer.thresholds);
            } else {
                // For example, setupTables(null, x, g) nulls the pools and leaves thresholds as
                // exactly 100, 5000, 10000 and 30000, in that order.
                SceneRenderer.poolSizes = null;
                LocDefinition.sharedIds = null;
                SceneRenderer.bufferPools = null;
                SceneRenderer.thresholds.clear();
                SceneRenderer.thresholds.add(100);
                SceneRenderer.thresholds.add(5000);
                SceneRenderer.thresholds.add(10000);
                SceneRenderer.thresholds.add(30000);
            }
        } catch (final RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ga.ay(" + ')');
        }
    }

}
