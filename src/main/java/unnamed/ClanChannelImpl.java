/*
 * Holds a clan channel's identity and member list, parsed from a packet buffer, and answers
 * lookups over it. The read methods decode a flags byte, the channel header and a member list into
 * the fields. The add and remove methods change members and null the cached sort order, and join
 * and leave events go out through client.instance's callbacks. Name lookups either scan the list
 * linearly and case-insensitively, or binary-search it through a lazily built index array ordered
 * by normalized name. A separate static routine reads instanced map data into a world view and
 * collects the region archive ids that view needs.
 */
package unnamed;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

import net.runelite.api.clan.ClanChannel;
import net.runelite.api.clan.ClanChannelMember;
import net.runelite.api.events.ClanMemberJoined;
import net.runelite.api.events.ClanMemberLeft;

/**
 * Member positions in members are the indices used by the remove, leave-event and lookup methods,
 * so they shift whenever a member is removed.
 */
public class ClanChannelImpl extends Node3 implements ClanChannel {
    /**
     * Gates every name lookup, which throws a RuntimeException while it is false; the read methods
     * only ever set it to true, never back to false.
     */
    boolean displayNames = true;

    static ModelCache2 sharedState;

    /**
     * ClanMember elements; the field is null until a read sees a member count above zero, and each
     * such read replaces the list rather than appending to it.
     */
    public List members;

    /**
     * Lazy cache of member indices ordered by normalized name; null means it must be rebuilt, and
     * each add or remove below sets it back to null.
     */
    int[] sortedIndices;

    /**
     * Stored as the long read from the buffer multiplied by a fixed constant, so it is not the raw
     * wire value.
     */
    public long channelId;

    // the channel's update stamp from the full channel; an update bundle must carry the same
    public long lastUpdate;

    public String name = null;

    public byte rankLevel;

    public byte kind;

    /**
     * When set, each member entry on the wire carries an extra long that the readers consume and
     * discard.
     */
    boolean hasExtraFields;

    static final int SIZE_BITS = 29;

    static {
        new BitSet(65536);
    }

    /**
     * Like the other size methods here, it needs members to be non-null, which holds only after a
     * read with a count above zero.
     */
    public int getMemberCount() {
        return members.size();
    }

    /**
     * The guard argument must stay below 1753461001 or an IllegalStateException is thrown;
     * getSortedIndices passes -338552712 and so passes the check.
     */
    public int[] sortIndices(int guard) {
        try {
            // The array is built only once per change to members and is then reused until an add
            // or remove nulls it.
            if (null == this.sortedIndices) {
                if (guard >= 1753461001) {
                    throw new IllegalStateException();
                }
                // The names array is parallel to sortedIndices: slot i starts out holding member
                // i's normalized name and the index i.
                String[] names = new String[this.members.size()];
                this.sortedIndices = new int[this.members.size()];

                for (int i = 0; i < this.members.size(); ++i) {
                    if (guard >= 1753461001) {
                        throw new IllegalStateException();
                    }

                    names[i] = Label.normalizedOf(((ClanMember) this.members.get(i)).label, 920847303);
                    this.sortedIndices[i] = i;
                }

                // Both arrays go to BaseModel.sortStrings together, and findMember's binary search
                // relies on the resulting indices listing members in ascending normalized-name
                // order.
                BaseModel.sortStrings(names, this.sortedIndices, (byte) 67);
            }

            // Returns the cached array itself, so a caller that writes into it corrupts the order
            // later used by findMember.
            return this.sortedIndices;
        } catch (RuntimeException e) {
            // Any runtime failure is rethrown through ErrorWrapper.wrap, tagged with this method's
            // label; the other wrapped methods do the same.
            throw ErrorWrapper.wrap(e, "gk.ay(" + ')');
        }
    }

    /**
     * Posts a ClanMemberJoined event carrying this channel and the member; the add paths call it
     * only after the list already contains the member.
     */
    public void postMemberJoined(ClanMember member) {
        client.instance.getCallbacks().post(new ClanMemberJoined(this, member));
    }

    /**
     * Linear scan returning the first member whose label text equals displayName ignoring case, or
     * -1; for example, "Bob" matches a member labelled "bob".
     */
    public static int indexOfDisplayName(ClanChannelImpl channel, String displayName) {
        if (!channel.displayNames) {
            throw new RuntimeException("Displaynames not available");
        } else {
            for (int i = 0; i < channel.members.size(); ++i) {
                String text = Label.textOf(((ClanMember) channel.members.get(i)).label, 267118229);
                if (text.equalsIgnoreCase(displayName)) {
                    return i;
                }
            }

            return -1;
        }
    }

    /**
     * The guard argument is not read.
     */
    void removeMemberAt(int index, int guard) {
        // The leave event is posted before the removal because postMemberLeft reads the member at
        // index; reversing the order would report the next member, or fail when index is the last
        // position.
        this.postMemberLeft(index);

        try {
            this.members.remove(index);
            // Removal shifts later positions, so the cached name order is dropped and rebuilt on
            // next use.
            this.sortedIndices = null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gk.az(" + ')');
        }
    }

    public int getMemberCountAt(int guard) {
        try {
            return this.members.size();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gk.ao(" + ')');
        }
    }

    /**
     * Same scan as indexOfDisplayName, on this instance; members read while displayNames was false
     * have no label assigned by the readers.
     */
    public int indexOfName(String displayName) {
        if (!displayNames) {
            throw new RuntimeException("Displaynames not available");
        } else {
            for (int i = 0; i < this.members.size(); ++i) {
                String text = Label.textOf(((ClanMember) this.members.get(i)).label, 353080525);
                if (text.equalsIgnoreCase(displayName)) {
                    return i;
                }
            }

            return -1;
        }
    }

    /**
     * Clamps value into 0..127 before storing it as the sound effect volume, so 200 becomes 127
     * and -5 becomes 0.
     */
    static final void setClampedSetting(int value, int guard) {
        try {
            int clamped = Math.min(Math.max(value, 0), 127);
            PreferencesStore.setSoundEffectVolumeStatic(GameContext.preferences, clamped, (byte) -87);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gk.nv(" + ')');
        }
    }

    /**
     * Static form of the lazy sorted-index build; it fills the same cache field, so its result is
     * shared with the instance methods.
     */
    public static int[] sortedIndicesOf(ClanChannelImpl channel) {
        if (channel == null) {
            channel.getMemberCount();
        }

        if (null == channel.sortedIndices) {
            String[] names = new String[channel.members.size()];
            channel.sortedIndices = new int[channel.members.size()];

            for (int i = 0; i < channel.members.size(); ++i) {
                names[i] = Label.normalizedOf(((ClanMember) channel.members.get(i)).label, -1642846934);
                channel.sortedIndices[i] = i;
            }

            BaseModel.sortStrings(names, channel.sortedIndices, (byte) 6);
        }

        return channel.sortedIndices;
    }

    public int[] getSortedIndices() {
        return this.sortIndices(-338552712);
    }

    /**
     * Appends without posting ClanMemberJoined; use addAndPostMember when listeners must hear of
     * the join.
     */
    public static void addMemberStatic(ClanChannelImpl channel, ClanMember member) {
        channel.members.add(member);
        channel.sortedIndices = null;
    }

    public int sizeOfMembers() {
        return this.members.size();
    }

    /**
     * Despite its name this returns the shared cached array, not a copy.
     */
    public int[] getSortedIndicesCopy() {
        if (null == this.sortedIndices) {
            String[] names = new String[this.members.size()];
            this.sortedIndices = new int[this.members.size()];

            for (int i = 0; i < this.members.size(); ++i) {
                names[i] = Label.normalizedOf(((ClanMember) this.members.get(i)).label, 892835582);
                this.sortedIndices[i] = i;
            }

            BaseModel.sortStrings(names, this.sortedIndices, (byte) 56);
        }

        return this.sortedIndices;
    }

    /**
     * Appends silently and invalidates the name order, as addMemberStatic does.
     */
    void addMemberInternal(ClanMember member) {
        this.members.add(member);
        this.sortedIndices = null;
    }

    /**
     * Adds the member, clears the cache and then posts the join event, in that order, so listeners
     * see the member already in the list.
     */
    public static void addMemberChecked(ClanChannelImpl instance, ClanMember member, int guard) {
        if (instance == null) {
            instance.addAndPostMember(member, guard);
        }

        try {
            instance.members.add(member);
            instance.sortedIndices = null;
            instance.postMemberJoined(member);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gk.ah(" + ')');
        }
    }

    /**
     * Removes without posting ClanMemberLeft, unlike removeMemberAt; index must be within
     * 0..size-1.
     */
    void removeMember(int index) {
        this.members.remove(index);
        this.sortedIndices = null;
    }

    void dropMemberAt(int index) {
        this.members.remove(index);
        this.sortedIndices = null;
    }

    public int memberTotal() {
        return members.size();
    }

    /**
     * Looks the member up through getMembers at index before posting, so the index must still
     * point at the leaving member when this runs.
     */
    public void postMemberLeft(int index) {
        ClanMember member = (ClanMember) this.getMembers().get(index);
        client.instance.getCallbacks().post(new ClanMemberLeft(this, member));
    }

    public int indexOfNameAlt(String displayName) {
        if (!displayNames) {
            throw new RuntimeException("Displaynames not available");
        } else {
            for (int i = 0; i < this.members.size(); ++i) {
                String text = Label.textOf(((ClanMember) this.members.get(i)).label, 21839358);
                if (text.equalsIgnoreCase(displayName)) {
                    return i;
                }
            }

            return -1;
        }
    }

    public int memberSize() {
        return this.members.size();
    }

    /**
     * The byte guard is not read; otherwise this matches indexOfName apart from wrapping failures.
     */
    public int indexOfNameChecked(String displayName, byte guard) {
        try {
            if (!(this.displayNames)) {
                throw new RuntimeException("Displaynames not available");
            } else {
                for (int i = 0; i < this.members.size(); ++i) {
                    String text = Label.textOf(((ClanMember) this.members.get(i)).label, -1211131501);
                    if (text.equalsIgnoreCase(displayName)) {
                        return i;
                    }
                }

                return -1;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gk.ad(" + ')');
        }
    }

    /**
     * The guard 2119647539 lies above -594909621, so none of readChannelStatic's guard checks fire
     * and the whole buffer is parsed.
     */
    public ClanChannelImpl(PacketBuffer2 byteBuffer) {
        readChannelStatic(this, byteBuffer, 2119647539);
    }

    @Override
    public ClanChannelMember findMember(String memberName) {
        // The search key is normalized the same way the member labels are, so the comparison below
        // uses normalized forms on both sides.
        String normalized = (new Label(memberName, Definition3.DEFAULT)).getNormalized();
        // A name that normalizes to null cannot match any member, so the search is skipped.
        if (normalized == null) {
            return null;
        } else {
            List memberList = getMembers();
            int[] indices = this.getSortedIndices();
            int low = 0;
            // An empty channel gives high = -1, so the loop does not run and null is returned.
            int high = indices.length - 1;

            // binary search over the members ordered by normalized name
            while (low <= high) {
                // Addition binds tighter than >>>, so this is (low + high) >>> 1; the unsigned
                // shift keeps mid non-negative even if the sum overflows, and with low 0 and high
                // 4 it gives 2.
                int mid = low + high >>> 1;
                ClanMember member = (ClanMember) memberList.get(indices[mid]);
                // A negative result means the member sorts before the key, so the search continues
                // in the upper half; a positive one moves high below mid.
                int cmp = member.getLabel().getNormalized().compareTo(normalized);
                if (cmp < 0) {
                    low = mid + 1;
                } else {
                    // Zero means the normalized names are equal, which is the only case that
                    // returns a member.
                    if (cmp <= 0) {
                        return member;
                    }

                    high = mid - 1;
                }
            }

            return null;
        }
    }

    public int memberCount() {
        return this.members.size();
    }

    @Override
    public String getName() {
        return this.name;
    }

    /**
     * Parses the same layout as the other readers: flags, header, then members, each reader
     * consuming exactly the bytes it was written with.
     */
    void readChannelUpdate(PacketBuffer2 buffer) {
        int flags = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -3);
        // Bit 1 of flags adds a skipped long to each member entry and bit 2 adds a name string;
        // clear bits leave the fields as they were.
        if (0 != (flags & 1)) {
            this.hasExtraFields = true;
        }

        if (0 != (flags & 2)) {
            this.displayNames = true;
        }

        // Without flag bit 4 the layout version defaults to 2; with it, the next unsigned byte
        // supplies the version.
        int version = 2;
        if ((flags & 4) != 0) {
            version = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -94);
        }

        // The update stamp and id are read before the name, so the order of these reads must match
        // the writer exactly.
        this.lastUpdate = buffer.readLong(-1797923756);
        // The raw long is multiplied by a fixed constant before being stored, as for channelId in
        // every reader.
        this.channelId = buffer.readLong(1391598494) * -8096317156059797995L;
        this.name = buffer.readNullString((byte) -54);
        // This boolean is consumed only to keep the buffer aligned; its value is discarded.
        buffer.readBoolean((byte) 38);
        this.kind = buffer.readByteAt(-807886239);
        this.rankLevel = buffer.readByteAt(-1461436084);
        // An unsigned short, so at most 65535 members; with zero the existing members list,
        // possibly null, is left untouched.
        int count = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 49);
        if (count > 0) {
            this.members = new ArrayList(count);

            for (int i = 0; i < count; ++i) {
                ClanMember member = new ClanMember();
                // The extra long is read and dropped only so the following fields line up.
                if (this.hasExtraFields) {
                    buffer.readLong(1175134726);
                }

                if (this.displayNames) {
                    member.label = new Label(buffer.readNullString((byte) -41));
                }

                // Each entry ends with a rank byte and an unsigned short stored as nodeId after
                // multiplying by a fixed constant.
                member.rank = buffer.readByteAt(-980861461);
                member.nodeId = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 102) * 1264355911;
                // Layout version 3 or higher adds a trailing boolean per member, which is skipped;
                // version 2 entries stop after nodeId.
                if (version >= 3) {
                    buffer.readBoolean((byte) 37);
                }

                // Inserting at i into a fresh list is the same as appending, so members keep their
                // wire order.
                this.members.add(i, member);
            }
        }
    }

    /**
     * Identical layout and effects to readChannelUpdate, including replacing members only when the
     * count is above zero.
     */
    void readChannelData(PacketBuffer2 buffer) {
        int flags = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) 5);
        if (0 != (flags & 1)) {
            this.hasExtraFields = true;
        }

        if (0 != (flags & 2)) {
            this.displayNames = true;
        }

        int version = 2;
        if ((flags & 4) != 0) {
            version = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -35);
        }

        this.lastUpdate = buffer.readLong(1989286155);
        this.channelId = buffer.readLong(1320272393) * -8096317156059797995L;
        this.name = buffer.readNullString((byte) -29);
        buffer.readBoolean((byte) 61);
        this.kind = buffer.readByteAt(-1465656490);
        this.rankLevel = buffer.readByteAt(-696031479);
        int count = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 64);
        if (count > 0) {
            this.members = new ArrayList(count);

            for (int i = 0; i < count; ++i) {
                ClanMember member = new ClanMember();
                if (this.hasExtraFields) {
                    buffer.readLong(752398494);
                }

                if (this.displayNames) {
                    member.label = new Label(buffer.readNullString((byte) -7));
                }

                member.rank = buffer.readByteAt(-891529682);
                member.nodeId = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 16) * 1264355911;
                if (version >= 3) {
                    buffer.readBoolean((byte) -47);
                }

                this.members.add(i, member);
            }
        }
    }

    /**
     * Static reader used by the constructor; any guard at or below -594909621 aborts parsing
     * either by throwing or by returning with members only partly filled.
     */
    public static void readChannelStatic(ClanChannelImpl instance, PacketBuffer2 buffer, int guard) {
        if (instance == null) {
            instance.readChannelFull(buffer, guard);
        }

        try {
            int flags = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) 9);
            if (0 != (flags & 1)) {
                if (guard <= -594909621) {
                    throw new IllegalStateException();
                }

                instance.hasExtraFields = true;
            }

            if (0 != (flags & 2)) {
                if (guard <= -594909621) {
                    throw new IllegalStateException();
                }

                instance.displayNames = true;
            }

            int version = 2;
            if ((flags & 4) != 0) {
                version = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -50);
            }

            instance.lastUpdate = buffer.readLong(-1506040015);
            instance.channelId = buffer.readLong(-1971357762) * -8096317156059797995L;
            instance.name = buffer.readNullString((byte) 18);
            buffer.readBoolean((byte) -42);
            instance.kind = buffer.readByteAt(-1852986484);
            instance.rankLevel = buffer.readByteAt(-791088311);
            int count = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 40);
            if (count > 0) {
                if (guard <= -594909621) {
                    throw new IllegalStateException();
                }

                instance.members = new ArrayList(count);

                // Returning here inside the loop leaves members with fewer entries than count and
                // the buffer positioned mid-entry.
                for (int i = 0; i < count; ++i) {
                    if (guard <= -594909621) {
                        return;
                    }

                    ClanMember member = new ClanMember();
                    if (instance.hasExtraFields) {
                        if (guard <= -594909621) {
                            return;
                        }

                        buffer.readLong(2144528828);
                    }

                    if (instance.displayNames) {
                        if (guard <= -594909621) {
                            throw new IllegalStateException();
                        }

                        member.label = new Label(buffer.readNullString((byte) 20));
                    }

                    member.rank = buffer.readByteAt(-944842173);
                    member.nodeId = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 62) * 1264355911;
                    if (version >= 3) {
                        buffer.readBoolean((byte) 15);
                    }

                    instance.members.add(i, member);
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gk.an(" + ')');
        }
    }

    public int[] getSortedIndicesAlt() {
        if (null == this.sortedIndices) {
            String[] names = new String[this.members.size()];
            this.sortedIndices = new int[this.members.size()];

            for (int i = 0; i < this.members.size(); ++i) {
                names[i] = Label.normalizedOf(((ClanMember) this.members.get(i)).label, 359511068);
                this.sortedIndices[i] = i;
            }

            BaseModel.sortStrings(names, this.sortedIndices, (byte) 54);
        }

        return this.sortedIndices;
    }

    // Reads the chunk templates of an instanced area and collects the region files they need.
    static void applyMapData(WorldView instance, BitBuffer buffer, int guard) {
        // The client hooks bracket the read: beforeMapDataRead runs first, and afterMapDataRead
        // runs on the normal finish and on each guarded early return.
        client.beforeMapDataRead(instance, buffer);

        try {
            int areaCount = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 20);
            // The first short selects the entity whose world view receives this data; it must be a
            // valid index into the moving world entities (instance.views).
            WorldView area = instance.views[areaCount].worldView;

            // Both base coordinates are unsigned shorts multiplied by fixed constants before being
            // stored on the area.
            area.baseX = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 77) * -1576834231;
            area.baseY = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 20) * 1144500677;

            // The area's size fields, scaled and divided by 8, give the block grid that the
            // template loops walk.
            int blockCountX = area.sizeX * -1436000011 / 8;
            int blockCountY = 780525675 * area.sizeY / 8;

            // Count of region key rows that follow the bit-packed templates; it also sizes every
            // region array below.
            int regionCount = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 46);
            // Switches the buffer to bit-level reading for the template grid; alignToByteStatic
            // must follow before any byte or int read.
            buffer.markBitPosition((byte) 77);

            // Four planes are walked with X as the outer loop and Y as the inner loop, which must
            // match the writer's bit order.
            for (int plane = 0; plane < 4; ++plane) {
                if (guard >= 774019319) {
                    client.afterMapDataRead(instance, buffer);
                    return;
                }

                for (int blockX = 0; blockX < blockCountX; ++blockX) {
                    for (int blockY = 0; blockY < blockCountY; ++blockY) {
                        if (guard >= 774019319) {
                            throw new IllegalStateException();
                        }

                        // A 1 bit means a 26-bit template value follows; a 0 bit marks the block
                        // as empty with -1 and consumes nothing more.
                        if (1 == buffer.readBits(1, (byte) 7)) {
                            client.templateChunks[plane][blockX][blockY] = buffer.readBits(26, (byte) 7);
                        } else {
                            client.templateChunks[plane][blockX][blockY] = -1;
                        }
                    }
                }
            }

            // Skips to the next byte boundary so the region keys are read as whole ints.
            BitBuffer.alignToByteStatic(buffer, -647127291);

            // Each region gets four ints read in order; the key rows are indexed by region
            // position, not by region id.
            NavigationData.regionKeys = new int[regionCount][4];

            for (int region = 0; region < regionCount; ++region) {
                if (guard >= 774019319) {
                    client.afterMapDataRead(instance, buffer);
                    return;
                }

                for (int part = 0; part < 4; ++part) {
                    if (guard >= 774019319) {
                        throw new IllegalStateException();
                    }

                    NavigationData.regionKeys[region][part] = buffer.readInt((short) -14539);
                }
            }

            // These arrays are sized by regionCount, so the number of distinct regions found below
            // must not exceed it or an index goes out of bounds.
            TextureCache.buffer = new int[regionCount];
            NavigationData.mapArchiveIds = new int[regionCount];
            NavigationData.locArchiveIds = new int[regionCount];
            NavigationData.mapFiles = new byte[regionCount][];
            NavigationData.locFiles = new byte[regionCount][];
            // found counts distinct region ids and is the next free slot in the region arrays.
            int found = 0;

            for (int plane = 0; plane < 4; ++plane) {
                if (guard >= 774019319) {
                    throw new IllegalStateException();
                }

                for (int blockX = 0; blockX < blockCountX; ++blockX) {
                    if (guard >= 774019319) {
                        throw new IllegalStateException();
                    }

                    for (int blockY = 0; blockY < blockCountY; ++blockY) {
                        int chunk = client.templateChunks[plane][blockX][blockY];
                        if (chunk != -1) {
                            // Takes (chunk >> 14 & 1023) / 8 as the high byte and (chunk >> 3 &
                            // 2047) / 8 as the low byte; with fields 400 and 1600 this gives (50
                            // << 8) + 200 = 13000.
                            int regionId = (chunk >> 3 & 2047) / 8 + ((chunk >> 14 & 1023) / 8 << 8);

                            int seen;
                            // Linear scan over the ids already collected; a match marks this
                            // block's region as a duplicate.
                            for (seen = 0; seen < found; ++seen) {
                                if (guard >= 774019319) {
                                    throw new IllegalStateException();
                                }

                                if (TextureCache.buffer[seen] != regionId) {
                                    continue;
                                }

                                if (guard >= 774019319) {
                                    client.afterMapDataRead(instance, buffer);
                                    return;
                                }

                                // Setting regionId to -1 is the duplicate marker tested just
                                // below, so each region is recorded once.
                                regionId = -1;
                                break;
                            }

                            if (regionId != -1) {
                                if (guard >= 774019319) {
                                    throw new IllegalStateException();
                                }

                                TextureCache.buffer[found] = regionId;
                                // Splits the id back into its bytes: 13000 gives regionX 50 and
                                // regionY 200.
                                int regionX = regionId >> 8 & 255;
                                int regionY = regionId & 255;
                                // Archive group names are built as "m" and "l" followed by x_y, so
                                // region 50,200 looks up "m50_200" and "l50_200".
                                NavigationData.mapArchiveIds[found] = Current.archive.getGroupId(new StringBuilder()
                                        .append("m").append(regionX).append("_").append(regionY).toString(), (byte) 0);

                                NavigationData.locArchiveIds[found] = Current.archive.getGroupId(new StringBuilder()
                                        .append("l").append(regionX).append("_").append(regionY).toString(), (byte) -59);
                                ++found;
                            }
                        }
                    }
                }
            }

            // Sets game state 25 and flags the map as reloaded before the area becomes the current
            // view and is loaded.
            ObjectIdCodec.setGameState(25, (byte) 112);
            client.mapReloaded = true;
            CurrentWorldView.view = area;
            WorldViewLoader.load(area, 1500148000);
            client.afterMapDataRead(instance, buffer);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gk.kv(" + ')');
        }
    }

    /**
     * Same steps and error tag as addMemberChecked, on this instance: append, clear the name
     * order, then post the join.
     */
    void addAndPostMember(ClanMember member, int guard) {
        try {
            this.members.add(member);
            this.sortedIndices = null;
            this.postMemberJoined(member);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gk.ah(" + ')');
        }
    }

    @Override
    public List getMembers() {
        return members;
    }

    /**
     * Matches readChannelStatic step for step, except that the channel name is read with
     * readNullableString.
     */
    void readChannelFull(PacketBuffer2 buffer, int guard) {
        try {
            int flags = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) 9);
            if (0 != (flags & 1)) {
                if (guard <= -594909621) {
                    throw new IllegalStateException();
                }

                this.hasExtraFields = true;
            }

            if (0 != (flags & 2)) {
                if (guard <= -594909621) {
                    throw new IllegalStateException();
                }

                this.displayNames = true;
            }

            int version = 2;
            if ((flags & 4) != 0) {
                version = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -50);
            }

            this.lastUpdate = buffer.readLong(-1506040015);
            this.channelId = buffer.readLong(-1971357762) * -8096317156059797995L;
            // This is the only reader using readNullableString for the channel name; the other
            // readers and every member label use readNullString.
            this.name = buffer.readNullableString((byte) 18);
            buffer.readBoolean((byte) -42);
            this.kind = buffer.readByteAt(-1852986484);
            this.rankLevel = buffer.readByteAt(-791088311);
            int count = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 40);
            if (count > 0) {
                if (guard <= -594909621) {
                    throw new IllegalStateException();
                }

                this.members = new ArrayList(count);

                for (int i = 0; i < count; ++i) {
                    if (guard <= -594909621) {
                        return;
                    }

                    ClanMember member = new ClanMember();
                    if (this.hasExtraFields) {
                        if (guard <= -594909621) {
                            return;
                        }

                        buffer.readLong(2144528828);
                    }

                    if (this.displayNames) {
                        if (guard <= -594909621) {
                            throw new IllegalStateException();
                        }

                        member.label = new Label(buffer.readNullString((byte) 20));
                    }

                    member.rank = buffer.readByteAt(-944842173);
                    member.nodeId = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 62) * 1264355911;
                    if (version >= 3) {
                        buffer.readBoolean((byte) 15);
                    }

                    this.members.add(i, member);
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gk.an(" + ')');
        }
    }
}
