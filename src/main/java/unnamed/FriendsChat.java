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

    static final int MAX_MEMBERS = 500;

    /**
     * Null until the first header is read. Every setter stores "" instead of null after that.
     */
    public String name = null;

    public String owner = null;

    /**
     * Written only as a member's rank times a fixed constant, and read back only through
     * getOwnerRankValue with its own constant. Change both together or getMyRank reports a wrong
     * rank.
     */
    public int ownerRank;
    public byte kickRank;

    final StringTable registry;

    final Definition3 cache;

    /**
     * The input passes through StringEncoder and RegionRange. A null result is stored as "", so
     * getName never returns null once a name is set.
     */
    void setName(String var1, int var2) {
        try {
            var1 = TextDecoder.decode(StringEncoder.encode(var1, 502696532));
            if (var1 == null) {
                var1 = "";
            }

            this.name = var1;
        } catch (RuntimeException var4) {
            throw ErrorWrapper.wrap(var4, "sa.az(" + ')');
        }
    }

    @Override
    ChatEntry createBlank() {
        return new FriendsChatEntry();
    }

    /**
     * Wire order: owner string, chat name packed in a long, kick rank byte, member count. Then,
     * per member: a name, a world short, a rank byte and one more string. Reads must stay in
     * exactly this order.
     */
    public final void readUpdate(PacketBuffer2 var1) {
        this.setOwner(var1.readNullString((byte) -60), 825684306);
        this.setName(Base37.decodeCapitalized(var1.readLong(2030878340)), -1789720811);
        this.kickRank = var1.readByteAt(-1512468990);
        int var2 = var1.readSmartIntOrMinusOneChecked(-969735255);
        // A count of -1 carries only the header, and the existing member list is kept as it is.
        if (-1 == var2) {
            return;
        }

        // A full list replaces the old one, so members missing from this packet are dropped.
        this.clearEntries(1638267487);

        for (int var3 = 0; var3 < var2; ++var3) {
            FriendsChatEntry var4 = (FriendsChatEntry) getOrCreateByte(this, new Label(var1.readNullString((byte) -52), this.cache), (byte) 1);
            var4.setWorldState(PacketBuffer2.readUnsignedShortStatic(var1, (byte) 27), (this.updateCounter += 1111087401) * -99232999 - 1, -719389660);
            var4.index = var1.readByteAt(-1426915273) * 2109942657;
            // Read and discarded. Skipping it would misalign every member that follows.
            String var5 = var1.readNullString((byte) 5);
            // Sets ownerRank when this member's label matches registry.ownerLabel.
            this.updateOwnerRank(var4, 1219520794);
        }

    }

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
        } catch (RuntimeException var3) {
            throw ErrorWrapper.wrap(var3, "sa.as(" + ')');
        }
    }

    @Override
    ChatEntry createEntryAbstract() {
        return new FriendsChatEntry();
    }

    @Override
    ChatEntry[] allocateArrayFor(int var1) {
        return new FriendsChatEntry[var1];
    }

    /**
     * The capacity of 500 equals MAX_MEMBERS.
     */
    public FriendsChat(Definition3 var1, StringTable var2) {
        super(500);
        this.cache = var1;
        this.registry = var2;
    }

    @Override
    ChatEntry[] allocateEntries(int size) {
        return new FriendsChatEntry[size];
    }

    @Override
    ChatEntry newEntry(byte var1) {
        try {
            return new FriendsChatEntry();
        } catch (RuntimeException var3) {
            throw ErrorWrapper.wrap(var3, "sa.ay(" + ')');
        }
    }

    /**
     * Same conversion as setName, without the error wrapping.
     */
    void setNameDirect(String name) {
        name = TextDecoder.decode(StringEncoder.encode(name, 502696532));
        if (name == null) {
            name = "";
        }

        this.name = name;
    }

    /**
     * Same conversion as setOwner, without the error wrapping.
     */
    void setOwnerDirect(String var1) {
        var1 = TextDecoder.decode(StringEncoder.encode(var1, 502696532));
        if (var1 == null) {
            var1 = "";
        }

        this.owner = var1;
    }

    public static void setNameOn(FriendsChat instance, String var1) {
        if (instance == null) {
            instance.setOwnerDirect(var1);
            return;
        }

        var1 = TextDecoder.decode(StringEncoder.encode(var1, 502696532));
        if (null == var1) {
            var1 = "";
        }

        instance.name = var1;
    }

    @Override
    ChatEntry[] allocateArray(int var1, int var2) {
        try {
            return new FriendsChatEntry[var1];
        } catch (RuntimeException var4) {
            throw ErrorWrapper.wrap(var4, "sa.ah(" + ')');
        }
    }

    /**
     * Same conversion as setOwner, without the error wrapping.
     */
    void setOwnerRaw(String var1) {
        var1 = TextDecoder.decode(StringEncoder.encode(var1, 502696532));
        if (var1 == null) {
            var1 = "";
        }

        this.owner = var1;
    }

    /**
     * Sets every entry's ignore state to NONE, so the next query rechecks the ignore list.
     */
    public final void updateAll() {
        for (int i = 0; i < this.getCountRaw(-1657712133); ++i) {
            ((FriendsChatEntry) this.getAt(i, -194587924)).resetSecondary(-2126139789);
        }

    }

    /**
     * Sets every entry's ignore state to NONE, so the next query rechecks the ignore list.
     */
    public final void resetAllSecondary() {
        for (int i = 0; i < this.getCountRaw(-1657712133); ++i) {
            ((FriendsChatEntry) this.getAt(i, -194587924)).resetSecondary(-2126139789);
        }

    }

    /**
     * Same packet layout and handling as readUpdate.
     */
    public final void readJoin(PacketBuffer2 var1) {
        this.setOwner(var1.readNullString((byte) 73), 166177281);
        this.setName(Base37.decodeCapitalized(var1.readLong(699570588)), -1384492358);
        this.kickRank = var1.readByteAt(-1484806285);
        int var2 = var1.readSmartIntOrMinusOneChecked(-1187777759);
        if (-1 == var2) {
            return;
        }

        this.clearEntries(378385437);

        for (int var3 = 0; var3 < var2; ++var3) {
            FriendsChatEntry var4 = (FriendsChatEntry) getOrCreateByte(this, new Label(var1.readNullString((byte) -5), this.cache), (byte) 1);
            var4.setWorldState(PacketBuffer2.readUnsignedShortStatic(var1, (byte) 99), (this.updateCounter += 1111087401) * -99232999 - 1, -1370057233);
            var4.index = var1.readByteAt(-1376417062) * 2109942657;
            String var5 = var1.readNullString((byte) -23);
            this.updateOwnerRank(var4, 1219520794);
        }

    }

    /**
     * Same packet layout and handling as readUpdate.
     */
    public final void readSync(PacketBuffer2 var1) {
        this.setOwner(var1.readNullString((byte) -60), -1470368647);
        this.setName(Base37.decodeCapitalized(var1.readLong(1107588629)), -2116503908);
        this.kickRank = var1.readByteAt(-1796221821);
        int var2 = var1.readSmartIntOrMinusOneChecked(-1185610407);
        if (-1 == var2) {
            return;
        }

        this.clearEntries(-247959804);

        for (int var3 = 0; var3 < var2; ++var3) {
            FriendsChatEntry var4 = (FriendsChatEntry) getOrCreateByte(this, new Label(var1.readNullString((byte) 25), this.cache), (byte) 1);
            var4.setWorldState(PacketBuffer2.readUnsignedShortStatic(var1, (byte) 14), (this.updateCounter += 1111087401) * -99232999 - 1, 754116113);
            var4.index = var1.readByteAt(-2089783323) * 2109942657;
            String var5 = var1.readNullString((byte) -19);
            this.updateOwnerRank(var4, 1219520794);
        }

    }

    /**
     * Same packet layout and handling as readUpdate, with a guard argument checked before each
     * member.
     */
    public final void readBulk(PacketBuffer2 var1, int var2) {
        try {
            this.setOwner(var1.readNullString((byte) -105), -549241957);
            this.setName(Base37.decodeCapitalized(var1.readLong(-26941752)), -1660520999);
            this.kickRank = var1.readByteAt(-1837359577);
            int var3 = var1.readSmartIntOrMinusOneChecked(-552389585);
            if (-1 == var3) {
                if (var2 <= 84754296) {
                    throw new IllegalStateException();
                }

            } else {
                this.clearEntries(1181686857);

                for (int var4 = 0; var4 < var3; ++var4) {
                    if (var2 <= 84754296) {
                        throw new IllegalStateException();
                    }

                    FriendsChatEntry var5 = (FriendsChatEntry) getOrCreateByte(this, new Label(var1.readNullString((byte) 28), this.cache), (byte) 1);
                    var5.setWorldState(PacketBuffer2.readUnsignedShortStatic(var1, (byte) 46), (this.updateCounter += 1111087401) * -99232999 - 1, 391643508);
                    var5.index = var1.readByteAt(-1168888217) * 2109942657;
                    String var6 = var1.readNullString((byte) -29);
                    this.updateOwnerRank(var5, 1219520794);
                }

            }
        } catch (RuntimeException var7) {
            throw ErrorWrapper.wrap(var7, "sa.at(" + ')');
        }
    }

    /**
     * Same packet layout and handling as readUpdate, applied to the given instance.
     */
    public static void readUpdateInto(FriendsChat instance, PacketBuffer2 var1) {
        if (instance == null) {
            instance.getKickRank();
        }

        instance.setOwner(var1.readNullString((byte) 53), 1966348024);
        instance.setName(Base37.decodeCapitalized(var1.readLong(1786573895)), -1856330381);
        instance.kickRank = var1.readByteAt(-1422174646);
        int var2 = var1.readSmartIntOrMinusOneChecked(-1536471020);
        if (-1 == var2) {
            return;
        }

        instance.clearEntries(173411178);

        for (int var3 = 0; var3 < var2; ++var3) {
            FriendsChatEntry var4 = (FriendsChatEntry) getOrCreateByte(instance, new Label(var1.readNullString((byte) 5), instance.cache), (byte) 1);
            var4.setWorldState(PacketBuffer2.readUnsignedShortStatic(var1, (byte) 101), (instance.updateCounter += 1111087401) * -99232999 - 1, -841885682);
            var4.index = var1.readByteAt(-2052286114) * 2109942657;
            var1.readNullString((byte) 65);
            instance.updateOwnerRank(var4, 1219520794);
        }

    }

    /**
     * Same ownerRank rule as updateOwnerRank, but it compares with matches instead of equals and
     * takes altIndex instead of index.
     */
    final void updateOwnerIfGreater(FriendsChatEntry var1) {
        Label var2 = ChatEntry.labelOf(var1, 1612741222);
        Label var3 = this.registry.ownerLabel((byte) -58);
        if (var2.equals(var3)) {
            this.ownerRank = -1392408941 * var1.index;
        }
    }

    public static void updateOwnerRankOn(FriendsChat instance, FriendsChatEntry entry) {
        if (instance == null) {
            instance.updateOwnerIfGreater(entry);
        }

        if (ChatEntry.labelOf(entry, 1612741222).equals(instance.registry.ownerLabel((byte) -58))) {
            instance.ownerRank = -1392408941 * entry.index;
        }
    }

    /**
     * Advanced on every member write before it is passed into setWorldState.
     */
    int updateCounter = 1111087401;

    /**
     * One member change: name, world, rank byte. A rank of -128 means the member left. Any other
     * rank adds or updates the member and is followed by one extra string.
     */
    public final void readMemberUpdate(PacketBuffer2 var1, int var2) {
        try {
            Label var3 = new Label(var1.readNullString((byte) -4), this.cache);
            int var4 = PacketBuffer2.readUnsignedShortStatic(var1, (byte) 52);
            byte var5 = var1.readByteAt(-2006007430);
            boolean var6 = false;
            if (var5 == -128) {
                if (var2 >= 2147120772) {
                    throw new IllegalStateException();
                }

                var6 = true;
            }

            if (var6) {
                if (var2 >= 2147120772) {
                    throw new IllegalStateException();
                }

                // An empty set has nothing to remove.
                if (this.getCountRaw(-1657712133) == 0) {
                    return;
                }

                FriendsChatEntry var7 = (FriendsChatEntry) this.getByKey(var3, 2007310934);
                if (var7 != null) {
                    if (var2 >= 2147120772) {
                        throw new IllegalStateException();
                    }

                    // A leave removes the entry only when its world matches the stored one. A
                    // leave from another world keeps the member.
                    if (ChatPlayerData.worldOf(var7, (byte) 29) == var4) {
                        if (var2 >= 2147120772) {
                            throw new IllegalStateException();
                        }

                        removeEntry(this, var7, -1907086989);
                    }
                }
            } else {
                // Consumed only to keep the buffer position, and its value is unused.
                var1.readNullString((byte) -6);
                FriendsChatEntry var8 = (FriendsChatEntry) this.getByKey(var3, 1762992670);
                if (var8 == null) {
                    if (var2 >= 2147120772) {
                        throw new IllegalStateException();
                    }

                    // A new member is dropped once the set is over capacity. Existing members are
                    // still updated below.
                    if (this.getCountRaw(-1657712133) > capacity * -1177259493) {
                        if (var2 >= 2147120772) {
                            throw new IllegalStateException();
                        }

                        return;
                    }

                    var8 = (FriendsChatEntry) getOrCreateByte(this, var3, (byte) 1);
                }

                var8.setWorldState(var4, (this.updateCounter += 1111087401) * -99232999 - 1, -1372613429);
                var8.index = 2109942657 * var5;
                this.updateOwnerRank(var8, 1219520794);
            }
        } catch (RuntimeException var9) {
            throw ErrorWrapper.wrap(var9, "sa.ac(" + ')');
        }
    }

    /**
     * Same format and handling as readMemberUpdate, without the guard argument.
     */
    public final void readMemberChange(PacketBuffer2 var1) {
        Label var2 = new Label(var1.readNullString((byte) -64), this.cache);
        int var3 = PacketBuffer2.readUnsignedShortStatic(var1, (byte) 4);
        byte var4 = var1.readByteAt(-1675400955);
        boolean var5 = var4 == -128;
        if (var5) {
            if (this.getCountRaw(-1657712133) == 0) {
                return;
            }

            FriendsChatEntry var6 = (FriendsChatEntry) this.getByKey(var2, -139446338);
            if (var6 != null && ChatPlayerData.worldOf(var6, (byte) 73) == var3) {
                removeEntry(this, var6, -1907086989);
            }
        } else {
            String var10 = var1.readNullString((byte) 0);
            FriendsChatEntry var7 = (FriendsChatEntry) this.getByKey(var2, -1345539331);
            if (null == var7) {
                if (this.getCountRaw(-1657712133) > capacity * -1177259493) {
                    return;
                }

                var7 = (FriendsChatEntry) getOrCreateByte(this, var2, (byte) 1);
            }

            var7.setWorldState(var3, (this.updateCounter += 1111087401) * -99232999 - 1, -1808058138);
            var7.index = 2109942657 * var4;
            this.updateOwnerRank(var7, 1219520794);
        }

    }

    /**
     * Same format and handling as readMemberUpdate, without the guard argument.
     */
    public final void readMemberLeave(PacketBuffer2 var1) {
        Label var2 = new Label(var1.readNullString((byte) -34), this.cache);
        int var3 = PacketBuffer2.readUnsignedShortStatic(var1, (byte) 44);
        byte var4 = var1.readByteAt(-1333682365);
        boolean var5 = var4 == -128;
        if (var5) {
            if (this.getCountRaw(-1657712133) == 0) {
                return;
            }

            FriendsChatEntry var6 = (FriendsChatEntry) this.getByKey(var2, -342640173);
            if (var6 != null && ChatPlayerData.worldOf(var6, (byte) 63) == var3) {
                removeEntry(this, var6, -1907086989);
            }
        } else {
            String var10 = var1.readNullString((byte) 65);
            FriendsChatEntry var7 = (FriendsChatEntry) this.getByKey(var2, -680236945);
            if (null == var7) {
                if (this.getCountRaw(-1657712133) > capacity * -1177259493) {
                    return;
                }

                var7 = (FriendsChatEntry) getOrCreateByte(this, var2, (byte) 1);
            }

            var7.setWorldState(var3, (this.updateCounter += 1111087401) * -99232999 - 1, -1906504004);
            var7.index = 2109942657 * var4;
            this.updateOwnerRank(var7, 1219520794);
        }

    }

    /**
     * Same packet layout and handling as readUpdate.
     */
    public final void readRefresh(PacketBuffer2 var1) {
        this.setOwner(var1.readNullString((byte) 19), 1637597291);
        this.setName(Base37.decodeCapitalized(var1.readLong(2085266371)), -1543276991);
        this.kickRank = var1.readByteAt(-1195834738);
        int var2 = var1.readSmartIntOrMinusOneChecked(-2012114878);
        if (-1 == var2) {
            return;
        }

        this.clearEntries(-123676774);

        for (int var3 = 0; var3 < var2; ++var3) {
            FriendsChatEntry var4 = (FriendsChatEntry) getOrCreateByte(this, new Label(var1.readNullString((byte) 23), this.cache), (byte) 1);
            var4.setWorldState(PacketBuffer2.readUnsignedShortStatic(var1, (byte) 47), (this.updateCounter += 1111087401) * -99232999 - 1, 635398413);
            var4.index = var1.readByteAt(-1018946395) * 2109942657;
            String var5 = var1.readNullString((byte) -17);
            this.updateOwnerRank(var4, 1219520794);
        }

    }

    /**
     * Only the entry whose label equals registry.ownerLabel sets ownerRank. All other entries
     * leave it untouched.
     */
    final void updateOwnerRank(FriendsChatEntry var1, int var2) {
        try {
            Label var3 = ChatEntry.labelOf(var1, 1114789010);
            Label var4 = this.registry.ownerLabel((byte) -23);
            if (var3.equals(var4)) {
                if (var2 != 1219520794) {
                    throw new IllegalStateException();
                }

                this.ownerRank = -1392408941 * var1.index;
            }

        } catch (RuntimeException var6) {
            throw ErrorWrapper.wrap(var6, "sa.aq(" + ')');
        }
    }

    final void updateOwnerFromMember(FriendsChatEntry var1) {
        Label var2 = ChatEntry.labelOf(var1, -68557601);
        Label var3 = this.registry.ownerLabel((byte) 20);
        if (var2.equals(var3)) {
            this.ownerRank = -1392408941 * var1.index;
        }
    }

    /**
     * Sets every entry's friend state back to NONE, so it is looked up again on the next query.
     */
    public final void resetMembers(byte by) {
        try {
            for (int i = 0; i < this.getCountRaw(-1657712133); ++i) {
                if (by <= 0) {
                    throw new IllegalStateException();
                }

                ((FriendsChatEntry) this.getAt(i, -194587924)).resetPrimary(1646421790);
            }
        } catch (RuntimeException var4) {
            throw ErrorWrapper.wrap(var4, "sa.au(" + ')');
        }
    }

    /**
     * A null from the decode step becomes "", so getOwner never returns null once an owner is set.
     */
    final void setOwner(String var1, int var2) {
        try {
            var1 = TextDecoder.decode(StringEncoder.encode(var1, 502696532));
            if (var1 == null) {
                if (var2 == -556300368) {
                    throw new IllegalStateException();
                }

                var1 = "";
            }

            this.owner = var1;
        } catch (RuntimeException var5) {
            throw ErrorWrapper.wrap(var5, "sa.ax(" + ')');
        }
    }

    public static void setOwnerOn(FriendsChat var0, String var1) {
        if (var0 == null) {
            var0.createBlank();
        }

        var1 = TextDecoder.decode(StringEncoder.encode(var1, 502696532));
        if (var1 == null) {
            var1 = "";
        }

        var0.owner = var1;
    }

    public static void assignName(FriendsChat var0, String var1) {
        if (var0 == null) {
            var0.getOwnerRankValue();
        }

        var1 = TextDecoder.decode(StringEncoder.encode(var1, 502696532));
        if (null == var1) {
            var1 = "";
        }

        var0.name = var1;
    }

    /**
     * Zeroes all three components in place.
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


    @Override
    public FriendsChatRank getKickRank() {
        // The stored byte maps straight through FriendsChatRank.valueOf.
        return FriendsChatRank.valueOf(this.getKickRankValue());
    }

    public int getOwnerRankValue() {
        return 1655402779 * this.ownerRank;
    }

    /**
     * Same as resetMembers, without the guard argument.
     */
    public final void resetAll2() {
        for (int i = 0; i < this.getCountRaw(-1657712133); ++i) {
            ((FriendsChatEntry) this.getAt(i, -194587924)).resetPrimary(-2114471226);
        }

    }

    /**
     * Recomputes the friend state of every member now instead of waiting for the next query.
     */
    public final void disposeAll(int mixer) {
        try {
            for (int i = 0; i < this.getCountRaw(-1657712133); ++i) {
                if (mixer >= -1170402852) {
                    throw new IllegalStateException();
                }

                ((FriendsChatEntry) this.getAt(i, -194587924)).updatePrimary(-2126139789);
            }
        } catch (RuntimeException var4) {
            throw ErrorWrapper.wrap(var4, "sa.as(" + ')');
        }
    }


    /**
     * Looks the member up again by the entry's label and posts a FriendsChatMemberLeft event. No
     * event is posted when the lookup finds nothing.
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
     * Looks the member up by the first name and posts a FriendsChatMemberJoined event. No event is
     * posted when nothing matches.
     */
    @Override
    public void onChanged(Label var1, Label var2) {
        FriendsChatMember member = (FriendsChatMember) getByName(var1);
        if (member == null)
            return;

        FriendsChatMemberJoined event = new FriendsChatMemberJoined(member);
        client.instance.getCallbacks().postDeferred(event);
    }

    /**
     * Reports the rank stored by updateOwnerRank. ownerRank stays 0 until a matching member is
     * read.
     */
    @Override
    public FriendsChatRank getMyRank() {
        return FriendsChatRank.valueOf(getOwnerRankValue());
    }

    @Override
    public String getOwner() {
        return this.owner;
    }

    // the friends list changed: every member's friend state is looked up again
    final void refresh(byte guard) {
        this.resetMembers(guard);
    }
}
