/*
 * Keeps the client's member list for a friends chat in step with server packets and exposes it
 * through the RuneLite FriendsChatManager interface. The full-list readers decode a header of
 * owner, name, kick rank and count. Unless the count is -1, they call clearEntries and rebuild the
 * set one member at a time. readMemberUpdate, readMemberChange and readMemberLeave apply a single
 * join, change or leave. Every member write ends in updateOwnerRank, which copies that member's
 * rank into ownerRank when its label matches registry.ownerLabel. Bulk reset methods set each
 * FriendsChatEntry's cached flags back to NONE so they are recomputed lazily.
 */
package unnamed;

import net.runelite.api.FriendsChatManager;
import net.runelite.api.FriendsChatMember;
import net.runelite.api.FriendsChatRank;
import net.runelite.api.events.FriendsChatMemberJoined;
import net.runelite.api.events.FriendsChatMemberLeft;

/**
 * Member set for one friends chat, keyed by Label and capped at 500 through the super
 * constructor. The header fields (owner, name, kick rank) and the rank shown by getMyRank live
 * here. Each FriendsChatEntry holds its own friend and ignore flags.
 */
public class FriendsChat extends NameableSet implements FriendsChatManager {

    /**
     * Equal to the 500 passed to the super constructor, but the constructor uses the literal, so
     * changing this constant alone does not change the cap.
     */
    static final int MAX_MEMBERS = 500;

    /**
     * name and owner stay null until a header is read. After that the setters store "" in place of
     * a null decode result.
     */
    public String name = null;

    public String owner = null;

    /**
     * ownerRank is never the raw rank byte: it is written as -1392408941 * entry.index and read
     * through getOwnerRankValue's multiplier, so write it only through those paths. kickRank is
     * the raw header byte.
     */
    public int ownerRank;
    public byte kickRank;

    /**
     * Supplies ownerLabel, the label whose member's rank is copied into ownerRank.
     */
    final StringTable registry;

    /**
     * Passed into every Label built from a name read off the wire, including lookup keys in the
     * single-member readers.
     */
    final Definition3 cache;

    /**
     * Round-trips the name through StringEncoder.encode and TextDecoder.decode before storing it.
     * A null result becomes "", so a failed decode never leaves the field null. guard is unused.
     */
    void setName(String name, int guard) {
        try {
            name = TextDecoder.decode(StringEncoder.encode(name, 502696532));
            if (name == null) {
                name = "";
            }

            this.name = name;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sa.az(" + ')');
        }
    }

    /**
     * Factory the super class calls to build entries; it must return FriendsChatEntry because this
     * class casts every stored entry to that type.
     */
    @Override
    ChatEntry createBlank() {
        return new FriendsChatEntry();
    }

    /**
     * The wire order is owner string, name as a base-37 long, kick-rank byte, then member count;
     * the reads must stay in this order. A count of -1 updates only the header and keeps the
     * current members. Any other count, including 0, clears the set first, so a count of 0 empties
     * it.
     */
    public final void readUpdate(PacketBuffer2 buffer) {
        this.setOwner(buffer.readNullString((byte) -60), 825684306);
        this.setName(Base37.decodeCapitalized(buffer.readLong(2030878340)), -1789720811);
        this.kickRank = buffer.readByteAt(-1512468990);
        int count = buffer.readSmartIntOrMinusOneChecked(-969735255);
        if (-1 == count) {
            return;
        }

        this.clearEntries(1638267487);

        for (int i = 0; i < count; ++i) {
            FriendsChatEntry entry = (FriendsChatEntry) getOrCreateByte(this, new Label(buffer.readNullString((byte) -52), this.cache), (byte) 1);
            // updateCounter is advanced before each call, so every member write, here and in the
            // single-member readers, receives a value derived from a freshly advanced counter.
            entry.setWorldLevel(PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 27), (this.updateCounter += 1111087401) * -99232999 - 1, -719389660);
            // entry.index holds the rank byte multiplied by 2109942657, not the raw byte.
            entry.index = buffer.readByteAt(-1426915273) * 2109942657;
            // This trailing string is read only to move the buffer past it; its value is dropped.
            String extra = buffer.readNullString((byte) 5);
            // This must run after entry.index is set, because updateOwnerRank reads it.
            this.updateOwnerRank(entry, 1219520794);
        }

    }

    /**
     * Sets every member's ignore-list flag to NONE so the next query looks the name up again. When
     * at least one member exists, mixer must be below -1170402852; otherwise an
     * IllegalStateException is thrown and then wrapped.
     */
    public static void clearAll(FriendsChat instance, int mixer) {
        if (instance == null) {
            instance.disposeAll(mixer);
            return;
        }

        try {
            for (int i = 0; i < instance.getCountRaw(-1657712133); ++i) {
                if (mixer >= -1170402852) {
                    throw new IllegalStateException();
                }
                ((FriendsChatEntry) instance.getAt(i, -194587924)).resetSecondary(-2126139789);
            }
        } catch (RuntimeException e) {
            // Any RuntimeException, including one from the guard check, is rethrown through
            // ErrorWrapper with a method tag.
            throw ErrorWrapper.wrap(e, "sa.as(" + ')');
        }
    }

    @Override
    ChatEntry createEntryAbstract() {
        return new FriendsChatEntry();
    }

    /**
     * The array allocators here and below return FriendsChatEntry arrays, which the
     * (FriendsChatEntry) casts in this class rely on.
     */
    @Override
    ChatEntry[] allocateArrayFor(int size) {
        return new FriendsChatEntry[size];
    }

    /**
     * super(500) fixes the capacity. cache and registry are used by every reader: cache for each
     * Label and registry for the owner match.
     */
    public FriendsChat(Definition3 cache, StringTable registry) {
        super(500);
        this.cache = cache;
        this.registry = registry;
    }

    @Override
    ChatEntry[] allocateEntries(int size) {
        return new FriendsChatEntry[size];
    }

    @Override
    ChatEntry newEntry(byte flag) {
        try {
            return new FriendsChatEntry();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sa.ay(" + ')');
        }
    }

    /**
     * Applies the same normalisation as setName, without the guard argument or error wrapping.
     */
    void setNameDirect(String name) {
        name = TextDecoder.decode(StringEncoder.encode(name, 502696532));
        if (name == null) {
            name = "";
        }

        this.name = name;
    }

    /**
     * Applies the same owner normalisation as setOwner, without the guard check or wrapping.
     */
    void setOwnerDirect(String owner) {
        owner = TextDecoder.decode(StringEncoder.encode(owner, 502696532));
        if (owner == null) {
            owner = "";
        }

        this.owner = owner;
    }

    /**
     * A static variant that normalises the name and writes it into the given instance's name
     * field.
     */
    public static void setNameOn(FriendsChat instance, String name) {
        if (instance == null) {
            instance.setOwnerDirect(name);
            return;
        }

        name = TextDecoder.decode(StringEncoder.encode(name, 502696532));
        if (null == name) {
            name = "";
        }

        instance.name = name;
    }

    @Override
    ChatEntry[] allocateArray(int size, int flag) {
        try {
            return new FriendsChatEntry[size];
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sa.ah(" + ')');
        }
    }

    /**
     * Identical to setOwnerDirect.
     */
    void setOwnerRaw(String owner) {
        owner = TextDecoder.decode(StringEncoder.encode(owner, 502696532));
        if (owner == null) {
            owner = "";
        }

        this.owner = owner;
    }

    /**
     * Sets every member's ignore-list flag to NONE, like clearAll but without the mixer check.
     */
    public final void updateAll() {
        for (int i = 0; i < this.getCountRaw(-1657712133); ++i) {
            ((FriendsChatEntry) this.getAt(i, -194587924)).resetSecondary(-2126139789);
        }

    }

    /**
     * Identical to updateAll.
     */
    public final void resetAllSecondary() {
        for (int i = 0; i < this.getCountRaw(-1657712133); ++i) {
            ((FriendsChatEntry) this.getAt(i, -194587924)).resetSecondary(-2126139789);
        }

    }

    /**
     * Uses the same wire layout and -1 rule as readUpdate; only the constant arguments passed to
     * the buffer reads differ.
     */
    public final void readJoin(PacketBuffer2 buffer) {
        this.setOwner(buffer.readNullString((byte) 73), 166177281);
        this.setName(Base37.decodeCapitalized(buffer.readLong(699570588)), -1384492358);
        this.kickRank = buffer.readByteAt(-1484806285);
        int count = buffer.readSmartIntOrMinusOneChecked(-1187777759);
        if (-1 == count) {
            return;
        }

        this.clearEntries(378385437);

        for (int i = 0; i < count; ++i) {
            FriendsChatEntry entry = (FriendsChatEntry) getOrCreateByte(this, new Label(buffer.readNullString((byte) -5), this.cache), (byte) 1);
            entry.setWorldLevel(PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 99), (this.updateCounter += 1111087401) * -99232999 - 1, -1370057233);
            entry.index = buffer.readByteAt(-1376417062) * 2109942657;
            String extra = buffer.readNullString((byte) -23);
            this.updateOwnerRank(entry, 1219520794);
        }

    }

    /**
     * Uses the same wire layout and -1 rule as readUpdate.
     */
    public final void readSync(PacketBuffer2 buffer) {
        this.setOwner(buffer.readNullString((byte) -60), -1470368647);
        this.setName(Base37.decodeCapitalized(buffer.readLong(1107588629)), -2116503908);
        this.kickRank = buffer.readByteAt(-1796221821);
        int count = buffer.readSmartIntOrMinusOneChecked(-1185610407);
        if (-1 == count) {
            return;
        }

        this.clearEntries(-247959804);

        for (int i = 0; i < count; ++i) {
            FriendsChatEntry entry = (FriendsChatEntry) getOrCreateByte(this, new Label(buffer.readNullString((byte) 25), this.cache), (byte) 1);
            entry.setWorldLevel(PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 14), (this.updateCounter += 1111087401) * -99232999 - 1, 754116113);
            entry.index = buffer.readByteAt(-2089783323) * 2109942657;
            String extra = buffer.readNullString((byte) -19);
            this.updateOwnerRank(entry, 1219520794);
        }

    }

    /**
     * Uses the same layout as readUpdate, wrapped in error handling. guard must exceed 84754296
     * when the count is -1 or when any member follows; otherwise IllegalStateException is thrown.
     * With a valid guard, a count of -1 leaves the members untouched.
     */
    public final void readBulk(PacketBuffer2 buffer, int guard) {
        try {
            this.setOwner(buffer.readNullString((byte) -105), -549241957);
            this.setName(Base37.decodeCapitalized(buffer.readLong(-26941752)), -1660520999);
            this.kickRank = buffer.readByteAt(-1837359577);
            int count = buffer.readSmartIntOrMinusOneChecked(-552389585);
            if (-1 == count) {
                if (guard <= 84754296) {
                    throw new IllegalStateException();
                }

            } else {
                this.clearEntries(1181686857);

                for (int i = 0; i < count; ++i) {
                    if (guard <= 84754296) {
                        throw new IllegalStateException();
                    }

                    FriendsChatEntry entry = (FriendsChatEntry) getOrCreateByte(this, new Label(buffer.readNullString((byte) 28), this.cache), (byte) 1);
                    entry.setWorldLevel(PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 46), (this.updateCounter += 1111087401) * -99232999 - 1, 391643508);
                    entry.index = buffer.readByteAt(-1168888217) * 2109942657;
                    String extra = buffer.readNullString((byte) -29);
                    this.updateOwnerRank(entry, 1219520794);
                }

            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sa.at(" + ')');
        }
    }

    /**
     * A static form of readUpdate for the given instance; the trailing string is read and
     * discarded without being stored.
     */
    public static void readUpdateInto(FriendsChat instance, PacketBuffer2 buffer) {
        if (instance == null) {
            instance.getKickRank();
        }

        instance.setOwner(buffer.readNullString((byte) 53), 1966348024);
        instance.setName(Base37.decodeCapitalized(buffer.readLong(1786573895)), -1856330381);
        instance.kickRank = buffer.readByteAt(-1422174646);
        int count = buffer.readSmartIntOrMinusOneChecked(-1536471020);
        if (-1 == count) {
            return;
        }

        instance.clearEntries(173411178);

        for (int i = 0; i < count; ++i) {
            FriendsChatEntry entry = (FriendsChatEntry) getOrCreateByte(instance, new Label(buffer.readNullString((byte) 5), instance.cache), (byte) 1);
            entry.setWorldLevel(PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 101), (instance.updateCounter += 1111087401) * -99232999 - 1, -841885682);
            entry.index = buffer.readByteAt(-2052286114) * 2109942657;
            buffer.readNullString((byte) 65);
            instance.updateOwnerRank(entry, 1219520794);
        }

    }

    /**
     * Copies the member's rank into ownerRank only when its label equals registry.ownerLabel. It
     * does not compare against the value already held.
     */
    final void updateOwnerIfGreater(FriendsChatEntry entry) {
        Label label = ChatEntry.labelOf(entry, 1612741222);
        Label ownerLabel = this.registry.ownerLabel((byte) -58);
        if (label.equals(ownerLabel)) {
            this.ownerRank = -1392408941 * entry.index;
        }
    }

    /**
     * A static variant of the same owner-label match.
     */
    public static void updateOwnerRankOn(FriendsChat instance, FriendsChatEntry entry) {
        if (instance == null) {
            instance.updateOwnerIfGreater(entry);
        }

        if (ChatEntry.labelOf(entry, 1612741222).equals(instance.registry.ownerLabel((byte) -58))) {
            instance.ownerRank = -1392408941 * entry.index;
        }
    }

    /**
     * Starts at the same value as its step, and is advanced before every setWorldLevel call.
     */
    int updateCounter = 1111087401;

    /**
     * Applies one member delta: name, world as an unsigned short, then a rank byte, where -128
     * means the member left. A guard at or above 2147120772 throws at the first guarded branch
     * reached.
     */
    public final void readMemberUpdate(PacketBuffer2 buffer, int guard) {
        try {
            Label key = new Label(buffer.readNullString((byte) -4), this.cache);
            int world = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 52);
            byte rank = buffer.readByteAt(-2006007430);
            boolean left = false;
            if (rank == -128) {
                if (guard >= 2147120772) {
                    throw new IllegalStateException();
                }

                left = true;
            }

            if (left) {
                if (guard >= 2147120772) {
                    throw new IllegalStateException();
                }

                // An empty set has nothing to remove, so the lookup is skipped.
                if (this.getCountRaw(-1657712133) == 0) {
                    return;
                }

                FriendsChatEntry entry = (FriendsChatEntry) this.getByKey(key, 2007310934);
                if (entry != null) {
                    if (guard >= 2147120772) {
                        throw new IllegalStateException();
                    }

                    // A leave is applied only when the world stored on the entry equals the
                    // packet's world. A leave carrying any other world is ignored and the entry
                    // stays.
                    if (ChatPlayerData.worldOf(entry, (byte) 29) == world) {
                        if (guard >= 2147120772) {
                            throw new IllegalStateException();
                        }

                        removeEntry(this, entry, -1907086989);
                    }
                }
            } else {
                // Only join and change deltas carry this extra string. It is consumed here, before
                // the lookup, to keep the buffer aligned, and then dropped.
                buffer.readNullString((byte) -6);
                FriendsChatEntry entry = (FriendsChatEntry) this.getByKey(key, 1762992670);
                if (entry == null) {
                    if (guard >= 2147120772) {
                        throw new IllegalStateException();
                    }

                    // A new member is added only while the current count does not exceed the
                    // scaled capacity; otherwise the join is silently dropped. Members already
                    // present are always updated.
                    if (this.getCountRaw(-1657712133) > capacity * -1177259493) {
                        if (guard >= 2147120772) {
                            throw new IllegalStateException();
                        }

                        return;
                    }

                    entry = (FriendsChatEntry) getOrCreateByte(this, key, (byte) 1);
                }

                // The world and the counter-derived value are refreshed for both new and existing
                // members.
                entry.setWorldLevel(world, (this.updateCounter += 1111087401) * -99232999 - 1, -1372613429);
                entry.index = 2109942657 * rank;
                this.updateOwnerRank(entry, 1219520794);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sa.ac(" + ')');
        }
    }

    /**
     * Has the same logic and wire layout as readMemberUpdate, without guard checks or error
     * wrapping.
     */
    public final void readMemberChange(PacketBuffer2 buffer) {
        Label key = new Label(buffer.readNullString((byte) -64), this.cache);
        int world = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 4);
        byte rank = buffer.readByteAt(-1675400955);
        boolean left = rank == -128;
        if (left) {
            if (this.getCountRaw(-1657712133) == 0) {
                return;
            }

            FriendsChatEntry entry = (FriendsChatEntry) this.getByKey(key, -139446338);
            if (entry != null && ChatPlayerData.worldOf(entry, (byte) 73) == world) {
                removeEntry(this, entry, -1907086989);
            }
        } else {
            String extra = buffer.readNullString((byte) 0);
            FriendsChatEntry entry = (FriendsChatEntry) this.getByKey(key, -1345539331);
            if (null == entry) {
                if (this.getCountRaw(-1657712133) > capacity * -1177259493) {
                    return;
                }

                entry = (FriendsChatEntry) getOrCreateByte(this, key, (byte) 1);
            }

            entry.setWorldLevel(world, (this.updateCounter += 1111087401) * -99232999 - 1, -1808058138);
            entry.index = 2109942657 * rank;
            this.updateOwnerRank(entry, 1219520794);
        }

    }

    /**
     * Has the same body as readMemberChange. It handles joins and changes as well as leaves, with
     * the case chosen by a rank of -128.
     */
    public final void readMemberLeave(PacketBuffer2 buffer) {
        Label key = new Label(buffer.readNullString((byte) -34), this.cache);
        int world = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 44);
        byte rank = buffer.readByteAt(-1333682365);
        boolean left = rank == -128;
        if (left) {
            if (this.getCountRaw(-1657712133) == 0) {
                return;
            }

            FriendsChatEntry entry = (FriendsChatEntry) this.getByKey(key, -342640173);
            if (entry != null && ChatPlayerData.worldOf(entry, (byte) 63) == world) {
                removeEntry(this, entry, -1907086989);
            }
        } else {
            String extra = buffer.readNullString((byte) 65);
            FriendsChatEntry entry = (FriendsChatEntry) this.getByKey(key, -680236945);
            if (null == entry) {
                if (this.getCountRaw(-1657712133) > capacity * -1177259493) {
                    return;
                }

                entry = (FriendsChatEntry) getOrCreateByte(this, key, (byte) 1);
            }

            entry.setWorldLevel(world, (this.updateCounter += 1111087401) * -99232999 - 1, -1906504004);
            entry.index = 2109942657 * rank;
            this.updateOwnerRank(entry, 1219520794);
        }

    }

    /**
     * Uses the same wire layout and -1 rule as readUpdate.
     */
    public final void readRefresh(PacketBuffer2 buffer) {
        this.setOwner(buffer.readNullString((byte) 19), 1637597291);
        this.setName(Base37.decodeCapitalized(buffer.readLong(2085266371)), -1543276991);
        this.kickRank = buffer.readByteAt(-1195834738);
        int count = buffer.readSmartIntOrMinusOneChecked(-2012114878);
        if (-1 == count) {
            return;
        }

        this.clearEntries(-123676774);

        for (int i = 0; i < count; ++i) {
            FriendsChatEntry entry = (FriendsChatEntry) getOrCreateByte(this, new Label(buffer.readNullString((byte) 23), this.cache), (byte) 1);
            entry.setWorldLevel(PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 47), (this.updateCounter += 1111087401) * -99232999 - 1, 635398413);
            entry.index = buffer.readByteAt(-1018946395) * 2109942657;
            String extra = buffer.readNullString((byte) -17);
            this.updateOwnerRank(entry, 1219520794);
        }

    }

    /**
     * Fetches registry.ownerLabel on each call and compares it with Label.equals. On a match,
     * guard must be 1219520794, which every caller in this class passes. A non-matching member
     * leaves ownerRank unchanged.
     */
    final void updateOwnerRank(FriendsChatEntry entry, int guard) {
        try {
            Label label = ChatEntry.labelOf(entry, 1114789010);
            Label ownerLabel = this.registry.ownerLabel((byte) -23);
            if (label.equals(ownerLabel)) {
                if (guard != 1219520794) {
                    throw new IllegalStateException();
                }

                this.ownerRank = -1392408941 * entry.index;
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sa.aq(" + ')');
        }
    }

    /**
     * Performs the same owner match as updateOwnerRank, without the guard or wrapping.
     */
    final void updateOwnerFromMember(FriendsChatEntry entry) {
        Label label = ChatEntry.labelOf(entry, -68557601);
        Label ownerLabel = this.registry.ownerLabel((byte) 20);
        if (label.equals(ownerLabel)) {
            this.ownerRank = -1392408941 * entry.index;
        }
    }

    /**
     * Sets every member's friend-list flag to NONE for a lazy recompute. When at least one member
     * exists, by must be positive.
     */
    public final void resetMembers(byte by) {
        try {
            for (int i = 0; i < this.getCountRaw(-1657712133); ++i) {
                if (by <= 0) {
                    throw new IllegalStateException();
                }

                ((FriendsChatEntry) this.getAt(i, -194587924)).resetPrimary(1646421790);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sa.au(" + ')');
        }
    }

    /**
     * The guard is checked only when decoding yields null. A guard of -556300368 then throws
     * instead of storing "".
     */
    final void setOwner(String owner, int guard) {
        try {
            owner = TextDecoder.decode(StringEncoder.encode(owner, 502696532));
            if (owner == null) {
                if (guard == -556300368) {
                    throw new IllegalStateException();
                }

                owner = "";
            }

            this.owner = owner;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sa.ax(" + ')');
        }
    }

    /**
     * A static variant that normalises owner and writes it into the given instance.
     */
    public static void setOwnerOn(FriendsChat instance, String owner) {
        if (instance == null) {
            instance.createBlank();
        }

        owner = TextDecoder.decode(StringEncoder.encode(owner, 502696532));
        if (owner == null) {
            owner = "";
        }

        instance.owner = owner;
    }

    /**
     * A static variant that normalises name and writes it into the given instance's name field.
     */
    public static void assignName(FriendsChat instance, String name) {
        if (instance == null) {
            instance.getOwnerRankValue();
        }

        name = TextDecoder.decode(StringEncoder.encode(name, 502696532));
        if (null == name) {
            name = "";
        }

        instance.name = name;
    }

    /**
     * Zeroes all three components of the given vector in place.
     */
    public static void resetVector(Vector3 vector) {
        if (vector == null) {
            vector.toString();
        }

        vector.x = 0.0F;
        vector.y = 0.0F;
        vector.z = 0.0F;
    }

    @Override
    public String getName() {
        return this.name;
    }

    public byte getKickRankValue() {
        return this.kickRank;
    }


    /**
     * Passes the raw kick-rank byte to FriendsChatRank.valueOf.
     */
    @Override
    public FriendsChatRank getKickRank() {
        return FriendsChatRank.valueOf(this.getKickRankValue());
    }

    /**
     * Multiplies the stored ownerRank by 1655402779. While ownerRank is still 0, the result is 0,
     * so getMyRank then passes 0 to valueOf.
     */
    public int getOwnerRankValue() {
        return 1655402779 * this.ownerRank;
    }

    /**
     * Identical to resetMembers without the by check.
     */
    public final void resetAll2() {
        for (int i = 0; i < this.getCountRaw(-1657712133); ++i) {
            ((FriendsChatEntry) this.getAt(i, -194587924)).resetPrimary(-2114471226);
        }

    }

    /**
     * Unlike the reset methods, this calls updatePrimary on each member, recomputing the friend
     * flag at once instead of marking it NONE. mixer must be below -1170402852 when there is at
     * least one member.
     */
    public final void disposeAll(int mixer) {
        try {
            for (int i = 0; i < this.getCountRaw(-1657712133); ++i) {
                if (mixer >= -1170402852) {
                    throw new IllegalStateException();
                }

                ((FriendsChatEntry) this.getAt(i, -194587924)).updatePrimary(-2126139789);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sa.as(" + ')');
        }
    }


    /**
     * Looks the member up again by the entry's label and posts a deferred FriendsChatMemberLeft
     * event through the client callbacks. If the lookup finds nothing, no event is posted.
     */
    @Override
    public void onAdded(ChatEntry chatEntry) {
        FriendsChatMember member = (FriendsChatMember) getByName(chatEntry.getLabel());
        if (member == null)
            return;

        FriendsChatMemberLeft event = new FriendsChatMemberLeft(member);
        client.instance.getCallbacks().postDeferred(event);

    }

    /**
     * Looks the member up by rawKey and posts a deferred FriendsChatMemberJoined event; if the
     * lookup finds nothing, nothing is posted.
     */
    @Override
    public void onChanged(Label rawKey, Label normalizedKey) {
        FriendsChatMember member = (FriendsChatMember) getByName(rawKey);
        if (member == null)
            return;

        FriendsChatMemberJoined event = new FriendsChatMemberJoined(member);
        client.instance.getCallbacks().postDeferred(event);
    }

    /**
     * Derived from ownerRank, so it reflects only the member whose label matched
     * registry.ownerLabel.
     */
    @Override
    public FriendsChatRank getMyRank() {
        return FriendsChatRank.valueOf(getOwnerRankValue());
    }

    @Override
    public String getOwner() {
        return this.owner;
    }
}
