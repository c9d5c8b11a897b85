/*
 * Holds one player's look and turns it into renderable models. Twelve equipment slots, five color
 * indices, a gender, an optional NPC to render instead and optional per-slot overrides are folded
 * into a 64-bit hash, and that hash keys a model cache shared by every instance. Mutators edit
 * these fields and then rehash, either directly through computeHash or through refreshKits, which
 * passes the current fields back through setKits. The animated builders look the hash up first,
 * build and light a merged model only on a miss, and fall back to the last model built while parts
 * still load; the unlit builders skip the cache entirely. Gender changes, default-kit searches and
 * the serializers reach the seven body parts through the lazily built SlotMap.slotIndices table.
 */
package unnamed;

import java.util.Arrays;

import net.runelite.api.ColorTextureOverride;
import net.runelite.api.PlayerComposition;
import net.runelite.api.kit.KitType;

/**
 * Implements RuneLite's PlayerComposition view; the interface getters hand out the live internal
 * arrays, not copies, so a write through them changes this look without rehashing.
 */
public class PlayerAppearance implements PlayerComposition {
    /**
     * Static cache from an appearance key to a small integer id, shared by every instance and
     * filled by getCacheId and its copies. Entries come and go by the cache's own rules, so an id
     * stays stable only while its key is still present.
     */
    public static ExpiringCache idCache;
    /**
     * Twelve slot values. 0 is empty, 256 to 2047 is a body kit whose definition id is value minus
     * 256, and 2048 and up is an item whose IdentKit id is value minus 2048; for example 261 is
     * kit 5 and 2100 is item 52. Gender changes can write 1, which falls in neither range, so
     * every model builder skips it.
     */
    int[] equipmentIds;
    /**
     * Five color indices; index i selects entry colors[i] of recolorTables[i] and of
     * TextureSets.sets[i] when a model is built. Only the low byte of each index enters the hash.
     */
    int[] colors;
    /**
     * Stored scaled: reads multiply by 1607323497860284279L and the hash steps write back
     * multiplied by -4598297711618766265L. The read value keys modelCache and, for a player that
     * is not transformed, idCache.
     */
    long hash;
    /**
     * Stored scaled like hash. A read value of -1 means the player renders from its own slots; any
     * other value makes every model builder load and render that NPC instead, ignoring slots and
     * colors.
     */
    public int transformedNpcId;
    /**
     * Optional per-slot overrides indexed like equipmentIds; null means none. Entry i goes to the
     * item model built for slot i, and every entry's primaryData and secondaryData are folded into
     * the hash, so a changed override yields a new cache key.
     */
    Frame[] colorTextureOverrides;
    /**
     * When true, each rehash evicts the model stored under the old key even if the key did not
     * change, so the next build starts from scratch.
     */
    boolean keepCached = false;
    /**
     * Body kit values copied back into the part slots when a gender change takes the restore
     * branch; same encoding as equipmentIds.
     */
    int[] defaultEquipmentIds;
    /**
     * Per color slot list of replacement colors. The cycling methods keep colors[slot] inside the
     * length of recolorTables[slot], wrapping at both ends.
     */
    public static short[][] recolorTables = ColorKeys.RECOLORS;

    /**
     * Stored scaled like the other fields. The id methods advance it in stored form and reduce its
     * read value modulo 65535 after each new id.
     */
    public static int idCounter;
    public int gender = 0;
    /**
     * Model cache built with 260, shared by every instance. Its keys are appearance hashes, XORed
     * with override bits when an animation sequence swaps a held item.
     */
    public static LruCache modelCache = new LruCache(260);
    /**
     * Key of the last model this instance built and cached, stored scaled. A read value of -1
     * turns off the fallback the animated builders use while parts are still loading.
     */
    long lastModelKey;
    public int modelSeed = -1035974727;
    static int unusedCounter;

    static {
        // Runs once per class load, so every instance draws ids from one counter and one cache; 16
        // is the argument given to the cache constructor.
        idCache = new ExpiringCache(16, CodeType.ZERO);
        idCounter = 0;
    }

    @Override
    public void setTransformedNpcId(int id) {
        // Reads throughout this class multiply by 1334537547 and writes by 1664398435, so any new
        // access to this field must use the same pair.
        this.transformedNpcId = id * 1664398435;
    }

    @Override
    public int getTransformedNpcId() {
        // Returns the read form; -1 means the player is not transformed.
        return this.transformedNpcId * 1334537547;
    }

    /**
     * Copy constructor. A null source leaves every field at its Java default, including null
     * arrays, so such an object needs setKits, initKits or setAppearance before any model, hash or
     * serializer call.
     */
    PlayerAppearance(PlayerAppearance appearance) {
        if (appearance == null) {
            return;
        }
        // Arrays.copyOf throws NullPointerException on a null array, so the source's equipmentIds,
        // defaultEquipmentIds and colors must all be set. The copies keep the two appearances from
        // sharing those arrays.
        int[] kits = Arrays.copyOf(appearance.equipmentIds, appearance.equipmentIds.length);
        int[] defaultKits = Arrays.copyOf(appearance.defaultEquipmentIds, appearance.defaultEquipmentIds.length);
        // Overrides may be null. The copy is shallow, so both appearances point at the same Frame
        // objects and a change inside one Frame affects both.
        Frame[] textures = appearance.colorTextureOverrides != null ? Arrays.copyOf(appearance.colorTextureOverrides, appearance.colorTextureOverrides.length) : null;
        int[] colors = Arrays.copyOf(appearance.colors, appearance.colors.length);
        // Fields are passed in read form and setAppearance scales them again on write. keepCached
        // is false for the copy whatever the source held, and the setKits call at the end of
        // setAppearance computes the copy's own hash.
        setAppearance(defaultKits, kits, textures, false, colors, appearance.gender * -1245891173, appearance.transformedNpcId * 1334537547, -1490652809 * appearance.modelSeed, -1392352981);
    }

    /**
     * Builds a new 12-slot array. For each of the 7 body parts it stores the first non-members kit
     * that verifies for that part and gender, as id + 256, at the part's equipment slot. Parts
     * with no match, and the 5 slots no part maps to, stay 0. guard must stay below 4032, or the
     * guards throw part way.
     */
    int[] loadDefaultKits(int gender, short guard) {
        try {
            // Slots not filled below stay 0, which every consumer treats as empty; the five slots
            // no body part maps to are never touched.
            int[] defaultKits = new int[12];
            // slotIndex is a body part index from 0 to 6, not an equipment slot;
            // SlotMap.slotIndices turns it into one only at the write.
            for (int slotIndex = 0; slotIndex < 7; ++slotIndex) {
                // Scans definition ids upward from 0 to the read count, so the lowest matching id
                // wins for each part. Every part rescans from 0, making the cost parts times
                // definitions.
                for (int i = 0; i < -596329219 * LocDefinition.counter; ++i) {
                    if (guard >= 4032) {
                        throw new IllegalStateException();
                    }

                    // Cache first; on a miss the definition is decoded from secondaryStore and
                    // cached, and it is null only when there is neither a cached entry nor a
                    // store.
                    LocDefinition locDefinition = (LocDefinition) LruCache.get(LocDefinition.modelCache, i);
                    LocDefinition locDefinition2;
                    if (locDefinition != null) {
                        if (guard >= 4032) {
                            throw new IllegalStateException();
                        }
                        locDefinition2 = locDefinition;
                    } else if (null == LocDefinition.secondaryStore) {
                        if (guard >= 4032) {
                            throw new IllegalStateException();
                        }
                        locDefinition2 = null;
                    } else {
                        // A missing file still produces a blank LocDefinition that gets cached
                        // below, so later scans no longer hit the store for that id.
                        byte[] data = LocDefinition.secondaryStore.getFile(3, i, (byte) 0);
                        locDefinition = new LocDefinition();
                        if (null != data) {
                            if (guard >= 4032) {
                                throw new IllegalStateException();
                            }

                            // Decoding happens only when the store returned data; otherwise the
                            // blank definition is tested as it is.
                            locDefinition.decode(new PacketBuffer2(data), -1035753839);
                        }

                        LruCache.put(LocDefinition.modelCache, locDefinition, i);
                        locDefinition2 = locDefinition;
                    }

                    LocDefinition kit = locDefinition2;
                    if (null != kit) {
                        if (guard >= 4032) {
                            throw new IllegalStateException();
                        }

                        // Member-only kits are skipped; verify decides whether the kit fits part
                        // slotIndex for this gender.
                        if (!kit.members && kit.verify(slotIndex, gender, 692089559)) {
                            if (guard >= 4032) {
                                throw new IllegalStateException();
                            }

                            int[] target = defaultKits;
                            int targetSlot = slotIndex;
                            // lazily builds the body part to equipment slot map
                            if(null == SlotMap.slotIndices){
                                if (guard >= 4032) {
                                    throw new IllegalStateException();
                                }
                                // The table is static and shared by every method below that
                                // touches body parts. Whichever method runs first builds it, and
                                // every copy of this block writes the same seven entries, so the
                                // order in which methods run does not change the result.
                                SlotMap.slotIndices = new int[7];
                                SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_A.index] = Stage.EIGHT.code * -1452858941;
                                SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_B.index] = -1452858941 * Stage.ELEVEN.code;
                                SlotMap.slotIndices[SlotMap.SLOT_C.index * -2028366493] = -1452858941 * Stage.FOUR.code;
                                SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_D.index] = -1452858941 * Stage.SIX.code;
                                SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_E.index] = -1452858941 * Stage.NINE.code;
                                SlotMap.slotIndices[SlotMap.SLOT_F.index * -2028366493] = -1452858941 * Stage.SEVEN.code;
                                SlotMap.slotIndices[SlotMap.SLOT_G.index * -2028366493] = Stage.TEN.code * -1452858941;
                            }
                            // Worked case: if kit 14 is the first match for part 0, that part's
                            // slot receives 270, which getKitId later turns back into 14.
                            target[SlotMap.slotIndices[targetSlot]] = i + 256;

                            // Stops at the first match so a later id cannot overwrite it.
                            break;
                        }
                    }
                }
            }

            return defaultKits;
        } catch (RuntimeException e) {
            // Runtime failures are rethrown through ErrorWrapper with a tag naming this method;
            // the same wrapping surrounds the other guarded methods in this class.
            throw ErrorWrapper.wrap(e, "ny.az(" + ')');
        }
    }

    /**
     * Switches to gender i and adjusts the body part slots. newGender is never stored; it only
     * picks the branch: when the new gender differs from it, kit slots get the first matching kit
     * for gender i, and when it equals it, kit slots are restored from defaultEquipmentIds. If i
     * equals the current gender only the final rehash runs.
     */
    public void setGenderAndSlots(int newGender, int i) {
        // Compared before the assignment below, which would otherwise make the two sides equal
        // every time.
        boolean genderChanged = gender * -1245891173 != i;
        gender = i * -2003949421;

        if (genderChanged) {
            if (-1245891173 * gender != newGender) {
                // When slot 0 holds no item, or holds an item that leaves stage ELEVEN's slot
                // alone in both its secondary and tertiary fields, that slot is set to 1. Because
                // 1 passes the 1 to 2047 test below and SLOT_B maps to that same slot, the loop
                // then gives it a real kit if one matches.
                if (this.equipmentIds[0] < 2048 || hasOtherKit(2137468264)) {
                    this.equipmentIds[-1452858941 * Stage.ELEVEN.code] = 1;
                }

                // Walks all seven body parts; each one is visited once, so the order of parts does
                // not matter.
                for (int slotIndex = 0; slotIndex < 7; ++slotIndex) {
                    int slot = slotIndex;
                    if(null == SlotMap.slotIndices){
                        SlotMap.slotIndices = new int[7];
                        SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_A.index] = Stage.EIGHT.code * -1452858941;
                        SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_B.index] = Stage.ELEVEN.code * -1452858941;
                        SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_C.index] = Stage.FOUR.code * -1452858941;
                        SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_D.index] = Stage.SIX.code * -1452858941;
                        SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_E.index] = Stage.NINE.code * -1452858941;
                        SlotMap.slotIndices[SlotMap.SLOT_F.index * -2028366493] = -1452858941 * Stage.SEVEN.code;
                        SlotMap.slotIndices[SlotMap.SLOT_G.index * -2028366493] = Stage.TEN.code * -1452858941;
                    }
                    int colorSlot = SlotMap.slotIndices[slot];
                    // Only slots holding 1 to 2047 are changed; empty slots and worn items of 2048
                    // and up are left as they are.
                    if (this.equipmentIds[colorSlot] > 0 && this.equipmentIds[colorSlot] < 2048) {
                        int[] ids = this.equipmentIds;

                        // Same first-match scan as loadDefaultKits, but it writes into the live
                        // array and tests the new gender i rather than the old one.
                        for (int kitIndex = 0; kitIndex < -596329219 * LocDefinition.counter; ++kitIndex) {
                            LocDefinition locDefinition = (LocDefinition) LruCache.get(LocDefinition.modelCache, kitIndex);
                            LocDefinition locDefinition2;
                            if (locDefinition != null) {
                                locDefinition2 = locDefinition;
                            } else if (LocDefinition.secondaryStore == null) {
                                locDefinition2 = null;
                            } else {
                                byte[] data = LocDefinition.secondaryStore.getFile(3, kitIndex, (byte) 0);
                                locDefinition = new LocDefinition();
                                if (data != null) {
                                    locDefinition.decode(new PacketBuffer2(data), -1460942074);
                                }

                                LruCache.put(LocDefinition.modelCache, locDefinition, kitIndex);
                                locDefinition2 = locDefinition;
                            }

                            LocDefinition kit = locDefinition2;
                            // A null definition, a member kit or a kit that fails verify all move
                            // on to the next id.
                            if (null != kit && !kit.members && kit.verify(slotIndex, i, 1803806893)) {
                                int[] target = ids;
                                int targetSlot = slot;
                                if(null == SlotMap.slotIndices){
                                    SlotMap.slotIndices = new int[7];
                                    SlotMap.slotIndices[SlotMap.SLOT_A.index * -2028366493] = Stage.EIGHT.code * -1452858941;
                                    SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_B.index] = -1452858941 * Stage.ELEVEN.code;
                                    SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_C.index] = -1452858941 * Stage.FOUR.code;
                                    SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_D.index] = Stage.SIX.code * -1452858941;
                                    SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_E.index] = Stage.NINE.code * -1452858941;
                                    SlotMap.slotIndices[SlotMap.SLOT_F.index * -2028366493] = -1452858941 * Stage.SEVEN.code;
                                    SlotMap.slotIndices[SlotMap.SLOT_G.index * -2028366493] = Stage.TEN.code * -1452858941;
                                }
                                // A match at id 3 writes 259; a part with no match keeps whatever
                                // value it had.
                                target[SlotMap.slotIndices[targetSlot]] = kitIndex + 256;
                                break;
                            }
                        }
                    }
                }
            } else {
                // Restore branch: each kit-range part slot takes its value from
                // defaultEquipmentIds.
                for (int slotIndex = 0; slotIndex < 7; ++slotIndex) {
                    int slot = slotIndex;
                    if(null == SlotMap.slotIndices){
                        SlotMap.slotIndices = new int[7];
                        SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_A.index] = Stage.EIGHT.code * -1452858941;
                        SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_B.index] = Stage.ELEVEN.code * -1452858941;
                        SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_C.index] = Stage.FOUR.code * -1452858941;
                        SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_D.index] = Stage.SIX.code * -1452858941;
                        SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_E.index] = Stage.NINE.code * -1452858941;
                        SlotMap.slotIndices[SlotMap.SLOT_F.index * -2028366493] = -1452858941 * Stage.SEVEN.code;
                        SlotMap.slotIndices[SlotMap.SLOT_G.index * -2028366493] = Stage.TEN.code * -1452858941;
                    }
                    int colorSlot = SlotMap.slotIndices[slot];
                    if (this.equipmentIds[colorSlot] > 0 && this.equipmentIds[colorSlot] < 2048) {
                        // The default value replaces the current kit and may itself be 0, which
                        // leaves the part empty.
                        this.equipmentIds[colorSlot] = defaultEquipmentIds[colorSlot];
                    }
                }
            }
        }

        // refreshKits re-applies the edited fields through setKits, so the hash and the model
        // cache follow the new slots and gender.
        refreshKits(this, -581605434);
    }

    /**
     * Steps colors[slot] to the previous index (cycle false) or the next one, wrapping at both
     * ends, then rehashes; slot 4 never lands on an index of 8 or more. b must be above 33: at 33
     * or below the backward step throws at once, the forward step returns with no change for slot
     * 4, and other slots throw only when the index wraps.
     */
    public void cycleColor(int slot, boolean cycle, byte b) {
        try {
            // An out-of-range slot throws ArrayIndexOutOfBoundsException here, which the catch
            // below wraps.
            int index = colors[slot];
            if (!cycle) {
                if (b <= 33) {
                    throw new IllegalStateException();
                }

                do {
                    // Going below 0 wraps to the last entry: with a 12-entry table, index 0 steps
                    // back to 11.
                    if (--index < 0) {
                        if (b <= 33) {
                            throw new IllegalStateException();
                        }

                        index = recolorTables[slot].length - 1;
                    }
                } while(4 == slot && index >= 8);

                if (b <= 33) {
                    throw new IllegalStateException();
                }
            } else {
                do {
                    // Going past the end wraps to 0.
                    if (++index >= recolorTables[slot].length) {
                        if (b <= 33) {
                            throw new IllegalStateException();
                        }

                        index = 0;
                    }

                    if (slot == 4 && b <= 33) {
                        return;
                    }
                } while(slot == 4 && index >= 8);
            }

            // The array is written in place, so a caller holding it from getColors sees the new
            // index at once.
            this.colors[slot] = index;
            // Rehashes directly with a guard above 1, without passing through setKits.
            computeHash((byte) 118);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ny.ad(" + ')');
        }
    }

    /**
     * Leaves every array null; setKits, initKits, applyAppearance or setAppearance must run before
     * any model, hash or serializer call.
     */
    public PlayerAppearance() {

    }


    /**
     * Installs the slot arrays, colors, gender and NPC id, then rehashes. A null default or
     * equipment array is replaced by a fresh first-match kit set for the given gender, while
     * non-null arrays are kept by reference. check must be -1 whenever an array is null, or it
     * throws before loading anything.
     */
    public void setKits(int[] defaultEquipmentIds, int[] equipmentIds, int[] colors, int gender, int transformedNpcId, byte check) {
        try {
            if (null == defaultEquipmentIds) {
                if (check != -1) {
                    throw new IllegalStateException();
                }

                // Each null array gets its own fresh array, so later edits to equipmentIds do not
                // leak into the defaults.
                defaultEquipmentIds = this.loadDefaultKits(gender, (short) -23811);
            }

            if (equipmentIds == null) {
                if (check != -1) {
                    throw new IllegalStateException();
                }

                equipmentIds = this.loadDefaultKits(gender, (short) -11047);
            }

            // colors is not checked here; computeHash reads five of its entries and twelve of
            // equipmentIds, so shorter arrays throw during the rehash, after the fields are
            // already stored.
            this.defaultEquipmentIds = defaultEquipmentIds;
            this.equipmentIds = equipmentIds;
            this.colors = colors;
            this.gender = gender * -2003949421;
            this.transformedNpcId = transformedNpcId * 1664398435;
            // Rehash runs last, once every field it reads is set; guard 20 runs the full fold.
            this.computeHash((byte) 20);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ny.ah(" + ')');
        }
    }

    /**
     * Builds the posed model for appearance with up to two animation sequences. It returns null
     * while a part is still loading and no earlier model of this appearance is in the cache.
     */
    public static Model2 buildModel(PlayerAppearance appearance, AnimationSequence animationSequence, int frame, AnimationSequence animationSequence2, int frame2) {
        // A transformed player renders the NPC definition with the same sequences and frames,
        // bypassing slots, colors and the model cache.
        if (appearance.transformedNpcId * 1334537547 != -1) {
            return SeqTypeLoader.load(appearance.transformedNpcId * 1334537547, (byte) -14).render(animationSequence, frame, animationSequence2, frame2, null, (byte) 0x56);
        }

        // Starts from the appearance hash; held-item overrides below perturb it so each swapped
        // pose gets its own cache entry.
        long key = 1607323497860284279L * appearance.hash;
        int[] kits = appearance.equipmentIds;
        // The slots are copied only when the first sequence swaps a held item, so posing never
        // changes the live array.
        if (animationSequence != null && (animationSequence.primaryFrame * 200620891 >= 0 || animationSequence.secondaryFrame * 1447383493 >= 0)) {
            kits = new int[12];
            System.arraycopy(appearance.equipmentIds, 0,kits,0,kits.length);
            if (animationSequence.primaryFrame * 200620891 >= 0) {
                // The key gets (override minus current slot value) shifted into bits 40 and up.
                // Example: override 600 over an empty slot XORs 600 << 40. The int difference is
                // widened with its sign, so a negative difference also flips the top bits.
                key ^= (long) (animationSequence.primaryFrame * 200620891 - appearance.equipmentIds[-1452858941 * Stage.FIVE.code]) << 40;
                // toItemId turns 600 into 2136, an item value, so the swapped part is built from
                // IdentKit 88.
                kits[Stage.FIVE.code * -1452858941] = appearance.toItemId(animationSequence.primaryFrame * 200620891, 688799447);
            }

            if (animationSequence.secondaryFrame * 1447383493 >= 0) {
                // The second override goes into bits 48 and up and into slot THREE on the same
                // pattern; both can apply in one call.
                key ^= (long) (1447383493 * animationSequence.secondaryFrame - appearance.equipmentIds[Stage.THREE.code * -1452858941]) << 48;
                kits[Stage.THREE.code * -1452858941] = appearance.toItemId(animationSequence.secondaryFrame * 1447383493, 688799447);
            }
        }

        // A hit skips both the readiness check and the build.
        Model2 model = (Model2) LruCache.get(modelCache, key);
        boolean uncached = model == null;
        if (uncached) {
            boolean kitNotReady = false;

            // First pass only checks readiness, so nothing is built until every part can be.
            for (int kitsIndex = 0; kitsIndex < 12; ++kitsIndex) {
                int kitsId = kits[kitsIndex];
                // Kit parts need their models loaded; a null definition counts as ready and later
                // adds nothing.
                if (appearance.isKitSlot(kitsId, -1827349350)) {
                    LocDefinition locDefinition = appearance.getKitItem(kitsId, (byte) 0);
                    if (null != locDefinition && !locDefinition.modelsReady(182221784)) {
                        kitNotReady = true;
                    }
                }

                // Item parts must match the gender and the slot's override, if any.
                if (appearance.isItemSlot(kitsId, (byte) 7)) {
                    Frame frame3 = null == appearance.colorTextureOverrides ? null : appearance.colorTextureOverrides[kitsIndex];
                    if (!appearance.getIdentKit(kitsId, (byte) 4).matches(appearance.gender * -1245891173, frame3, 1866168876)) {
                        kitNotReady = true;
                    }
                }
            }

            if (kitNotReady) {
                // A read value of -1 means no earlier model; otherwise that model may still be in
                // the cache.
                if (3880144033939998849L * appearance.lastModelKey != -1L) {
                    model = (Model2) LruCache.get(modelCache, 3880144033939998849L * appearance.lastModelKey);
                }

                // Nothing can be shown yet, so the caller must accept null.
                if (model == null) {
                    return null;
                }
            }

            // A fallback model skips the build and is posed as usual, but it is not stored under
            // the new key, so the next call checks readiness again.
            uncached = model == null;
            if (uncached) {
                // The kit and item ranges do not overlap, so each slot adds at most one part and
                // twelve places are enough.
                Model[] models = new Model[12];
                int count = 0;

                for (int kitsIndex = 0; kitsIndex < 12; ++kitsIndex) {
                    int kitsId = kits[kitsIndex];
                    Model m;

                    if (appearance.isKitSlot(kitsId, -1340901855)) {
                        LocDefinition locDefinition = appearance.getKitItem(kitsId, (byte) 0);
                        m = null;
                        if (null != locDefinition) {
                            // buildChecked may return null; that part is dropped rather than
                            // failing the whole build.
                            m = LocDefinition.buildChecked(locDefinition, -1555927463);
                        }

                        if (null != m) {
                            models[count++] = m;
                        }
                    }

                    if (appearance.isItemSlot(kitsId, (byte) 56)) {
                        IdentKit identKit = appearance.getIdentKit(kitsId, (byte) 4);
                        Frame frame3 = null == appearance.colorTextureOverrides ? null : appearance.colorTextureOverrides[kitsIndex];
                        m = identKit.buildModel(appearance.gender * -1245891173, frame3, 961251319);
                        if (null != m) {
                            models[count++] = m;
                        }
                    }
                }

                // Merges only the first count entries of the array.
                Model m = new Model(models, count);

                for (int recolorIndex = 0; recolorIndex < 5; ++recolorIndex) {
                    // Each color index is checked against each table separately: an index past one
                    // table's end skips only that replacement.
                    if (appearance.colors[recolorIndex] < recolorTables[recolorIndex].length) {
                        m.replaceFaceColor2(ColorKeys.keys[recolorIndex], recolorTables[recolorIndex][appearance.colors[recolorIndex]]);
                    }

                    if (appearance.colors[recolorIndex] < TextureSets.sets[recolorIndex].length) {
                        m.replaceFaceColor2(TextureSets.KEYS[recolorIndex], TextureSets.sets[recolorIndex][appearance.colors[recolorIndex]]);
                    }
                }

                // Lighting is applied once here, and the lit model is what the cache keeps.
                model = m.computeLighting(64, 850, -30, -50, -30);
                LruCache.put(modelCache, model, key);
                // Remembered in scaled form for the loading fallback above.
                appearance.lastModelKey = -1605317975444818047L * key;
            }
        }

        Model2 result;
        // Exactly one of the four posing calls runs, chosen by which of the two sequences are
        // non-null.
        if (null == animationSequence && animationSequence2 == null) {
            result = Model2.copyForAnimation(model, true);
        } else if (animationSequence != null && animationSequence2 != null) {
            result = animationSequence.animateBoth(model, frame, animationSequence2, frame2, (byte) 0);
        } else if (animationSequence != null) {
            result = animationSequence.animate(model, frame, 638240262);
        } else {
            result = animationSequence2.animate(model, frame2, 638240262);
        }

        return result;
    }

    @Override
    public int getEquipmentId(KitType kitType) {
        // Item id for a RuneLite kit type: 2048 and up gives value minus 2048, so 2100 gives 52;
        // kits, empty slots and 1 give -1. kitType.getIndex() must be below 12.
        int value = this.getEquipmentIds()[kitType.getIndex()];
        if (value < 2048) {
            return -1;
        } else {
            return value - 2048;
        }
    }

    /**
     * Recomputes the 64-bit hash from equipment, overrides, colors and gender. Each byte is folded
     * in by a table-driven CRC-style step: shift right 8, then XOR a table entry picked by the low
     * byte. When the hash moved, the old model is evicted. guard must be above 1. At 1 or below
     * the method returns right after resetting the hash to its seed, and every such call leaves
     * the same key.
     */
    void computeHash(byte guard) {
        try {
            // Old key in read form, kept so its model can be evicted if the key moves.
            long wasValue = 1607323497860284279L * this.hash;
            long[] crc32Table = PacketBuffer2.crcTable64;

            // Reset to a fixed seed, stored scaled, before anything is folded in.
            this.hash = 4598297711618766265L;

            for (int i = 0; i < 12; ++i) {
                if (guard <= 1) {
                    return;
                }
                // Four steps per slot, high byte first: >> 24, >> 16, >> 8, then the value itself.
                // Only the low 8 bits of each survive the & 255, so a slot value of 2100 feeds the
                // bytes 0, 0, 8 and 52 in that order.
                this.hash = (1607323497860284279L * this.hash >>> 8 ^ crc32Table[(int) ((this.hash * 1607323497860284279L ^ (long) (this.equipmentIds[i] >> 24)) & 255L)]) * -4598297711618766265L;
                this.hash = -4598297711618766265L * (1607323497860284279L * this.hash >>> 8 ^ crc32Table[(int) ((this.hash * 1607323497860284279L ^ (long) (this.equipmentIds[i] >> 16)) & 255L)]);
                this.hash = (this.hash * 1607323497860284279L >>> 8 ^ crc32Table[(int) ((this.hash * 1607323497860284279L ^ (long) (this.equipmentIds[i] >> 8)) & 255L)]) * -4598297711618766265L;
                this.hash = (this.hash * 1607323497860284279L >>> 8 ^ crc32Table[(int) ((this.hash * 1607323497860284279L ^ (long) this.equipmentIds[i]) & 255L)]) * -4598297711618766265L;
            }

            // Overrides enter only when present; null entries and null data arrays add nothing.
            if (this.colorTextureOverrides != null) {
                if (guard <= 1) {
                    throw new IllegalStateException();
                }

                for (int i = 0; i < this.colorTextureOverrides.length; ++i) {
                    if (this.colorTextureOverrides[i] != null) {
                        if(null != this.colorTextureOverrides[i].primaryData) {
                            if (guard <= 1) {
                                throw new IllegalStateException();
                            }

                            for (int j = 0; j < this.colorTextureOverrides[i].primaryData.length; ++j) {
                                if (guard <= 1) {
                                    throw new IllegalStateException();
                                }

                                // Two bytes per data entry: the value >> 8 first, then its low
                                // byte.
                                this.hash = -4598297711618766265L * (this.hash * 1607323497860284279L >>> 8 ^ crc32Table[(int) ((1607323497860284279L * this.hash ^ (long) (this.colorTextureOverrides[i].primaryData[j] >> 8)) & 255L)]);
                                this.hash = -4598297711618766265L * (this.hash * 1607323497860284279L >>> 8 ^ crc32Table[(int) ((this.hash * 1607323497860284279L ^ (long) this.colorTextureOverrides[i].primaryData[j]) & 255L)]);
                            }
                        }

                        if (this.colorTextureOverrides[i].secondaryData != null) {
                            if (guard <= 1) {
                                throw new IllegalStateException();
                            }

                            for (int j = 0; j < this.colorTextureOverrides[i].secondaryData.length; ++j) {
                                if (guard <= 1) {
                                    throw new IllegalStateException();
                                }

                                this.hash = -4598297711618766265L * (this.hash * 1607323497860284279L >>> 8 ^ crc32Table[(int) ((this.hash * 1607323497860284279L ^ (long) (this.colorTextureOverrides[i].secondaryData[j] >> 8)) & 255L)]);
                                this.hash = -4598297711618766265L * (1607323497860284279L * this.hash >>> 8 ^ crc32Table[(int) ((this.hash * 1607323497860284279L ^ (long) this.colorTextureOverrides[i].secondaryData[j]) & 255L)]);
                            }
                        }
                    }
                }
            }

            // One byte per color: only the low byte counts, so indices 44 and 300 give the same
            // step.
            for (int i = 0; i < 5; ++i) {
                this.hash = -4598297711618766265L * (this.hash * 1607323497860284279L >>> 8 ^ crc32Table[(int) ((this.hash * 1607323497860284279L ^ (long) this.colors[i]) & 255L)]);
            }

            // Gender is folded in last as a single byte.
            this.hash = -4598297711618766265L * (this.hash * 1607323497860284279L >>> 8 ^ crc32Table[(int) ((this.hash * 1607323497860284279L ^ (long) (this.gender * -1245891173)) & 255L)]);
            // A zero old key means nothing has been cached under it yet.
            if (0L != wasValue) {
                if (this.hash * 1607323497860284279L != wasValue) {
                    // A changed key drops the old entry from the shared cache and skips the
                    // keepCached check.
                    modelCache.remove(wasValue);
                    return;
                }

                if (guard <= 1) {
                    throw new IllegalStateException();
                }
            }

            // Unchanged or first-time key: the old entry stays unless keepCached asks for its
            // removal.
            if (!this.keepCached) {
                return;
            }

            modelCache.remove(wasValue);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ny.ax(" + ')');
        }
    }

    public static void refreshKits(PlayerAppearance appearance, int unused) {
        if (appearance == null) {
            appearance.setGenderTo(unused);
        }

        try {
            // Fields are passed in read form because setKits scales them again on write; check -1
            // lets setKits reload a null slot array for the current gender.
            appearance.setKits(appearance.defaultEquipmentIds, appearance.equipmentIds, appearance.colors, appearance.gender * -1245891173, appearance.transformedNpcId * 1334537547, (byte) -1);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ny.as(" + ')');
        }
    }

    /**
     * Returns the posed model for this look, or null while a needed part is loading and no earlier
     * model is cached. A transformed player renders the NPC and ignores kits and colors. guard
     * must not be -1291909141, or the guards throw.
     */
    public Model2 getModel(AnimationSequence animationSequence, int frame, AnimationSequence animationSequence2, int frame2, int guard) {
        try {
            if (this.transformedNpcId * 1334537547 != -1) {
                return SeqTypeLoader.load(this.transformedNpcId * 1334537547, (byte) -109).render(animationSequence, frame, animationSequence2, frame2, null, (byte) 125);
            } else {
                long key = 1607323497860284279L * this.hash;
                int[] kits = this.equipmentIds;
                // Leaving this block by break keeps the live slot array and the plain hash key.
                copyKits:
                {
                    if (animationSequence != null) {
                        if (guard == -1291909141)
                            throw new IllegalStateException();
                        if (animationSequence.primaryFrame * 200620891 < 0) {
                            if (guard == -1291909141)
                                throw new IllegalStateException();
                            // Neither frame override is set, so no copy is made.
                            if (animationSequence.secondaryFrame * 1447383493 < 0)
                                break copyKits;
                            if (guard == -1291909141)
                                throw new IllegalStateException();
                        }
                        // From here on the copy is edited, never the live array.
                        kits = new int[12];
                        System.arraycopy(this.equipmentIds, 0,kits,0,kits.length);
                        if (animationSequence.primaryFrame * 200620891 >= 0) {
                            if(guard == -1291909141)
                                throw new IllegalStateException();
                            // Same key perturbation as buildModel: override minus current value,
                            // shifted to bit 40.
                            key ^= (long) (animationSequence.primaryFrame * 200620891 - this.equipmentIds[-1452858941 * Stage.FIVE.code]) << 40;
                            kits[Stage.FIVE.code * -1452858941] = this.toItemId(animationSequence.primaryFrame * 200620891, 688799447);
                        }

                        if (animationSequence.secondaryFrame * 1447383493 >= 0) {
                            if(guard == -1291909141)
                                throw new IllegalStateException();
                            // Second override at bit 48; both can be present.
                            key ^= (long) (1447383493 * animationSequence.secondaryFrame - this.equipmentIds[Stage.THREE.code * -1452858941]) << 48;
                            kits[Stage.THREE.code * -1452858941] = this.toItemId(animationSequence.secondaryFrame * 1447383493, 688799447);
                        }
                    }
                }

                // A hit skips readiness checks and building.
                Model2 model = (Model2) LruCache.get(modelCache, key);
                if (model == null) {
                    if(guard == -1291909141)
                        throw new IllegalStateException();
                    boolean kitNotReady = false;

                    // Readiness pass over the possibly swapped slots.
                    for (int kitsIndex = 0; kitsIndex < 12; ++kitsIndex) {
                        if(guard == -1291909141)
                            throw new IllegalStateException();
                        int kitsId = kits[kitsIndex];
                        if (this.isKitSlot(kitsId, 126025052)) {
                            if(guard == -1291909141)
                                throw new IllegalStateException();
                            LocDefinition locDefinition = this.getKitItem(kitsId, (byte) 0);
                            // A kit whose models are not loaded marks the build as not ready; the
                            // scan still runs to the end.
                            if (null != locDefinition && !locDefinition.modelsReady(182221784)) {
                                if(guard == -1291909141)
                                    throw new IllegalStateException();
                                kitNotReady = true;
                            }
                        }

                        if (this.isItemSlot(kitsId, (byte) -79)) {
                            Frame frame3;
                            if (null == this.colorTextureOverrides) {
                                if(guard == -1291909141)
                                    throw new IllegalStateException();
                                frame3 = null;
                            } else {
                                frame3 = this.colorTextureOverrides[kitsIndex];
                            }
                            // An item that does not match the gender and its override also blocks
                            // the build.
                            if (!this.getIdentKit(kitsId, (byte) 4).matches(this.gender * -1245891173, frame3, 403119401)) {
                                if(guard == -1291909141)
                                    throw new IllegalStateException();
                                kitNotReady = true;
                            }
                        }
                    }

                    if (kitNotReady) {
                        if(guard == -1291909141)
                            throw new IllegalStateException();
                        // Falls back to this instance's previous model when the cache still holds
                        // it.
                        if (3880144033939998849L * this.lastModelKey != -1L) {
                            if(guard == -1291909141)
                                throw new IllegalStateException();
                            model = (Model2) LruCache.get(modelCache, 3880144033939998849L * this.lastModelKey);
                        }

                        if (model == null) {
                            if(guard == -1291909141)
                                throw new IllegalStateException();
                            // No fallback available, so the caller gets null.
                            return null;
                        }
                    }

                    // Still null only when every part was ready; build now.
                    if (null == model) {
                        if(guard == -1291909141)
                            throw new IllegalStateException();
                        Model[] models = new Model[12];
                        int count = 0;

                        for (int kitsIndex = 0; kitsIndex < 12; ++kitsIndex) {
                            if(guard == -1291909141)
                                throw new IllegalStateException();
                            int kitsId = kits[kitsIndex];
                            Model m;
                            if (this.isKitSlot(kitsId, -1831173994)) {
                                LocDefinition locDefinition = this.getKitItem(kitsId, (byte) 0);
                                m = null;
                                if (null != locDefinition) {
                                    m = LocDefinition.buildChecked(locDefinition, -364982580);
                                }

                                if (null != m) {
                                    models[count++] = m;
                                }
                            }

                            if (this.isItemSlot(kitsId, (byte) -16)) {
                                if(guard == -1291909141)
                                    throw new IllegalStateException();
                                IdentKit identKit = this.getIdentKit(kitsId, (byte) 4);
                                Frame frame3;
                                if (null == this.colorTextureOverrides) {
                                    if(guard == -1291909141)
                                        throw new IllegalStateException();
                                    frame3 = null;
                                } else {
                                    frame3 = this.colorTextureOverrides[kitsIndex];
                                }
                                // The slot's override, or null, is passed along with the gender.
                                m = identKit.buildModel(this.gender * -1245891173, frame3, 811824866);
                                if (null != m) {
                                    models[count++] = m;
                                }
                            }
                        }

                        // Merges the collected parts before recoloring.
                        Model m = new Model(models, count);

                        for (int recolorIndex = 0; recolorIndex < 5; ++recolorIndex) {
                            if(guard == -1291909141)
                                throw new IllegalStateException();
                            // Index checked against each table separately, as in buildModel.
                            if (this.colors[recolorIndex] < recolorTables[recolorIndex].length) {
                                if(guard == -1291909141)
                                    throw new IllegalStateException();
                                m.replaceFaceColor2(ColorKeys.keys[recolorIndex], recolorTables[recolorIndex][this.colors[recolorIndex]]);
                            }

                            if (this.colors[recolorIndex] < TextureSets.sets[recolorIndex].length) {
                                if(guard == -1291909141)
                                    throw new IllegalStateException();
                                m.replaceFaceColor2(TextureSets.KEYS[recolorIndex], TextureSets.sets[recolorIndex][this.colors[recolorIndex]]);
                            }
                        }

                        // Same lighting as every other cached builder, then cached under key.
                        model = m.computeLighting(64, 850, -30, -50, -30);
                        LruCache.put(modelCache, model, key);
                        this.lastModelKey = -1605317975444818047L * key;
                    }
                }

                // With no sequence at all a copyForAnimation result is returned; the branches
                // below handle the pair and the single cases.
                if(null == animationSequence){
                    if(guard == -1291909141)
                        throw new IllegalStateException();
                    if(animationSequence2 == null){
                        if(guard == -1291909141)
                            throw new IllegalStateException();
                        return Model2.copyForAnimation(model, true);
                    }
                }

                if (animationSequence != null) {
                    if(guard == -1291909141)
                        throw new IllegalStateException();
                    if (animationSequence2 != null) {
                        if(guard == -1291909141)
                            throw new IllegalStateException();
                        return animationSequence.animateBoth(model, frame, animationSequence2, frame2, (byte) 0);
                    }
                }

                Model2 result;
                if (animationSequence != null) {
                    if(guard == -1291909141)
                        throw new IllegalStateException();
                    result = animationSequence.animate(model, frame, 638240262);
                } else {
                    // Only the second sequence is non-null here, so it animates with frame2.
                    result = animationSequence2.animate(model, frame2, 638240262);
                }

                return result;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ny.at(" + ')');
        }
    }

    /**
     * Builds an unposed, unlit model from the alternate meshes. It is not cached and has no
     * last-model fallback, so any part still loading gives null. guard must be below -416121685.
     */
    Model getEquipmentModel(int guard) {
        try {
            if (-1 != this.transformedNpcId * 1334537547) {
                if(guard >= -416121685){
                    throw new IllegalStateException();
                }else
                    return SeqTypeLoader.load(1334537547 * this.transformedNpcId, (byte) -1).model(null, (byte) 7);
            } else {
                boolean kitNotReady = false;

                for (int kitsIndex = 0; kitsIndex < 12; ++kitsIndex) {
                    if(guard >= -416121685){
                        throw new IllegalStateException();
                    }
                    int kitsId = this.equipmentIds[kitsIndex];
                    if (this.isKitSlot(kitsId, -125132036)) {
                        if(guard >= -416121685){
                            throw new IllegalStateException();
                        }
                        LocDefinition locDefinition = this.getKitItem(kitsId, (byte) 0);
                        if (null != locDefinition) {
                            if(guard >= -416121685){
                                throw new IllegalStateException();
                            }
                            // Checks the alternate meshes, unlike the animated builders, which use
                            // modelsReady.
                            if (!locDefinition.altModelsReady((byte) -115)) {
                                if(guard >= -416121685){
                                    throw new IllegalStateException();
                                }
                                kitNotReady = true;
                            }
                        }
                    }

                    if (this.isItemSlot(kitsId, (byte) 3)) {
                        if(guard >= -416121685){
                            throw new IllegalStateException();
                        }
                        Frame frame;
                        if (null == this.colorTextureOverrides) {
                            if(guard >= -416121685){
                                throw new IllegalStateException();
                            }
                            frame = null;
                        } else {
                            frame = this.colorTextureOverrides[kitsIndex];
                        }
                        // IdentKit.isValid is the readiness test for items on this unlit path.
                        if (!IdentKit.isValid(this.getIdentKit(kitsId, (byte) 4), this.gender * -1245891173, frame, (byte) 42)) {
                            if(guard >= -416121685){
                                throw new IllegalStateException();
                            }
                            kitNotReady = true;
                        }
                    }
                }

                // No fallback here: any part not ready gives null.
                if (kitNotReady) {
                    if(guard >= -416121685){
                        throw new IllegalStateException();
                    }
                    return null;
                } else {
                    Model[] models = new Model[12];
                    int count = 0;

                    for (int kitsIndex = 0; kitsIndex < 12; ++kitsIndex) {
                        int kitsId = this.equipmentIds[kitsIndex];
                        Model m;
                        if (this.isKitSlot(kitsId, -1205908151)) {
                            if(guard >= -416121685){
                                throw new IllegalStateException();
                            }
                            LocDefinition locDefinition = this.getKitItem(kitsId, (byte) 0);
                            m = null;
                            if (locDefinition != null) {
                                if(guard >= -416121685){
                                    throw new IllegalStateException();
                                }
                                // buildModel rather than buildChecked, matching the altModelsReady
                                // test above.
                                m = locDefinition.buildModel(-1755493310);
                            }

                            if (m != null) {
                                if(guard >= -416121685){
                                    throw new IllegalStateException();
                                }
                                models[count++] = m;
                            }
                        }

                        if (this.isItemSlot(kitsId, (byte) 8)) {
                            Frame frame;
                            if (null == this.colorTextureOverrides) {
                                if(guard >= -416121685){
                                    throw new IllegalStateException();
                                }
                                frame = null;
                            } else {
                                frame = this.colorTextureOverrides[kitsIndex];
                            }
                            m = this.getIdentKit(kitsId, (byte) 4).buildModel(this.gender * -1245891173, frame, 1783399362);
                            if (null != m) {
                                if(guard >= -416121685){
                                    throw new IllegalStateException();
                                }
                                models[count++] = m;
                            }
                        }
                    }

                    // Only the collected parts are merged.
                    Model m = new Model(models, count);

                    for (int recolorIndex = 0; recolorIndex < 5; ++recolorIndex) {
                        if(guard >= -416121685){
                            throw new IllegalStateException();
                        }
                        if (this.colors[recolorIndex] < recolorTables[recolorIndex].length) {
                            if(guard >= -416121685){
                                throw new IllegalStateException();
                            }
                            m.replaceFaceColor2(ColorKeys.keys[recolorIndex], recolorTables[recolorIndex][this.colors[recolorIndex]]);
                        }

                        if (this.colors[recolorIndex] < TextureSets.sets[recolorIndex].length) {
                            m.replaceFaceColor2(TextureSets.KEYS[recolorIndex], TextureSets.sets[recolorIndex][this.colors[recolorIndex]]);
                        }
                    }

                    // Returned without lighting and without caching, so each call builds a new
                    // model.
                    return m;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ny.ac(" + ')');
        }
    }

    /**
     * Returns a small id that stays stable while its key remains in idCache; a miss hands out a
     * new one. guard must be below 839192413.
     */
    public int getCacheId(int guard) {
        try {
            long key = 1607323497860284279L * this.hash;
            if (-1 != this.transformedNpcId * 1334537547) {
                // A transformed player keys by NPC id with the upper 48 bits set, so all players
                // transformed into one NPC share an id; NPC 1234 gives 0xffffffffffff04d2.
                key = 0xffffffffffff0000L | (long) (this.transformedNpcId * 1334537547);
            }

            Integer id = (Integer) ExpiringCache.getOrNull(idCache, key, -2061781268);
            if (null == id) {
                if(guard >= 839192413){
                    throw new IllegalStateException();
                }

                // Advances the stored counter and takes its read value minus one as the new id.
                id = (idCounter += 288295889) * -335860431 - 1;
                ExpiringCache.putStatic(idCache, key, id, 607857320);
                idCounter = idCounter * -335860431 % '\uffff' * 288295889;
            }

            return id;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ny.au(" + ')');
        }
    }

    /**
     * Follows the same steps as buildModel for appearance: NPC shortcut, key perturbation by
     * held-item overrides, cache lookup, readiness check with last-model fallback, build, recolor,
     * light, cache and pose.
     */
    public static Model2 buildModelAlt(PlayerAppearance appearance, AnimationSequence animationSequence, int frame, AnimationSequence animationSequence2, int frame2) {
        if (appearance.transformedNpcId * 1334537547 != -1) {
            return SeqTypeLoader.load(appearance.transformedNpcId * 1334537547, (byte) -20).render(animationSequence, frame, animationSequence2, frame2, null, (byte) 0x5b);
        }

        long key = 1607323497860284279L * appearance.hash;
        int[] kits = appearance.equipmentIds;
        // Example: a sequence with only secondaryFrame 700 copies the slots, XORs (700 minus slot
        // THREE's value) << 48 into the key and puts 2236 into slot THREE.
        if (animationSequence != null && (animationSequence.primaryFrame * 200620891 >= 0 || animationSequence.secondaryFrame * 1447383493 >= 0)) {
            kits = new int[12];
            System.arraycopy(appearance.equipmentIds, 0, kits, 0, kits.length);
            if (animationSequence.primaryFrame * 200620891 >= 0) {
                key ^= (long) (animationSequence.primaryFrame * 200620891 - appearance.equipmentIds[-1452858941 * Stage.FIVE.code]) << 40;
                kits[-1452858941 * Stage.FIVE.code] = appearance.toItemId(animationSequence.primaryFrame * 200620891, 688799447);
            }

            if (animationSequence.secondaryFrame * 1447383493 >= 0) {
                key ^= (long) (animationSequence.secondaryFrame * 1447383493 - appearance.equipmentIds[Stage.THREE.code * -1452858941]) << 48;
                kits[-1452858941 * Stage.THREE.code] = appearance.toItemId(animationSequence.secondaryFrame * 1447383493, 688799447);
            }
        }

        // Looks up the perturbed key, so each pose with swapped items has its own entry.
        Model2 model = (Model2) LruCache.get(modelCache, key);
        boolean uncached = model == null;
        if (uncached) {
            boolean kitNotReady = false;

            for (int kitsIndex = 0; kitsIndex < 12; ++kitsIndex) {
                int kitsId = kits[kitsIndex];
                if (appearance.isKitSlot(kitsId, -495908993)) {
                    LocDefinition locDefinition = appearance.getKitItem(kitsId, (byte) 0);
                    if (null != locDefinition && !locDefinition.modelsReady(182221784)) {
                        kitNotReady = true;
                    }
                }

                if (appearance.isItemSlot(kitsId, (byte) -18)) {
                    Frame frame3 = null == appearance.colorTextureOverrides ? null : appearance.colorTextureOverrides[kitsIndex];
                    if (!appearance.getIdentKit(kitsId, (byte) 4).matches(appearance.gender * -1245891173, frame3, 736285885)) {
                        kitNotReady = true;
                    }
                }
            }

            // When a part is missing the earlier model is reused if the cache still holds it;
            // lastModelKey is left as it is on that path.
            if (kitNotReady) {
                if (3880144033939998849L * appearance.lastModelKey != -1L) {
                    model = (Model2) LruCache.get(modelCache, 3880144033939998849L * appearance.lastModelKey);
                }

                if (model == null) {
                    return null;
                }
            }

            uncached = model == null;
            if (uncached) {
                Model[] models = new Model[12];
                int count = 0;

                for (int kitsIndex = 0; kitsIndex < 12; ++kitsIndex) {
                    int kitsId = kits[kitsIndex];
                    Model m;
                    if (appearance.isKitSlot(kitsId, -1077591800)) {
                        LocDefinition locDefinition = appearance.getKitItem(kitsId, (byte) 0);
                        m = null;
                        if (null != locDefinition) {
                            m = LocDefinition.buildChecked(locDefinition, 82417257);
                        }

                        if (null != m) {
                            models[count++] = m;
                        }
                    }

                    if (appearance.isItemSlot(kitsId, (byte) 11)) {
                        IdentKit identKit = appearance.getIdentKit(kitsId, (byte) 4);
                        Frame frame3 = null == appearance.colorTextureOverrides ? null : appearance.colorTextureOverrides[kitsIndex];
                        m = identKit.buildModel(appearance.gender * -1245891173, frame3, 72061347);
                        if (null != m) {
                            models[count++] = m;
                        }
                    }
                }

                // Merges the collected parts.
                Model m = new Model(models, count);

                for (int recolorIndex = 0; recolorIndex < 5; ++recolorIndex) {
                    if (appearance.colors[recolorIndex] < recolorTables[recolorIndex].length) {
                        m.replaceFaceColor2(ColorKeys.keys[recolorIndex], recolorTables[recolorIndex][appearance.colors[recolorIndex]]);
                    }

                    if (appearance.colors[recolorIndex] < TextureSets.sets[recolorIndex].length) {
                        m.replaceFaceColor2(TextureSets.KEYS[recolorIndex], TextureSets.sets[recolorIndex][appearance.colors[recolorIndex]]);
                    }
                }

                // The lighting arguments match every other cached builder in this class, so any of
                // them can fill the shared cache for a given key.
                model = m.computeLighting(64, 850, -30, -50, -30);
                LruCache.put(modelCache, model, key);
                appearance.lastModelKey = -1605317975444818047L * key;
            }
        }

        // Posing is picked from which sequences are non-null.
        Model2 result;
        if (null == animationSequence && animationSequence2 == null) {
            result = Model2.copyForAnimation(model, true);
        } else if (animationSequence != null && animationSequence2 != null) {
            result = animationSequence.animateBoth(model, frame, animationSequence2, frame2, (byte) 0);
        } else if (animationSequence != null) {
            result = animationSequence.animate(model, frame, 638240262);
        } else {
            result = animationSequence2.animate(model, frame2, 638240262);
        }

        return result;
    }

    /**
     * Guarded form of setGenderAndSlots: gender is the new gender and newGender picks the branch.
     * guard must be below 1523184348; at or above it a changed gender returns at once with nothing
     * stored, while an unchanged gender just rehashes.
     */
    public void changeGender(int newGender, int gender, int guard) {
        try {
            boolean genderWasChanged;
            // Compared before the store below, as in setGenderAndSlots.
            if (-1245891173 * this.gender != gender) {
                if (guard >= 1523184348) {
                    return;
                }
                genderWasChanged = true;
            } else {
                genderWasChanged = false;
            }
            this.gender = -2003949421 * gender;
            if (genderWasChanged) {
                if (guard >= 1523184348) {
                    throw new IllegalStateException();
                }

                // Restore branch when the new gender equals newGender.
                if (-1245891173 * this.gender == newGender) {
                    if (guard >= 1523184348) {
                        throw new IllegalStateException();
                    }

                    for (int slotIndex = 0; slotIndex < 7; ++slotIndex) {
                        if (guard >= 1523184348) {
                            throw new IllegalStateException();
                        }

                        int slot = slotIndex;
                        if(null == SlotMap.slotIndices){
                            if (guard >= 1523184348) {
                                throw new IllegalStateException();
                            }
                            SlotMap.slotIndices = new int[7];
                            SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_A.index] = Stage.EIGHT.code * -1452858941;
                            SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_B.index] = -1452858941 * Stage.ELEVEN.code;
                            SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_C.index] = Stage.FOUR.code * -1452858941;
                            SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_D.index] = Stage.SIX.code * -1452858941;
                            SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_E.index] = -1452858941 * Stage.NINE.code;
                            SlotMap.slotIndices[SlotMap.SLOT_F.index * -2028366493] = Stage.SEVEN.code * -1452858941;
                            SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_G.index] = -1452858941 * Stage.TEN.code;
                        }

                        int colorSlot = SlotMap.slotIndices[slot];
                        // Same 1 to 2047 test as setGenderAndSlots, split in two.
                        if (this.equipmentIds[colorSlot] > 0) {
                            if (guard >= 1523184348) {
                                throw new IllegalStateException();
                            }

                            if (this.equipmentIds[colorSlot] < 2048) {
                                if (guard >= 1523184348) {
                                    return;
                                }

                                // The default value replaces the current kit.
                                this.equipmentIds[colorSlot] = defaultEquipmentIds[colorSlot];
                            }
                        }
                    }
                } else {
                    // An item in slot 0 sets stage ELEVEN's slot to 1 only when hasOtherKit holds;
                    // with no item there it is set in every case.
                    if (this.equipmentIds[0] >= 2048) {
                        if (guard >= 1523184348) {
                            throw new IllegalStateException();
                        }

                        if (this.hasOtherKit(1944383974)) {
                            if (guard >= 1523184348) {
                                return;
                            }

                            // hasOtherKit receives a guard above its limit, so it does not throw
                            // here.
                            this.equipmentIds[-1452858941 * Stage.ELEVEN.code] = 1;
                        }
                    } else {
                        this.equipmentIds[-1452858941 * Stage.ELEVEN.code] = 1;
                    }

                    for (int slotIndex = 0; slotIndex < 7; ++slotIndex) {
                        if (guard >= 1523184348) {
                            throw new IllegalStateException();
                        }

                        int slot = slotIndex;
                        if(null == SlotMap.slotIndices){
                            if (guard >= 1523184348) {
                                return;
                            }

                            SlotMap.slotIndices = new int[7];
                            SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_A.index] = Stage.EIGHT.code * -1452858941;
                            SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_B.index] = Stage.ELEVEN.code * -1452858941;
                            SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_C.index] = Stage.FOUR.code * -1452858941;
                            SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_D.index] = Stage.SIX.code * -1452858941;
                            SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_E.index] = Stage.NINE.code * -1452858941;
                            SlotMap.slotIndices[SlotMap.SLOT_F.index * -2028366493] = -1452858941 * Stage.SEVEN.code;
                            SlotMap.slotIndices[SlotMap.SLOT_G.index * -2028366493] = -1452858941 * Stage.TEN.code;
                        }

                        int colorSlot = SlotMap.slotIndices[slot];
                        if (this.equipmentIds[colorSlot] > 0) {
                            if (guard >= 1523184348) {
                                return;
                            }

                            if (this.equipmentIds[colorSlot] < 2048) {
                                if (guard >= 1523184348) {
                                    throw new IllegalStateException();
                                }

                                int[] ids = this.equipmentIds;

                                // First matching non-member kit for this part and the new gender;
                                // the break below keeps the lowest id.
                                for (int i = 0; i < -596329219 * LocDefinition.counter; ++i) {
                                    if (guard >= 1523184348) {
                                        throw new IllegalStateException();
                                    }

                                    LocDefinition locDefinition = (LocDefinition) LruCache.get(LocDefinition.modelCache, i);
                                    LocDefinition locDefinition2;
                                    if (locDefinition != null) {
                                        if (guard >= 1523184348) {
                                            return;
                                        }

                                        locDefinition2 = locDefinition;
                                    } else if (LocDefinition.secondaryStore == null) {
                                        if (guard >= 1523184348) {
                                            throw new IllegalStateException();
                                        }

                                        locDefinition2 = null;
                                    } else {
                                        byte[] data = LocDefinition.secondaryStore.getFile(3, i, (byte) 0);
                                        locDefinition = new LocDefinition();
                                        if (data != null) {
                                            if (guard >= 1523184348) {
                                                throw new IllegalStateException();
                                            }

                                            locDefinition.decode(new PacketBuffer2(data), -1489503012);
                                        }

                                        LruCache.put(LocDefinition.modelCache, locDefinition, i);
                                        locDefinition2 = locDefinition;
                                    }

                                    LocDefinition kit = locDefinition2;
                                    if (kit != null) {
                                        if (guard >= 1523184348) {
                                            return;
                                        }

                                        if (!kit.members) {
                                            if (guard >= 1523184348) {
                                                throw new IllegalStateException();
                                            }

                                            if (kit.verify(slotIndex, gender, 1606136182)) {
                                                if (guard >= 1523184348) {
                                                    throw new IllegalStateException();
                                                }

                                                int[] target = ids;
                                                int targetSlot = slotIndex;
                                                if(null == SlotMap.slotIndices){
                                                    SlotMap.slotIndices = new int[7];
                                                    SlotMap.slotIndices[SlotMap.SLOT_A.index * -2028366493] = Stage.EIGHT.code * -1452858941;
                                                    SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_B.index] = -1452858941 * Stage.ELEVEN.code;
                                                    SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_C.index] = -1452858941 * Stage.FOUR.code;
                                                    SlotMap.slotIndices[SlotMap.SLOT_D.index * -2028366493] = -1452858941 * Stage.SIX.code;
                                                    SlotMap.slotIndices[SlotMap.SLOT_E.index * -2028366493] = Stage.NINE.code * -1452858941;
                                                    SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_F.index] = -1452858941 * Stage.SEVEN.code;
                                                    SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_G.index] = -1452858941 * Stage.TEN.code;
                                                }

                                                // A match at id 7 writes 263.
                                                target[SlotMap.slotIndices[targetSlot]] = i + 256;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Rehashes after all slot edits.
            refreshKits(this, -1708263509);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ny.aq(" + ')');
        }
    }

    /**
     * Serializes gender as a byte, one short per body part in SlotMap order, then five color
     * bytes, with no guard; the layout matches writeAppearance.
     */
    public void writeTo(PacketBuffer2 buffer) {
        buffer.putByte(this.gender * -1245891173, (short) -1343);
        for (int slotIndex = 0; slotIndex < 7; ++slotIndex) {
            int[] target = this.equipmentIds;
            int targetSlot = slotIndex;
            if(null == SlotMap.slotIndices){
                SlotMap.slotIndices = new int[7];
                SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_A.index] = -1452858941 * Stage.EIGHT.code;
                SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_B.index] = Stage.ELEVEN.code * -1452858941;
                SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_C.index] = -1452858941 * Stage.FOUR.code;
                SlotMap.slotIndices[SlotMap.SLOT_D.index * -2028366493] = -1452858941 * Stage.SIX.code;
                SlotMap.slotIndices[SlotMap.SLOT_E.index * -2028366493] = -1452858941 * Stage.NINE.code;
                SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_F.index] = Stage.SEVEN.code * -1452858941;
                SlotMap.slotIndices[SlotMap.SLOT_G.index * -2028366493] = Stage.TEN.code * -1452858941;
            }
            // Part p is read from slotIndices[p], not from slot p.
            int value = target[SlotMap.slotIndices[targetSlot]];
            // Empty slots go out as -1 and any other value as value minus 256, so kit value 261 is
            // sent as 5 and item value 2100 as 1844.
            if (value == 0) {
                buffer.putShort(-1, 1680087208);
            } else {
                buffer.putShort(value - 256, 1680087208);
            }
        }

        for (int slotIndex = 0; slotIndex < 5; ++slotIndex) {
            // Colors go out in index order 0 to 4, one byte each.
            buffer.putByte(this.colors[slotIndex], (short) -26981);
        }

    }

    /**
     * Writes a color index as given, with no range check, and rehashes through refreshKits.
     * Builders skip a replacement when the index is at or past a table's end, and a negative index
     * makes their table lookup throw.
     */
    public void setColor(int slot, int color, byte unused) {
        try {
            this.colors[slot] = color;
            refreshKits(this, -1512233347);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ny.aa(" + ')');
        }
    }

    @Override
    public int[] getEquipmentIds() {
        // Returns the live array; writes through it change the look without rehashing, so callers
        // must call setHash afterwards.
        return this.equipmentIds;
    }

    /**
     * True for 256 to 2047. guard must be below 546581245, or a value in the kit range throws.
     */
    boolean isKitSlot(int slot, int guard) {
        try {
            // Values below 256 return false without touching the guard.
            if (slot >= 256) {
                if(guard >= 546581245){
                    throw new IllegalStateException();
                }else if(slot < 2048){
                    if(guard >= 546581245){
                        throw new IllegalStateException();
                    }
                    return true;
                }
            }

            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ny.al(" + ')');
        }
    }

    @Override
    public int[] getColors() {
        // The live array, like getEquipmentIds; a write through it needs a rehash before it
        // reaches the model cache.
        return this.colors;
    }

    /**
     * Definition for a kit slot value (value minus 256), loaded and cached on first use. It is
     * null only when the id is not cached and there is no store. guard must be 0, or the uncached
     * paths throw.
     */
    LocDefinition getKitItem(int id, byte guard) {
        try {
            // Converts the slot value to a definition id: 261 becomes 5.
            id -= 256;
            LocDefinition locDefinition = (LocDefinition) LruCache.get(LocDefinition.modelCache, id);
            LocDefinition locDefinition2;
            if (null != locDefinition) {
                locDefinition2 = locDefinition;
            } else if (null == LocDefinition.secondaryStore) {
                if(guard != 0){
                    throw new IllegalStateException();
                }
                locDefinition2 = null;
            } else {
                // Same store call as every other kit lookup in this class, with the definition id
                // as its second argument.
                byte[] data = LocDefinition.secondaryStore.getFile(3, id, (byte) 0);
                locDefinition = new LocDefinition();
                if (null != data) {
                    if(guard != 0){
                        throw new IllegalStateException();
                    }
                    locDefinition.decode(new PacketBuffer2(data), -1446459284);
                }

                // Cached even when the file was missing, so the same blank definition is returned
                // from then on.
                LruCache.put(LocDefinition.modelCache, locDefinition, id);
                locDefinition2 = locDefinition;
            }

            return locDefinition2;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ny.av(" + ')');
        }
    }

    /**
     * True for 2048 and up. guard must not be 0, or any item value throws.
     */
    boolean isItemSlot(int slot, byte guard) {
        try {
            boolean isItemSlot;
            // Kit values, empty slots and 1 all return false.
            if (slot >= 2048) {
                if(guard == 0){
                    throw new IllegalStateException();
                }
                isItemSlot = true;
            } else {
                isItemSlot = false;
            }

            return isItemSlot;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ny.ag(" + ')');
        }
    }

    /**
     * Item definition for a slot value of 2048 or more: value minus 2048 goes to IdentKitTable, so
     * 2100 looks up 52.
     */
    IdentKit getIdentKit(int id, byte unused) {
        try {
            return IdentKitTable.get(id - 2048, (short) -4279);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ny.aw(" + ')');
        }
    }

    /**
     * Same fold as computeHash with no guard, so the whole hash always runs.
     */
    void recomputeHash() {
        long wasValue = 1607323497860284279L * this.hash;
        long[] crc32Table = PacketBuffer2.crcTable64;

        this.hash = 4598297711618766265L;

        for (int i = 0; i < 12; ++i) {
            this.hash = (1607323497860284279L * this.hash >>> 8 ^ crc32Table[(int) ((this.hash * 1607323497860284279L ^ (long) (this.equipmentIds[i] >> 24)) & 255L)]) * -4598297711618766265L;
            this.hash = -4598297711618766265L * (1607323497860284279L * this.hash >>> 8 ^ crc32Table[(int) ((this.hash * 1607323497860284279L ^ (long) (this.equipmentIds[i] >> 16)) & 255L)]);
            this.hash = (this.hash * 1607323497860284279L >>> 8 ^ crc32Table[(int) ((this.hash * 1607323497860284279L ^ (long) (this.equipmentIds[i] >> 8)) & 255L)]) * -4598297711618766265L;
            this.hash = (this.hash * 1607323497860284279L >>> 8 ^ crc32Table[(int) ((this.hash * 1607323497860284279L ^ (long) this.equipmentIds[i]) & 255L)]) * -4598297711618766265L;
        }

        if (this.colorTextureOverrides != null) {
            for (int i = 0; i < this.colorTextureOverrides.length; ++i) {
                if (this.colorTextureOverrides[i] != null) {
                    if(null != this.colorTextureOverrides[i].primaryData) {
                        for (int j = 0; j < this.colorTextureOverrides[i].primaryData.length; ++j) {
                            this.hash = -4598297711618766265L * (this.hash * 1607323497860284279L >>> 8 ^ crc32Table[(int) ((1607323497860284279L * this.hash ^ (long) (this.colorTextureOverrides[i].primaryData[j] >> 8)) & 255L)]);
                            this.hash = -4598297711618766265L * (this.hash * 1607323497860284279L >>> 8 ^ crc32Table[(int) ((this.hash * 1607323497860284279L ^ (long) this.colorTextureOverrides[i].primaryData[j]) & 255L)]);
                        }
                    }

                    if (this.colorTextureOverrides[i].secondaryData != null) {
                        for (int j = 0; j < this.colorTextureOverrides[i].secondaryData.length; ++j) {
                            this.hash = -4598297711618766265L * (this.hash * 1607323497860284279L >>> 8 ^ crc32Table[(int) ((this.hash * 1607323497860284279L ^ (long) (this.colorTextureOverrides[i].secondaryData[j] >> 8)) & 255L)]);
                            this.hash = -4598297711618766265L * (1607323497860284279L * this.hash >>> 8 ^ crc32Table[(int) ((this.hash * 1607323497860284279L ^ (long) this.colorTextureOverrides[i].secondaryData[j]) & 255L)]);
                        }
                    }
                }
            }
        }

        for (int i = 0; i < 5; ++i) {
            this.hash = -4598297711618766265L * (this.hash * 1607323497860284279L >>> 8 ^ crc32Table[(int) ((this.hash * 1607323497860284279L ^ (long) this.colors[i]) & 255L)]);
        }

        this.hash = -4598297711618766265L * (this.hash * 1607323497860284279L >>> 8 ^ crc32Table[(int) ((this.hash * 1607323497860284279L ^ (long) (this.gender * -1245891173)) & 255L)]);
        // Evicts the old entry when a nonzero key changed, or in every case when keepCached is
        // set; the same rule computeHash applies in steps.
        if (0L != wasValue && this.hash * 1607323497860284279L != wasValue || this.keepCached) {
            modelCache.remove(wasValue);
        }
    }

    /**
     * Sets overrides, keepCached and modelSeed first, then installs the rest through setKits,
     * which rehashes; the order matters because the hash reads the overrides.
     */
    public void applyAppearance(int[] defaultEquipmentIds, int[] equipmentIds, Frame[] textures, boolean keepCached, int[] colors, int gender, int transformedNpcId, int modelSeed) {
        this.colorTextureOverrides = textures;
        this.keepCached = keepCached;
        this.modelSeed = 1035974727 * modelSeed;
        this.setKits(defaultEquipmentIds, equipmentIds, colors, gender, transformedNpcId, (byte) -1);
    }

    /**
     * setKits without the check argument or error wrapping; null arrays are replaced by
     * first-match defaults for gender before anything is stored.
     */
    public void initKits(int[] defaultEquipmentIds, int[] equipmentIds, int[] colors, int gender, int transformedNpcId) {
        if (null == defaultEquipmentIds) {
            defaultEquipmentIds = this.loadDefaultKits(gender, (short) 3829);
        }

        if (equipmentIds == null) {
            equipmentIds = this.loadDefaultKits(gender, (short) -16453);
        }

        this.defaultEquipmentIds = defaultEquipmentIds;
        this.equipmentIds = equipmentIds;
        this.colors = colors;
        this.gender = -2003949421 * gender;
        this.transformedNpcId = 1664398435 * transformedNpcId;
        // Rehash after every field is in place.
        this.computeHash((byte) 28);
    }

    /**
     * Does nothing for the current gender. Otherwise both slot arrays are rebuilt from first-match
     * defaults for the new gender, which drops worn items and chosen kits, and the NPC id is
     * cleared to -1 while colors are kept.
     */
    public void setGender(int newGender) {
        if(gender * -1245891173 == newGender)
            return;
        this.setKits(null, null, this.colors, newGender, -1, (byte) -1);
    }

    /**
     * Moves body part slot (0 to 6, through SlotMap) to the previous or next non-member kit that
     * verifies for that part and the current gender, wrapping across all definition ids, then
     * rehashes. An empty part is left alone.
     */
    public void cycleKit(int slot, boolean forward) {
        int[] target = this.equipmentIds;
        int targetSlot = slot;
        if (null == SlotMap.slotIndices) {
            SlotMap.slotIndices = new int[7];
            SlotMap.slotIndices[SlotMap.SLOT_A.index * -2028366493] = -1452858941 * Stage.EIGHT.code;
            SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_B.index] = Stage.ELEVEN.code * -1452858941;
            SlotMap.slotIndices[SlotMap.SLOT_C.index * -2028366493] = -1452858941 * Stage.FOUR.code;
            SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_D.index] = -1452858941 * Stage.SIX.code;
            SlotMap.slotIndices[SlotMap.SLOT_E.index * -2028366493] = Stage.NINE.code * -1452858941;
            SlotMap.slotIndices[SlotMap.SLOT_F.index * -2028366493] = -1452858941 * Stage.SEVEN.code;
            SlotMap.slotIndices[SlotMap.SLOT_G.index * -2028366493] = Stage.TEN.code * -1452858941;
        }
        // Read through the part map, so slot is a part index, not an equipment slot.
        int kit = target[SlotMap.slotIndices[targetSlot]];
        if (0 == kit) {
            return;
        }

        // Back to a definition id: 270 becomes 14.
        kit -= 256;

        LocDefinition loc;
        do {
            if (!forward) {
                if (--kit < 0) {
                    // With 100 definitions, stepping back from 0 wraps to 99.
                    kit = -596329219 * LocDefinition.counter - 1;
                }
            } else if (++kit >= -596329219 * LocDefinition.counter) {
                // Stepping forward past the last id wraps to 0.
                kit = 0;
            }

            LocDefinition locDefinition = (LocDefinition) LruCache.get(LocDefinition.modelCache, kit);
            LocDefinition locDefinition2;
            if (null != locDefinition) {
                locDefinition2 = locDefinition;
            } else if (LocDefinition.secondaryStore == null) {
                locDefinition2 = null;
            } else {
                byte[] data = LocDefinition.secondaryStore.getFile(3, kit, (byte) 0);
                locDefinition = new LocDefinition();
                if (null != data) {
                    locDefinition.decode(new PacketBuffer2(data), -1075650026);
                }

                LruCache.put(LocDefinition.modelCache, locDefinition, kit);
                locDefinition2 = locDefinition;
            }

            loc = locDefinition2;
        } while(null == loc || loc.members || !loc.verify(slot, gender * -1245891173, 861711802));

        int[] target1 = this.equipmentIds;
        int targetSlot2 = slot;
        if (null == SlotMap.slotIndices) {
            SlotMap.slotIndices = new int[7];
            SlotMap.slotIndices[SlotMap.SLOT_A.index * -2028366493] = -1452858941 * Stage.EIGHT.code;
            SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_B.index] = -1452858941 * Stage.ELEVEN.code;
            SlotMap.slotIndices[SlotMap.SLOT_C.index * -2028366493] = Stage.FOUR.code * -1452858941;
            SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_D.index] = Stage.SIX.code * -1452858941;
            SlotMap.slotIndices[SlotMap.SLOT_E.index * -2028366493] = -1452858941 * Stage.NINE.code;
            SlotMap.slotIndices[SlotMap.SLOT_F.index * -2028366493] = -1452858941 * Stage.SEVEN.code;
            SlotMap.slotIndices[SlotMap.SLOT_G.index * -2028366493] = -1452858941 * Stage.TEN.code;
        }
        // Stores the found id in kit form again and rehashes directly, without setKits.
        target1[SlotMap.slotIndices[targetSlot2]] = kit + 256;
        computeHash((byte) 104);
    }

    /**
     * Unguarded form of cycleColor: same wrap, same skip of indices 8 and up for slot 4, then a
     * full rehash.
     */
    public void nextColor(int slot, boolean cycle) {
        int index = colors[slot];
        if (!cycle) {
            do {
                if (--index < 0) {
                    // With a 10-entry table, index 0 steps back to 9, which slot 4 then skips down
                    // to 7.
                    index = recolorTables[slot].length - 1;
                }
            } while(4 == slot && index >= 8);

        } else {
            do {
                ++index;
                if (index >= recolorTables[slot].length) {
                    // With a 10-entry table, index 9 steps forward to 0.
                    index = 0;
                }
            } while(slot == 4 && index >= 8);
        }

        // Written in place before the rehash reads it.
        colors[slot] = index;
        computeHash((byte) 117);
    }

    /**
     * Unguarded static form of getCacheId for appearance; same keys, cache and counter, so ids
     * agree across all these methods.
     */
    public static int getCacheIdStatic(PlayerAppearance appearance) {
        long key = 1607323497860284279L * appearance.hash;
        if (-1 != appearance.transformedNpcId * 1334537547) {
            // Example: a player transformed into NPC 10 gets key 0xffffffffffff000a.
            key = 0xffffffffffff0000L | (long) (appearance.transformedNpcId * 1334537547);
        }

        Integer id = (Integer) ExpiringCache.getOrNull(idCache, key, -2037002915);
        if (null == id) {
            // A miss takes a new id from the shared counter and stores it under key.
            id = (idCounter += 288295889) * -335860431 - 1;
            ExpiringCache.putStatic(idCache, key, id, 243526950);
            idCounter = idCounter * -335860431 % 65535 * 288295889;
        }

        return id;
    }

    /**
     * Same as nextColor; only the guard byte passed to computeHash differs, and it is above 1 in
     * both.
     */
    public void stepColor(int slot, boolean cycle) {
        int index = colors[slot];
        if (!cycle) {
            do {
                if (--index < 0) {
                    index = recolorTables[slot].length - 1;
                }
            } while(4 == slot && index >= 8);

        } else {
            do {
                ++index;
                if (index >= recolorTables[slot].length) {
                    index = 0;
                }
            } while(slot == 4 && index >= 8);
        }

        colors[slot] = index;
        computeHash((byte) 122);
    }

    /**
     * Static, unguarded copy of recomputeHash for appearance.
     */
    public static void computeHashStatic(PlayerAppearance appearance) {
        long wasValue = 1607323497860284279L * appearance.hash;
        long[] crc32Table = PacketBuffer2.crcTable64;

        appearance.hash = 4598297711618766265L;

        for (int i = 0; i < 12; ++i) {
            // Four bytes per slot, high byte first, as in computeHash.
            appearance.hash = (1607323497860284279L * appearance.hash >>> 8 ^ crc32Table[(int) ((appearance.hash * 1607323497860284279L ^ (long) (appearance.equipmentIds[i] >> 24)) & 255L)]) * -4598297711618766265L;
            appearance.hash = -4598297711618766265L * (1607323497860284279L * appearance.hash >>> 8 ^ crc32Table[(int) ((appearance.hash * 1607323497860284279L ^ (long) (appearance.equipmentIds[i] >> 16)) & 255L)]);
            appearance.hash = (appearance.hash * 1607323497860284279L >>> 8 ^ crc32Table[(int) ((appearance.hash * 1607323497860284279L ^ (long) (appearance.equipmentIds[i] >> 8)) & 255L)]) * -4598297711618766265L;
            appearance.hash = (appearance.hash * 1607323497860284279L >>> 8 ^ crc32Table[(int) ((appearance.hash * 1607323497860284279L ^ (long) appearance.equipmentIds[i]) & 255L)]) * -4598297711618766265L;
        }

        if (appearance.colorTextureOverrides != null) {
            for (int i = 0; i < appearance.colorTextureOverrides.length; ++i) {
                if (appearance.colorTextureOverrides[i] != null) {
                    if(null != appearance.colorTextureOverrides[i].primaryData) {
                        for (int j = 0; j < appearance.colorTextureOverrides[i].primaryData.length; ++j) {
                            appearance.hash = -4598297711618766265L * (appearance.hash * 1607323497860284279L >>> 8 ^ crc32Table[(int) ((1607323497860284279L * appearance.hash ^ (long) (appearance.colorTextureOverrides[i].primaryData[j] >> 8)) & 255L)]);
                            appearance.hash = -4598297711618766265L * (appearance.hash * 1607323497860284279L >>> 8 ^ crc32Table[(int) ((appearance.hash * 1607323497860284279L ^ (long) appearance.colorTextureOverrides[i].primaryData[j]) & 255L)]);
                        }
                    }

                    if (appearance.colorTextureOverrides[i].secondaryData != null) {
                        for (int j = 0; j < appearance.colorTextureOverrides[i].secondaryData.length; ++j) {
                            appearance.hash = -4598297711618766265L * (appearance.hash * 1607323497860284279L >>> 8 ^ crc32Table[(int) ((appearance.hash * 1607323497860284279L ^ (long) (appearance.colorTextureOverrides[i].secondaryData[j] >> 8)) & 255L)]);
                            appearance.hash = -4598297711618766265L * (1607323497860284279L * appearance.hash >>> 8 ^ crc32Table[(int) ((appearance.hash * 1607323497860284279L ^ (long) appearance.colorTextureOverrides[i].secondaryData[j]) & 255L)]);
                        }
                    }
                }
            }
        }

        // One low byte per color index.
        for (int i = 0; i < 5; ++i) {
            appearance.hash = -4598297711618766265L * (appearance.hash * 1607323497860284279L >>> 8 ^ crc32Table[(int) ((appearance.hash * 1607323497860284279L ^ (long) appearance.colors[i]) & 255L)]);
        }

        appearance.hash = -4598297711618766265L * (appearance.hash * 1607323497860284279L >>> 8 ^ crc32Table[(int) ((appearance.hash * 1607323497860284279L ^ (long) (appearance.gender * -1245891173)) & 255L)]);
        // Same eviction rule as recomputeHash.
        if (0L != wasValue && appearance.hash * 1607323497860284279L != wasValue || appearance.keepCached) {
            modelCache.remove(wasValue);
        }
    }

    @Override
    public ColorTextureOverride[] getColorTextureOverrides() {
        // Returns the Frame array as a ColorTextureOverride array; Java allows this because Frame
        // is a subtype, and storing another ColorTextureOverride type into it would throw
        // ArrayStoreException.
        return this.colorTextureOverrides;
    }

    public static Model buildEquipmentModelData(PlayerAppearance appearance) {
        if(appearance == null)
            appearance.composeModel();
        // Static form of the unlit, uncached builders: the NPC's model when transformed, null if
        // any alternate mesh or item is not ready, otherwise the merged, recolored parts.
        if (-1 != appearance.transformedNpcId * 1334537547) {
            return SeqTypeLoader.load(1334537547 * appearance.transformedNpcId, (byte) -33).model(null, (byte) 99);
        } else {
            boolean kitNotReady = false;

            for (int kitsIndex = 0; kitsIndex < 12; ++kitsIndex) {
                int kitsId = appearance.equipmentIds[kitsIndex];
                if (appearance.isKitSlot(kitsId, -1771129404)) {
                    LocDefinition locDefinition = appearance.getKitItem(kitsId, (byte) 0);
                    if (null != locDefinition && !locDefinition.altModelsReady((byte) -80)) {
                        kitNotReady = true;
                    }
                }

                if (appearance.isItemSlot(kitsId, (byte) 35)) {
                    Frame frame = null == appearance.colorTextureOverrides ? null : appearance.colorTextureOverrides[kitsIndex];
                    if (!IdentKit.isValid(appearance.getIdentKit(kitsId, (byte) 4), appearance.gender * -1245891173, frame, (byte) 18)) {
                        kitNotReady = true;
                    }
                }
            }

            // No cache fallback on this path; any part not ready gives null.
            if (kitNotReady) {
                return null;
            } else {
                Model[] models = new Model[12];
                int count = 0;

                for (int kitsIndex = 0; kitsIndex < 12; ++kitsIndex) {
                    int kitsId = appearance.equipmentIds[kitsIndex];
                    Model m;
                    if (appearance.isKitSlot(kitsId, -1267593707)) {
                        LocDefinition locDefinition = appearance.getKitItem(kitsId, (byte) 0);
                        m = null;
                        if (locDefinition != null) {
                            m = locDefinition.buildModel(-812199522);
                        }

                        if (m != null) {
                            models[count++] = m;
                        }
                    }

                    if (appearance.isItemSlot(kitsId, (byte) -17)) {
                        Frame frame = null == appearance.colorTextureOverrides ? null : appearance.colorTextureOverrides[kitsIndex];
                        m = appearance.getIdentKit(kitsId, (byte) 4).buildModel(appearance.gender * -1245891173, frame, 1737579585);
                        if (null != m) {
                            models[count++] = m;
                        }
                    }
                }

                Model m = new Model(models, count);

                for (int recolorIndex = 0; recolorIndex < 5; ++recolorIndex) {
                    if (appearance.colors[recolorIndex] < recolorTables[recolorIndex].length) {
                        m.replaceFaceColor2(ColorKeys.keys[recolorIndex], recolorTables[recolorIndex][appearance.colors[recolorIndex]]);
                    }

                    if (appearance.colors[recolorIndex] < TextureSets.sets[recolorIndex].length) {
                        m.replaceFaceColor2(TextureSets.KEYS[recolorIndex], TextureSets.sets[recolorIndex][appearance.colors[recolorIndex]]);
                    }
                }

                // Unlit and uncached, so each call returns a new model.
                return m;
            }
        }
    }

    public static boolean isItemStatic(PlayerAppearance appearance, int id) {
        if(appearance == null)
            appearance.applyGenderKits(id);
        // True for the item range, 2048 and up.
        return id >= 2048;
    }

    public void rotateColor(int slot, boolean cycle) {
        int index = colors[slot];
        if (!cycle) {
            do {
                if (--index < 0) {
                    index = recolorTables[slot].length - 1;
                }
            } while(4 == slot && index >= 8);

        } else {
            do {
                if (++index >= recolorTables[slot].length) {
                    index = 0;
                }
            } while(slot == 4 && index >= 8);
        }

        colors[slot] = index;
        computeHash((byte) 75);
    }

    @Override
    public boolean isFemale() {
        // True only for read gender 1; 0 and any other value count as not female.
        return getGender() == 1;
    }

    /**
     * Same as setGender: for a new gender both slot arrays are rebuilt from defaults and the NPC
     * id is cleared.
     */
    public void setGenderIfDifferent(int newGender) {
        if(gender * -1245891173 == newGender)
            return;
        this.setKits(null, null, this.colors, newGender, -1, (byte) -1);
    }

    /**
     * Puts item kitIndex in its own slot as kitIndex + 2048. It then empties its secondary and
     * tertiary slots when they are not -1, and rehashes. guard must not be 661831591, or the
     * method returns or throws after the main slot is already written.
     */
    public void equipIdentKit(int kitIndex, int guard) {
        try {
            // kitIndex is an item id here, not a slot value: item 52 is written as 2100.
            IdentKit kit = IdentKitTable.get(kitIndex, (short) -18445);
            // kit.slot is read through its factor; the item replaces whatever that slot held.
            this.equipmentIds[kit.slot * -1905187571] = 2048 + kitIndex;
            // A read secondary slot of -1 means the item clears no other slot.
            if (-1 != 1125129175 * kit.secondarySlot) {
                if(guard == 661831591){
                    return;
                }
                this.equipmentIds[kit.secondarySlot * 1125129175] = 0;
            }

            // The tertiary slot follows the same rule, so an item can empty up to two other slots.
            if (kit.tertiarySlot * -1417048927 != -1) {
                if(guard == 661831591){
                    throw new IllegalStateException();
                }
                this.equipmentIds[-1417048927 * kit.tertiarySlot] = 0;
            }

            // Rehashes after all slot writes.
            refreshKits(this, 1103442003);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ny.ak(" + ')');
        }
    }

    /**
     * Same lookup as getIdentKit without the wrapper.
     */
    IdentKit getIdentKitDirect(int id) {
        return IdentKitTable.get(id - 2048, (short) -11535);
    }

    /**
     * True when slot 0 holds an item whose secondary and tertiary slots both differ from stage
     * ELEVEN's slot; false when slot 0 holds no item, or when either field names that slot.
     */
    boolean isHidden() {
        if (isItemSlot(this.equipmentIds[0], (byte) 52)) {
            IdentKit identKit = this.getIdentKit(this.equipmentIds[0], (byte) 4);
            return Stage.ELEVEN.code * -1452858941 != identKit.secondarySlot * 1125129175 && -1417048927 * identKit.tertiarySlot != Stage.ELEVEN.code * -1452858941;
        }

        return false;
    }

    public void resetForGender(int newGender) {
        if(gender * -1245891173 == newGender)
            return;
        this.setKits(null, null, colors, newGender, -1, (byte) -1);
    }

    /**
     * Maps a sequence's held-item id to a slot value as id - 512 + 2048: 512 gives 2048 (item 0)
     * and 600 gives 2136 (item 88).
     */
    int toItemId(int id, int unused) {
        try {
            return id - 512 + 2048;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ny.ai(" + ')');
        }
    }

    /**
     * Instance copy of buildModel's steps for this appearance.
     */
    public Model2 getModelLit(AnimationSequence animationSequence, int frame, AnimationSequence animationSequence2, int frame2) {
        if (this.transformedNpcId * 1334537547 != -1) {
            return SeqTypeLoader.load(this.transformedNpcId * 1334537547, (byte) -13).render(animationSequence, frame, animationSequence2, frame2, null, (byte) 0x33);
        } else {
            long key = 1607323497860284279L * this.hash;
            int[] kits = this.equipmentIds;
            // Both overrides at once, say 600 and 700, touch bits 40 and 48 of the key and slots
            // FIVE and THREE of the copy.
            if (animationSequence != null && (animationSequence.primaryFrame * 200620891 >= 0 || animationSequence.secondaryFrame * 1447383493 >= 0)) {
                kits = new int[12];
                System.arraycopy(this.equipmentIds, 0,kits,0,kits.length);
                if (animationSequence.primaryFrame * 200620891 >= 0) {
                    key ^= (long) (animationSequence.primaryFrame * 200620891 - this.equipmentIds[-1452858941 * Stage.FIVE.code]) << 40;
                    kits[-1452858941 * Stage.FIVE.code] = this.toItemId(animationSequence.primaryFrame * 200620891, 688799447);
                }

                if (animationSequence.secondaryFrame * 1447383493 >= 0) {
                    key ^= (long) (1447383493 * animationSequence.secondaryFrame - this.equipmentIds[Stage.THREE.code * -1452858941]) << 48;
                    kits[-1452858941 * Stage.THREE.code] = this.toItemId(animationSequence.secondaryFrame * 1447383493, 688799447);
                }
            }

            // The perturbed key is looked up in the shared cache.
            Model2 model = (Model2) LruCache.get(modelCache, key);
            boolean uncached = model == null;
            if (uncached) {
                boolean kitNotReady = false;

                for (int kitsIndex = 0; kitsIndex < 12; ++kitsIndex) {
                    int kitsId = kits[kitsIndex];
                    if (this.isKitSlot(kitsId, -2071853427)) {
                        LocDefinition locDefinition = this.getKitItem(kitsId, (byte) 0);
                        if (null != locDefinition && !locDefinition.modelsReady(182221784)) {
                            kitNotReady = true;
                        }
                    }

                    if (this.isItemSlot(kitsId, (byte) -14)) {
                        Frame frame3 = null == this.colorTextureOverrides ? null : this.colorTextureOverrides[kitsIndex];
                        if (!this.getIdentKit(kitsId, (byte) 4).matches(this.gender * -1245891173, frame3, 1792485736)) {
                            kitNotReady = true;
                        }
                    }
                }

                // Missing parts fall back to the last model when it is still cached.
                if (kitNotReady) {
                    if (3880144033939998849L * this.lastModelKey != -1L) {
                        model = (Model2) LruCache.get(modelCache, 3880144033939998849L * this.lastModelKey);
                    }

                    if (model == null) {
                        // Null tells the caller nothing can be shown yet.
                        return null;
                    }
                }

                uncached = model == null;
                if (uncached) {
                    Model[] models = new Model[12];
                    int count = 0;

                    for (int kitsIndex = 0; kitsIndex < 12; ++kitsIndex) {
                        int kitsId = kits[kitsIndex];
                        Model m;
                        if (this.isKitSlot(kitsId, 521141873)) {
                            LocDefinition locDefinition = this.getKitItem(kitsId, (byte) 0);
                            m = null;
                            if (null != locDefinition) {
                                m = LocDefinition.buildChecked(locDefinition, -1289534768);
                            }

                            if (null != m) {
                                models[count++] = m;
                            }
                        }

                        if (this.isItemSlot(kitsId, (byte) -33)) {
                            IdentKit identKit = this.getIdentKit(kitsId, (byte) 4);
                            Frame frame3 = null == this.colorTextureOverrides ? null : this.colorTextureOverrides[kitsIndex];
                            m = identKit.buildModel(this.gender * -1245891173, frame3, -198453603);
                            if (null != m) {
                                models[count++] = m;
                            }
                        }
                    }

                    Model m = new Model(models, count);

                    for (int recolorIndex = 0; recolorIndex < 5; ++recolorIndex) {
                        if (this.colors[recolorIndex] < recolorTables[recolorIndex].length) {
                            m.replaceFaceColor2(ColorKeys.keys[recolorIndex], recolorTables[recolorIndex][this.colors[recolorIndex]]);
                        }

                        if (this.colors[recolorIndex] < TextureSets.sets[recolorIndex].length) {
                            m.replaceFaceColor2(TextureSets.KEYS[recolorIndex], TextureSets.sets[recolorIndex][this.colors[recolorIndex]]);
                        }
                    }

                    // Lit once and cached under the perturbed key.
                    model = m.computeLighting(64, 850, -30, -50, -30);
                    LruCache.put(modelCache, model, key);
                    // Scaled store of the key for the next fallback.
                    this.lastModelKey = -1605317975444818047L * key;
                }
            }

            Model2 result;
            // Posing dispatch as in buildModel.
            if (null == animationSequence && animationSequence2 == null) {
                result = Model2.copyForAnimation(model, true);
            } else if (animationSequence != null && animationSequence2 != null) {
                result = animationSequence.animateBoth(model, frame, animationSequence2, frame2, (byte) 0);
            } else if (animationSequence != null) {
                result = animationSequence.animate(model, frame, 638240262);
            } else {
                result = animationSequence2.animate(model, frame2, 638240262);
            }

            return result;
        }
    }

    /**
     * Same as setGender. guard must be below 1962491797 when the gender is unchanged.
     */
    public void setGenderChecked(int newGender, int guard) {
        // Gender check and reload as in setGender, inside the error wrapper.
        try {
            if(gender * -1245891173 == newGender){
                if(guard >= 1962491797){
                    throw new IllegalStateException();
                }
                return;
            }
            this.setKits(null, null, this.colors, newGender, -1, (byte) -1);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ny.an(" + ')');
        }
    }

    /**
     * Writes gender as a byte, then one short per body part in SlotMap order, then the five color
     * indices as bytes. Each part is written as -1 when empty, otherwise as the slot value minus
     * 256. guard must equal 31055392, or the method throws before the first part.
     */
    public void writeAppearance(PacketBuffer2 buffer, int guard) {
        try {
            buffer.putByte(this.gender * -1245891173, (short) -6850);
            for (int slotIndex = 0; slotIndex < 7; ++slotIndex) {
                if(guard != 31055392)
                    throw new IllegalStateException();
                int[] target = this.equipmentIds;
                int targetSlot = slotIndex;
                if(null == SlotMap.slotIndices){
                    if(guard != 31055392)
                        throw new IllegalStateException();
                    SlotMap.slotIndices = new int[7];
                    SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_A.index] = -1452858941 * Stage.EIGHT.code;
                    SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_B.index] = Stage.ELEVEN.code * -1452858941;
                    SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_C.index] = Stage.FOUR.code * -1452858941;
                    SlotMap.slotIndices[SlotMap.SLOT_D.index * -2028366493] = -1452858941 * Stage.SIX.code;
                    SlotMap.slotIndices[SlotMap.SLOT_E.index * -2028366493] = -1452858941 * Stage.NINE.code;
                    SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_F.index] = -1452858941 * Stage.SEVEN.code;
                    SlotMap.slotIndices[SlotMap.SLOT_G.index * -2028366493] = Stage.TEN.code * -1452858941;
                }
                int value = target[SlotMap.slotIndices[targetSlot]];
                if (value == 0) {
                    if(guard != 31055392)
                        throw new IllegalStateException();
                    buffer.putShort(-1, 1680087208);
                } else {
                    // Item values also go out as value minus 256: 2100 as 1844.
                    buffer.putShort(value - 256, 1680087208);
                }
            }

            for (int slotIndex = 0; slotIndex < 5; ++slotIndex) {
                buffer.putByte(this.colors[slotIndex], (short) -24478);
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ny.ae(" + ')');
        }
    }

    /**
     * Another instance copy of the cached, posed build in buildModel.
     */
    public Model2 getModelScaled(AnimationSequence animationSequence, int frame, AnimationSequence animationSequence2, int frame2) {
        if (this.transformedNpcId * 1334537547 != -1) {
            return SeqTypeLoader.load(1334537547 * this.transformedNpcId, (byte) -117).render(animationSequence, frame, animationSequence2, frame2, null, (byte) 0x5b);
        } else {
            long key = 1607323497860284279L * this.hash;
            int[] kits = this.equipmentIds;
            if (animationSequence != null && (animationSequence.primaryFrame * 200620891 >= 0 || animationSequence.secondaryFrame * 1447383493 >= 0)) {
                kits = new int[12];
                System.arraycopy(this.equipmentIds, 0,kits,0,kits.length);
                if (animationSequence.primaryFrame * 200620891 >= 0) {
                    // Example: override 700 over slot value 2100 gives a difference of -1400,
                    // which is sign-extended before the shift, so the high bits of the key flip
                    // too.
                    key ^= (long) (animationSequence.primaryFrame * 200620891 - this.equipmentIds[-1452858941 * Stage.FIVE.code]) << 40;
                    kits[-1452858941 * Stage.FIVE.code] = this.toItemId(animationSequence.primaryFrame * 200620891, 688799447);
                }

                if (animationSequence.secondaryFrame * 1447383493 >= 0) {
                    key ^= (long) (animationSequence.secondaryFrame * 1447383493 - this.equipmentIds[Stage.THREE.code * -1452858941]) << 48;
                    kits[-1452858941 * Stage.THREE.code] = this.toItemId(animationSequence.secondaryFrame * 1447383493, 688799447);
                }
            }

            Model2 model = (Model2) LruCache.get(modelCache, key);
            boolean uncached = model == null;
            if (uncached) {
                boolean kitNotReady = false;

                for (int kitsIndex = 0; kitsIndex < 12; ++kitsIndex) {
                    int kitsId = kits[kitsIndex];
                    if (this.isKitSlot(kitsId, 269427887)) {
                        LocDefinition locDefinition = this.getKitItem(kitsId, (byte) 0);
                        if (null != locDefinition && !locDefinition.modelsReady(182221784)) {
                            kitNotReady = true;
                        }
                    }

                    if (this.isItemSlot(kitsId, (byte) -101)) {
                        Frame frame3 = null == this.colorTextureOverrides ? null : this.colorTextureOverrides[kitsIndex];
                        if (!this.getIdentKit(kitsId, (byte) 4).matches(this.gender * -1245891173, frame3, -820594490)) {
                            kitNotReady = true;
                        }
                    }
                }

                // Not ready: reuse the last model if cached, else null.
                if (kitNotReady) {
                    if (3880144033939998849L * this.lastModelKey != -1L) {
                        model = (Model2) LruCache.get(modelCache, 3880144033939998849L * this.lastModelKey);
                    }

                    if (model == null) {
                        return null;
                    }
                }

                uncached = model == null;
                if (uncached) {
                    Model[] models = new Model[12];
                    int count = 0;

                    for (int kitsIndex = 0; kitsIndex < 12; ++kitsIndex) {
                        int kitsId = kits[kitsIndex];
                        Model m;
                        if (this.isKitSlot(kitsId, 213747275)) {
                            LocDefinition locDefinition = this.getKitItem(kitsId, (byte) 0);
                            m = null;
                            if (null != locDefinition) {
                                m = LocDefinition.buildChecked(locDefinition, -1107763929);
                            }

                            if (null != m) {
                                models[count++] = m;
                            }
                        }

                        if (this.isItemSlot(kitsId, (byte) 18)) {
                            IdentKit identKit = this.getIdentKit(kitsId, (byte) 4);
                            Frame frame3 = null == this.colorTextureOverrides ? null : this.colorTextureOverrides[kitsIndex];
                            m = identKit.buildModel(this.gender * -1245891173, frame3, 878447587);
                            if (null != m) {
                                models[count++] = m;
                            }
                        }
                    }

                    Model m = new Model(models, count);

                    for (int recolorIndex = 0; recolorIndex < 5; ++recolorIndex) {
                        if (this.colors[recolorIndex] < recolorTables[recolorIndex].length) {
                            m.replaceFaceColor2(ColorKeys.keys[recolorIndex], recolorTables[recolorIndex][this.colors[recolorIndex]]);
                        }

                        if (this.colors[recolorIndex] < TextureSets.sets[recolorIndex].length) {
                            m.replaceFaceColor2(TextureSets.KEYS[recolorIndex], TextureSets.sets[recolorIndex][this.colors[recolorIndex]]);
                        }
                    }

                    // Same lighting as the other cached builders.
                    model = m.computeLighting(64, 850, -30, -50, -30);
                    LruCache.put(modelCache, model, key);
                    this.lastModelKey = -1605317975444818047L * key;
                }
            }

            Model2 result;
            // No sequence, both sequences, or one: each picks its own posing call.
            if (null == animationSequence && animationSequence2 == null) {
                result = Model2.copyForAnimation(model, true);
            } else if (animationSequence != null && animationSequence2 != null) {
                result = animationSequence.animateBoth(model, frame, animationSequence2, frame2, (byte) 0);
            } else if (animationSequence != null) {
                result = animationSequence.animate(model, frame, 638240262);
            } else {
                result = animationSequence2.animate(model, frame2, 638240262);
            }

            return result;
        }
    }

    /**
     * Unlit, uncached builder from the alternate meshes; returns null if any part is not ready.
     */
    Model buildModelData() {
        if (-1 != this.transformedNpcId * 1334537547) {
            return SeqTypeLoader.load(1334537547 * this.transformedNpcId, (byte) -75).model(null, (byte) 89);
        } else {
            boolean kitNotReady = false;

            for (int kitsIndex = 0; kitsIndex < 12; ++kitsIndex) {
                int kitsId = this.equipmentIds[kitsIndex];
                if (this.isKitSlot(kitsId, 97864177)) {
                    LocDefinition locDefinition = this.getKitItem(kitsId, (byte) 0);
                    // Uses altModelsReady, matching the buildModel call below.
                    if (null != locDefinition && !locDefinition.altModelsReady((byte) -14)) {
                        kitNotReady = true;
                    }
                }

                if (this.isItemSlot(kitsId, (byte) 61)) {
                    Frame frame = null == this.colorTextureOverrides ? null : this.colorTextureOverrides[kitsIndex];
                    if (!IdentKit.isValid(this.getIdentKit(kitsId, (byte) 4), this.gender * -1245891173, frame, (byte) 73)) {
                        kitNotReady = true;
                    }
                }
            }

            if (kitNotReady) {
                return null;
            } else {
                Model[] models = new Model[12];
                int count = 0;

                for (int kitsIndex = 0; kitsIndex < 12; ++kitsIndex) {
                    int kitsId = this.equipmentIds[kitsIndex];
                    Model m;
                    if (this.isKitSlot(kitsId, -729348059)) {
                        LocDefinition locDefinition = this.getKitItem(kitsId, (byte) 0);
                        m = null;
                        if (locDefinition != null) {
                            m = locDefinition.buildModel(-1789344002);
                        }

                        if (m != null) {
                            models[count++] = m;
                        }
                    }

                    if (this.isItemSlot(kitsId, (byte) -51)) {
                        Frame frame = null == this.colorTextureOverrides ? null : this.colorTextureOverrides[kitsIndex];
                        // The item part is built for the current gender and the slot's override.
                        Model m1 = this.getIdentKit(kitsId, (byte) 4).buildModel(this.gender * -1245891173, frame, 1927248895);
                        if (null != m1) {
                            models[count++] = m1;
                        }
                    }
                }

                Model m = new Model(models, count);

                for (int recolorIndex = 0; recolorIndex < 5; ++recolorIndex) {
                    if (this.colors[recolorIndex] < recolorTables[recolorIndex].length) {
                        m.replaceFaceColor2(ColorKeys.keys[recolorIndex], recolorTables[recolorIndex][this.colors[recolorIndex]]);
                    }

                    if (this.colors[recolorIndex] < TextureSets.sets[recolorIndex].length) {
                        m.replaceFaceColor2(TextureSets.KEYS[recolorIndex], TextureSets.sets[recolorIndex][this.colors[recolorIndex]]);
                    }
                }

                // A new model per call; nothing is cached.
                return m;
            }
        }
    }

    public static int[] defaultKitsStatic(PlayerAppearance appearance, int gender) {
        if(appearance == null){
            appearance.getIdentKitDirect(gender);
        }
        // Returns a new 12-slot array holding the first non-member kit matching each body part for
        // gender, as id + 256; parts without a match stay 0.
        int[] kits = new int[12];

        for (int slotIndex = 0; slotIndex < 7; ++slotIndex) {
            int i = 0;

            while (i < -596329219 * LocDefinition.counter) {
                LocDefinition locDefinition = (LocDefinition) LruCache.get(LocDefinition.modelCache, i);
                LocDefinition locDefinition2;
                if (locDefinition != null) {
                    locDefinition2 = locDefinition;
                } else if (null == LocDefinition.secondaryStore) {
                    locDefinition2 = null;
                } else {
                    byte[] data = LocDefinition.secondaryStore.getFile(3, i, (byte) 0);
                    locDefinition = new LocDefinition();
                    if (null != data) {
                        locDefinition.decode(new PacketBuffer2(data), -1556306709);
                    }

                    LruCache.put(LocDefinition.modelCache, locDefinition, i);
                    locDefinition2 = locDefinition;
                }


                LocDefinition kit = locDefinition2;
                // This while loop advances i only on a miss; the break on a match ends the scan
                // for this part.
                if (null == kit || kit.members || !kit.verify(slotIndex, gender, 812347194)) {
                    ++i;
                    continue;
                }
                int[] target = kits;
                int targetSlot = slotIndex;
                if(null == SlotMap.slotIndices){
                    SlotMap.slotIndices = new int[7];
                    SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_A.index] = Stage.EIGHT.code * -1452858941;
                    SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_B.index] = Stage.ELEVEN.code * -1452858941;
                    SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_C.index] = Stage.FOUR.code * -1452858941;
                    SlotMap.slotIndices[SlotMap.SLOT_D.index * -2028366493] = Stage.SIX.code * -1452858941;
                    SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_E.index] = -1452858941 * Stage.NINE.code;
                    SlotMap.slotIndices[SlotMap.SLOT_F.index * -2028366493] = -1452858941 * Stage.SEVEN.code;
                    SlotMap.slotIndices[SlotMap.SLOT_G.index * -2028366493] = Stage.TEN.code * -1452858941;
                }
                // First match at id 9 for a part writes 265.
                target[SlotMap.slotIndices[targetSlot]] = i + 256;
                break;
            }
        }

        return kits;
    }

    public void applyGenderKits(int newGender) {
        if(gender * -1245891173 == newGender)
            return;
        // Same reload as setGender for a new gender.
        this.setKits(null, null, this.colors, newGender, -1, (byte) -1);
    }

    @Override
    public int getGender() {
        // Read form of the stored gender.
        return this.gender * -1245891173;
    }

    /**
     * Same test as isHidden. guard must be above 1941540162 when slot 0 holds an item, or it
     * throws.
     */
    boolean hasOtherKit(int guard) {
        try {
            if (isItemSlot(this.equipmentIds[0], (byte) 67)) {
                if(guard <= 1941540162){
                    throw new IllegalStateException();
                }
                IdentKit identKit = this.getIdentKit(this.equipmentIds[0], (byte) 4);
                // An item that names stage ELEVEN's slot in its secondary field returns false.
                if (Stage.ELEVEN.code * -1452858941 != identKit.secondarySlot * 1125129175) {
                    if(guard <= 1941540162){
                        throw new IllegalStateException();
                    }
                    if (-1417048927 * identKit.tertiarySlot != Stage.ELEVEN.code * -1452858941) {
                        if(guard <= 1941540162){
                            throw new IllegalStateException();
                        }
                        return true;
                    }
                }
                // Also reached when only the tertiary field names stage ELEVEN's slot.
                return false;
            } else {
                return false;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ny.af(" + ')');
        }
    }

    /**
     * Same as applyAppearance inside the error wrapper: overrides, keepCached and modelSeed first,
     * then setKits, which rehashes.
     */
    public void setAppearance(int[] defaultEquipmentIds, int[] equipmentIds, Frame[] textures, boolean keepCached, int[] colors, int gender, int transformedNpcId, int modelSeed, int unused) {
        try {
            this.colorTextureOverrides = textures;
            this.keepCached = keepCached;
            this.modelSeed = modelSeed * 1035974727;
            this.setKits(defaultEquipmentIds, equipmentIds, colors, gender, transformedNpcId, (byte) -1);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ny.ay(" + ')');
        }
    }

    /**
     * Another instance copy of buildModel's cached, posed build.
     */
    public Model2 getModelBoth(AnimationSequence animationSequence, int frame, AnimationSequence animationSequence2, int frame2) {
        if (this.transformedNpcId * 1334537547 != -1) {
            return SeqTypeLoader.load(this.transformedNpcId * 1334537547, (byte) -92).render(animationSequence, frame, animationSequence2, frame2, null, (byte) 0x5e);
        } else {
            long key = 1607323497860284279L * this.hash;
            int[] kits = this.equipmentIds;
            // Without any override the live slots and the plain hash key are used.
            if (animationSequence != null && (animationSequence.primaryFrame * 200620891 >= 0 || animationSequence.secondaryFrame * 1447383493 >= 0)) {
                kits = new int[12];
                System.arraycopy(this.equipmentIds, 0,kits,0,kits.length);
                if (animationSequence.primaryFrame * 200620891 >= 0) {
                    key ^= (long) (animationSequence.primaryFrame * 200620891 - this.equipmentIds[-1452858941 * Stage.FIVE.code]) << 40;
                    kits[-1452858941 * Stage.FIVE.code] = this.toItemId(animationSequence.primaryFrame * 200620891, 688799447);
                }

                if (animationSequence.secondaryFrame * 1447383493 >= 0) {
                    key ^= (long) (animationSequence.secondaryFrame * 1447383493 - this.equipmentIds[Stage.THREE.code * -1452858941]) << 48;
                    kits[-1452858941 * Stage.THREE.code] = this.toItemId(animationSequence.secondaryFrame * 1447383493, 688799447);
                }
            }

            Model2 model = (Model2) LruCache.get(modelCache, key);
            boolean uncached = model == null;
            if (uncached) {
                boolean kitNotReady = false;

                for (int kitsIndex = 0; kitsIndex < 12; ++kitsIndex) {
                    int kitsId = kits[kitsIndex];
                    if (this.isKitSlot(kitsId, -2073271470)) {
                        LocDefinition locDefinition = this.getKitItem(kitsId, (byte) 0);
                        if (null != locDefinition && !locDefinition.modelsReady(182221784)) {
                            kitNotReady = true;
                        }
                    }

                    if (this.isItemSlot(kitsId, (byte) 29)) {
                        Frame frame3 = null == this.colorTextureOverrides ? null : this.colorTextureOverrides[kitsIndex];
                        if (!this.getIdentKit(kitsId, (byte) 4).matches(this.gender * -1245891173, frame3, 582745596)) {
                            kitNotReady = true;
                        }
                    }
                }

                // Fallback to the last cached model, else null.
                if (kitNotReady) {
                    if (3880144033939998849L * this.lastModelKey != -1L) {
                        model = (Model2) LruCache.get(modelCache, 3880144033939998849L * this.lastModelKey);
                    }

                    if (model == null) {
                        return null;
                    }
                }

                uncached = model == null;
                if (uncached) {
                    Model[] models = new Model[12];
                    int count = 0;

                    for (int kitsIndex = 0; kitsIndex < 12; ++kitsIndex) {
                        int kitsId = kits[kitsIndex];
                        Model m;
                        if (this.isKitSlot(kitsId, -82356655)) {
                            LocDefinition locDefinition = this.getKitItem(kitsId, (byte) 0);
                            m = null;
                            if (null != locDefinition) {
                                m = LocDefinition.buildChecked(locDefinition, -2116375884);
                            }

                            if (null != m) {
                                models[count++] = m;
                            }
                        }

                        if (this.isItemSlot(kitsId, (byte) 31)) {
                            IdentKit identKit = this.getIdentKit(kitsId, (byte) 4);
                            Frame frame3 = null == this.colorTextureOverrides ? null : this.colorTextureOverrides[kitsIndex];
                            m = identKit.buildModel(this.gender * -1245891173, frame3, 436463403);
                            if (null != m) {
                                models[count++] = m;
                            }
                        }
                    }

                    Model m = new Model(models, count);

                    for (int recolorIndex = 0; recolorIndex < 5; ++recolorIndex) {
                        if (this.colors[recolorIndex] < recolorTables[recolorIndex].length) {
                            m.replaceFaceColor2(ColorKeys.keys[recolorIndex], recolorTables[recolorIndex][this.colors[recolorIndex]]);
                        }

                        if (this.colors[recolorIndex] < TextureSets.sets[recolorIndex].length) {
                            m.replaceFaceColor2(TextureSets.KEYS[recolorIndex], TextureSets.sets[recolorIndex][this.colors[recolorIndex]]);
                        }
                    }

                    // Lit, cached and recorded as the last key.
                    model = m.computeLighting(64, 850, -30, -50, -30);
                    LruCache.put(modelCache, model, key);
                    this.lastModelKey = -1605317975444818047L * key;
                }
            }

            Model2 result;
            if (null == animationSequence && animationSequence2 == null) {
                result = Model2.copyForAnimation(model, true);
            } else if (animationSequence != null && animationSequence2 != null) {
                result = animationSequence.animateBoth(model, frame, animationSequence2, frame2, (byte) 0);
            } else if (animationSequence != null) {
                result = animationSequence.animate(model, frame, 638240262);
            } else {
                result = animationSequence2.animate(model, frame2, 638240262);
            }

            return result;
        }
    }

    /**
     * Same test as isHidden and hasOtherKit, without a guard.
     */
    boolean hasNonDefaultKit() {
        if (isItemSlot(this.equipmentIds[0], (byte) 13)) {
            IdentKit identKit = this.getIdentKit(this.equipmentIds[0], (byte) 4);
            return Stage.ELEVEN.code * -1452858941 != identKit.secondarySlot * 1125129175 && -1417048927 * identKit.tertiarySlot != Stage.ELEVEN.code * -1452858941;
        }

        return false;
    }

    /**
     * Re-runs setKits on the current fields in read form; with non-null arrays this only rehashes.
     */
    void setGenderCheck2() {
        this.setKits(defaultEquipmentIds, equipmentIds, colors, gender * -1245891173, 1334537547 * transformedNpcId, (byte) -1);
    }

    /**
     * Identical to setGenderCheck2: passes the current fields back through setKits.
     */
    void reapplyKits() {
        this.setKits(defaultEquipmentIds, equipmentIds, colors, gender * -1245891173, 1334537547 * transformedNpcId, (byte) -1);
    }

    /**
     * Same key and counter rules as getCacheId, without a guard.
     */
    public int getCacheIdNew() {
        long key = 1607323497860284279L * this.hash;
        if (-1 != this.transformedNpcId * 1334537547) {
            key = 0xffffffffffff0000L | (long) (this.transformedNpcId * 1334537547);
        }

        Integer id = (Integer) ExpiringCache.getOrNull(idCache, key, -1539947043);
        if (null == id) {
            id = (idCounter += 288295889) * -335860431 - 1;
            ExpiringCache.putStatic(idCache, key, id, -1304496615);
            idCounter = idCounter * -335860431 % 65535 * 288295889;
        }

        return id;
    }

    /**
     * Item definition for slot value index: index minus 2048.
     */
    IdentKit lookupIdentKit(int index) {
        return IdentKitTable.get(index - 2048, (short) -21031);
    }

    /**
     * Unlit, uncached builder like buildModelData.
     */
    Model buildStaticModel() {
        if (-1 != this.transformedNpcId * 1334537547) {
            return SeqTypeLoader.load(1334537547 * this.transformedNpcId, (byte) -67).model(null, (byte) 4);
        } else {
            boolean kitNotReady = false;

            for (int kitsIndex = 0; kitsIndex < 12; ++kitsIndex) {
                int kitsId = this.equipmentIds[kitsIndex];
                if (this.isKitSlot(kitsId, 130009952)) {
                    LocDefinition locDefinition = this.getKitItem(kitsId, (byte) 0);
                    if (null != locDefinition && !locDefinition.altModelsReady((byte) -83)) {
                        kitNotReady = true;
                    }
                }

                if (this.isItemSlot(kitsId, (byte) -4)) {
                    Frame frame = null == this.colorTextureOverrides ? null : this.colorTextureOverrides[kitsIndex];
                    if (!IdentKit.isValid(this.getIdentKit(kitsId, (byte) 4), this.gender * -1245891173, frame, (byte) 31)) {
                        kitNotReady = true;
                    }
                }
            }

            // No fallback: null while any part is not ready.
            if (kitNotReady) {
                return null;
            } else {
                Model[] models = new Model[12];
                int count = 0;

                for (int kitsIndex = 0; kitsIndex < 12; ++kitsIndex) {
                    int kitsId = this.equipmentIds[kitsIndex];
                    Model m;
                    if (this.isKitSlot(kitsId, -310017654)) {
                        LocDefinition locDefinition = this.getKitItem(kitsId, (byte) 0);
                        m = null;
                        if (locDefinition != null) {
                            m = locDefinition.buildModel(-700221166);
                        }

                        if (m != null) {
                            models[count++] = m;
                        }
                    }

                    if (this.isItemSlot(kitsId, (byte) -6)) {
                        Frame frame = null == this.colorTextureOverrides ? null : this.colorTextureOverrides[kitsIndex];
                        Model m1 = this.getIdentKit(kitsId, (byte) 4).buildModel(this.gender * -1245891173, frame, 309236146);
                        if (null != m1) {
                            models[count++] = m1;
                        }
                    }
                }

                Model m = new Model(models, count);

                for (int recolorIndex = 0; recolorIndex < 5; ++recolorIndex) {
                    if (this.colors[recolorIndex] < recolorTables[recolorIndex].length) {
                        m.replaceFaceColor2(ColorKeys.keys[recolorIndex], recolorTables[recolorIndex][this.colors[recolorIndex]]);
                    }

                    if (this.colors[recolorIndex] < TextureSets.sets[recolorIndex].length) {
                        m.replaceFaceColor2(TextureSets.KEYS[recolorIndex], TextureSets.sets[recolorIndex][this.colors[recolorIndex]]);
                    }
                }

                // Returned as a new model each call.
                return m;
            }
        }
    }

    /**
     * Same reload as setGender for a new gender.
     */
    public void reloadForGender(int newGender) {
        if(gender * -1245891173 == newGender)
            return;
        this.setKits(null, null, this.colors, newGender, -1, (byte) -1);

    }

    /**
     * Same key and counter rules as getCacheId; for example a new key takes the next id from the
     * shared counter.
     */
    public int lookupCacheId() {
        long key = 1607323497860284279L * this.hash;
        if (-1 != this.transformedNpcId * 1334537547) {
            key = 0xffffffffffff0000L | (long) (this.transformedNpcId * 1334537547);
        }

        Integer id = (Integer) ExpiringCache.getOrNull(idCache, key, -970632457);
        if (null == id) {
            id = (idCounter += 288295889) * -335860431 - 1;
            ExpiringCache.putStatic(idCache, key, id, -339096749);
            idCounter = idCounter * -335860431 % 65535 * 288295889;
        }

        return id;
    }

    /**
     * Writes the index and rehashes through refreshKits; no range check.
     */
    public void putColor(int slot, int color) {
        this.colors[slot] = color;
        refreshKits(this, -1136000403);
    }

    /**
     * Same lookup as lookupIdentKit.
     */
    IdentKit findIdentKit(int index) {
        return IdentKitTable.get(index - 2048, (short) -4678);
    }

    @Override
    public void setHash() {
        // Interface hook for a full rehash with guard 20.
        this.computeHash((byte) 20);
    }

    /**
     * Unguarded form of equipIdentKit: writes item kitIndex + 2048 to its slot, empties its
     * secondary and tertiary slots when set, and rehashes.
     */
    public void wearIdentKit(int kitIndex) {
        IdentKit kit = IdentKitTable.get(kitIndex, (short) -29927);
        this.equipmentIds[kit.slot * -1905187571] = kitIndex + 2048;
        if (-1 != 1125129175 * kit.secondarySlot) {
            this.equipmentIds[kit.secondarySlot * 1125129175] = 0;
        }

        if (kit.tertiarySlot * -1417048927 != -1) {
            this.equipmentIds[-1417048927 * kit.tertiarySlot] = 0;
        }

        refreshKits(this, -1563533757);
    }

    @Override
    public int getKitId(KitType kitType) {
        // Kit id for a RuneLite kit type: 256 to 2047 gives value minus 256, so 261 gives 5;
        // items, empty slots and 1 give -1.
        int value = this.getEquipmentIds()[kitType.getIndex()];
        if (value >= 256 && value < 2048) {
            return value - 256;
        } else {
            return -1;
        }
    }

    /**
     * Unlit, uncached builder like buildModelData; a new model per call or null while parts load.
     */
    Model buildPlainModel() {
        if (-1 != this.transformedNpcId * 1334537547) {
            return SeqTypeLoader.load(1334537547 * this.transformedNpcId, (byte) -66).model(null, (byte) 31);
        } else {
            boolean kitNotReady = false;

            for (int kitsIndex = 0; kitsIndex < 12; ++kitsIndex) {
                int kitsId = this.equipmentIds[kitsIndex];
                if (this.isKitSlot(kitsId, -772146590)) {
                    LocDefinition locDefinition = this.getKitItem(kitsId, (byte) 0);
                    if (null != locDefinition && !locDefinition.altModelsReady((byte) -120)) {
                        kitNotReady = true;
                    }
                }

                if (this.isItemSlot(kitsId, (byte) -16)) {
                    Frame frame = null == this.colorTextureOverrides ? null : this.colorTextureOverrides[kitsIndex];
                    if (!IdentKit.isValid(this.getIdentKit(kitsId, (byte) 4), this.gender * -1245891173, frame, (byte) 86)) {
                        kitNotReady = true;
                    }
                }
            }

            if (kitNotReady) {
                return null;
            } else {
                Model[] models = new Model[12];
                int count = 0;

                for (int kitsIndex = 0; kitsIndex < 12; ++kitsIndex) {
                    int kitsId = this.equipmentIds[kitsIndex];
                    Model m;
                    if (this.isKitSlot(kitsId, -932065748)) {
                        LocDefinition locDefinition = this.getKitItem(kitsId, (byte) 0);
                        m = null;
                        if (locDefinition != null) {
                            m = locDefinition.buildModel(-1099892739);
                        }

                        if (m != null) {
                            models[count++] = m;
                        }
                    }

                    if (this.isItemSlot(kitsId, (byte) 21)) {
                        Frame frame = null == this.colorTextureOverrides ? null : this.colorTextureOverrides[kitsIndex];
                        Model m1 = this.getIdentKit(kitsId, (byte) 4).buildModel(this.gender * -1245891173, frame, 158669315);
                        if (null != m1) {
                            models[count++] = m1;
                        }
                    }
                }

                Model m = new Model(models, count);

                for (int recolorIndex = 0; recolorIndex < 5; ++recolorIndex) {
                    if (this.colors[recolorIndex] < recolorTables[recolorIndex].length) {
                        m.replaceFaceColor2(ColorKeys.keys[recolorIndex], recolorTables[recolorIndex][this.colors[recolorIndex]]);
                    }

                    if (this.colors[recolorIndex] < TextureSets.sets[recolorIndex].length) {
                        m.replaceFaceColor2(TextureSets.KEYS[recolorIndex], TextureSets.sets[recolorIndex][this.colors[recolorIndex]]);
                    }
                }

                return m;
            }
        }
    }

    /**
     * Unguarded form of equipIdentKit.
     */
    public void setIdentKit(int kitIndex) {
        IdentKit kit = IdentKitTable.get(kitIndex, (short) -15233);
        this.equipmentIds[kit.slot * -1905187571] = kitIndex + 2048;
        if (-1 != 1125129175 * kit.secondarySlot) {
            this.equipmentIds[kit.secondarySlot * 1125129175] = 0;
        }

        if (kit.tertiarySlot * -1417048927 != -1) {
            this.equipmentIds[-1417048927 * kit.tertiarySlot] = 0;
        }

        refreshKits(this, -980624410);
    }

    boolean isItemRange(int slot) {
        // True for 256 to 2047, the range isKitSlot reports, not the item range.
        return slot >= 256 && slot < 2048;
    }

    public static TileDef[] getSkinTypes(byte b) {
        try {
            // A new three-element array on each call, so a caller may change it without affecting
            // others.
            return new TileDef[]{TileDef.SKIN_A, TileDef.SKIN_B, TileDef.SKIN_C};
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ny.ay(" + ')');
        }
    }

    public static void setColorStatic(PlayerAppearance appearance, int slot, int color) {
        if(appearance == null){
            appearance.storeColor(slot, slot);
        }
        // Writes the index and rehashes through refreshKits.
        appearance.colors[slot] = color;
        refreshKits(appearance, -1029226401);
    }

    /**
     * Unguarded form of getKitItem: value minus 256, then cache, then store.
     */
    LocDefinition fetchKit(int id) {
        id -= 256;
        LocDefinition locDefinition = (LocDefinition) LruCache.get(LocDefinition.modelCache, id);
        LocDefinition locDefinition2;
        if (null != locDefinition) {
            locDefinition2 = locDefinition;
        } else if (null == LocDefinition.secondaryStore) {
            locDefinition2 = null;
        } else {
            byte[] data = LocDefinition.secondaryStore.getFile(3, id, (byte) 0);
            locDefinition = new LocDefinition();
            if (null != data) {
                locDefinition.decode(new PacketBuffer2(data), -1214801545);
            }

            LruCache.put(LocDefinition.modelCache, locDefinition, id);
            locDefinition2 = locDefinition;
        }

        return locDefinition2;
    }

    /**
     * Same lookup as fetchKit.
     */
    LocDefinition resolveKit(int id) {
        id -= 256;
        LocDefinition locDefinition = (LocDefinition) LruCache.get(LocDefinition.modelCache, id);
        LocDefinition locDefinition2;
        if (null != locDefinition) {
            locDefinition2 = locDefinition;
        } else if (null == LocDefinition.secondaryStore) {
            locDefinition2 = null;
        } else {
            byte[] data = LocDefinition.secondaryStore.getFile(3, id, (byte) 0);
            locDefinition = new LocDefinition();
            if (null != data) {
                locDefinition.decode(new PacketBuffer2(data), -1200398635);
            }

            LruCache.put(LocDefinition.modelCache, locDefinition, id);
            locDefinition2 = locDefinition;
        }

        return locDefinition2;
    }

    /**
     * Same first-match default kit search as loadDefaultKits, without guards.
     */
    int[] buildKits(int gender) {
        int[] kits = new int[12];
        for (int slotIndex = 0; slotIndex < 7; ++slotIndex) {
            int i = 0;
            while (i < -596329219 * LocDefinition.counter) {
                LocDefinition locDefinition = (LocDefinition) LruCache.get(LocDefinition.modelCache, i);
                LocDefinition locDefinition2;
                if (locDefinition != null) {
                    locDefinition2 = locDefinition;
                } else if (null == LocDefinition.secondaryStore) {
                    locDefinition2 = null;
                } else {
                    byte[] data = LocDefinition.secondaryStore.getFile(3, i, (byte) 0);
                    locDefinition = new LocDefinition();
                    if (null != data) {
                        locDefinition.decode(new PacketBuffer2(data), -1415514757);
                    }

                    LruCache.put(LocDefinition.modelCache, locDefinition, i);
                    locDefinition2 = locDefinition;
                }


                LocDefinition kit = locDefinition2;
                if (null == kit || kit.members || !kit.verify(slotIndex, gender, 2146292942)) {
                    ++i;
                    continue;
                }
                int[] target = kits;
                int targetSlot = slotIndex;
                if(null == SlotMap.slotIndices){
                    SlotMap.slotIndices = new int[7];
                    SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_A.index] = Stage.EIGHT.code * -1452858941;
                    SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_B.index] = Stage.ELEVEN.code * -1452858941;
                    SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_C.index] = Stage.FOUR.code * -1452858941;
                    SlotMap.slotIndices[SlotMap.SLOT_D.index * -2028366493] = Stage.SIX.code * -1452858941;
                    SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_E.index] = -1452858941 * Stage.NINE.code;
                    SlotMap.slotIndices[SlotMap.SLOT_F.index * -2028366493] = Stage.SEVEN.code * -1452858941;
                    SlotMap.slotIndices[SlotMap.SLOT_G.index * -2028366493] = -1452858941 * Stage.TEN.code;
                }
                target[SlotMap.slotIndices[targetSlot]] = 256 + i;
                break;
            }
        }
        return kits;
    }

    /**
     * Static form of setGenderAndSlots for appearance: gender is the new gender and newGender
     * picks between the kit search and the restore branch.
     */
    public static void setGenderStatic(PlayerAppearance appearance,int newGender, int gender) {
        boolean genderChanged = appearance.gender * -1245891173 != gender;
        appearance.gender = -2003949421 * gender;
        if (genderChanged) {
            if (-1245891173 * appearance.gender != newGender) {
                // Same stage ELEVEN rule: set to 1 unless slot 0 holds an item for which
                // hasOtherKit is false.
                if(appearance.equipmentIds[0] < 2048 || appearance.hasOtherKit(1997277050))
                    appearance.equipmentIds[-1452858941 * Stage.ELEVEN.code] = 1;

                for (int slotIndex = 0; slotIndex < 7; ++slotIndex) {
                    int slot = slotIndex;
                    if(null == SlotMap.slotIndices){
                        SlotMap.slotIndices = new int[7];
                        SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_A.index] = Stage.EIGHT.code * -1452858941;
                        SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_B.index] = Stage.ELEVEN.code * -1452858941;
                        SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_C.index] = Stage.FOUR.code * -1452858941;
                        SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_D.index] = Stage.SIX.code * -1452858941;
                        SlotMap.slotIndices[SlotMap.SLOT_E.index * -2028366493] = Stage.NINE.code * -1452858941;
                        SlotMap.slotIndices[SlotMap.SLOT_F.index * -2028366493] = -1452858941 * Stage.SEVEN.code;
                        SlotMap.slotIndices[SlotMap.SLOT_G.index * -2028366493] = -1452858941 * Stage.TEN.code;
                    }
                    int colorSlot = SlotMap.slotIndices[slot];
                    if (appearance.equipmentIds[colorSlot] > 0 && appearance.equipmentIds[colorSlot] < 2048) {
                        int[] ids = appearance.equipmentIds;
                        for (int kitIndex = 0; kitIndex < -596329219 * LocDefinition.counter; ++kitIndex) {
                            LocDefinition locDefinition = (LocDefinition) LruCache.get(LocDefinition.modelCache, kitIndex);
                            LocDefinition locDefinition2;
                            if (locDefinition != null) {
                                locDefinition2 = locDefinition;
                            } else if (LocDefinition.secondaryStore == null) {
                                locDefinition2 = null;
                            } else {
                                byte[] data = LocDefinition.secondaryStore.getFile(3, kitIndex, (byte) 0);
                                locDefinition = new LocDefinition();
                                if (data != null) {
                                    locDefinition.decode(new PacketBuffer2(data), -1236732275);
                                }

                                LruCache.put(LocDefinition.modelCache, locDefinition, kitIndex);
                                locDefinition2 = locDefinition;
                            }

                            LocDefinition kit = locDefinition2;
                            if (null != kit && !kit.members && kit.verify(slotIndex, gender, 807251261)) {
                                int[] target = ids;
                                int targetSlot = slot;
                                if(null == SlotMap.slotIndices){
                                    SlotMap.slotIndices = new int[7];
                                    SlotMap.slotIndices[SlotMap.SLOT_A.index * -2028366493] = Stage.EIGHT.code * -1452858941;
                                    SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_B.index] = Stage.ELEVEN.code * -1452858941;
                                    SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_C.index] = Stage.FOUR.code * -1452858941;
                                    SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_D.index] = Stage.SIX.code * -1452858941;
                                    SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_E.index] = Stage.NINE.code * -1452858941;
                                    SlotMap.slotIndices[SlotMap.SLOT_F.index * -2028366493] = Stage.SEVEN.code * -1452858941;
                                    SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_G.index] = -1452858941 * Stage.TEN.code;
                                }
                                target[SlotMap.slotIndices[targetSlot]] = kitIndex + 256;
                                break;
                            }
                        }
                    }
                }
            } else {
                for (int slotIndex = 0; slotIndex < 7; ++slotIndex) {
                    int slot = slotIndex;
                    if(null == SlotMap.slotIndices){
                        SlotMap.slotIndices = new int[7];
                        SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_A.index] = Stage.EIGHT.code * -1452858941;
                        SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_B.index] = Stage.ELEVEN.code * -1452858941;
                        SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_C.index] = Stage.FOUR.code * -1452858941;
                        SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_D.index] = Stage.SIX.code * -1452858941;
                        SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_E.index] = Stage.NINE.code * -1452858941;
                        SlotMap.slotIndices[SlotMap.SLOT_F.index * -2028366493] = -1452858941 * Stage.SEVEN.code;
                        SlotMap.slotIndices[SlotMap.SLOT_G.index * -2028366493] = Stage.TEN.code * -1452858941;
                    }
                    int colorSlot = SlotMap.slotIndices[slot];
                    if (appearance.equipmentIds[colorSlot] > 0 && appearance.equipmentIds[colorSlot] < 2048) {
                        appearance.equipmentIds[colorSlot] = appearance.defaultEquipmentIds[colorSlot];
                    }
                }
            }
        }
        // Rehashes after the slot edits.
        refreshKits(appearance, 1515925937);
    }

    /**
     * Same lookup as fetchKit.
     */
    LocDefinition loadKit(int id) {
        id -= 256;
        LocDefinition locDefinition = (LocDefinition) LruCache.get(LocDefinition.modelCache, id);
        LocDefinition locDefinition2;
        if (null != locDefinition) {
            locDefinition2 = locDefinition;
        } else if (null == LocDefinition.secondaryStore) {
            locDefinition2 = null;
        } else {
            byte[] data = LocDefinition.secondaryStore.getFile(3, id, (byte) 0);
            locDefinition = new LocDefinition();
            if (null != data) {
                locDefinition.decode(new PacketBuffer2(data), -1137971938);
            }

            LruCache.put(LocDefinition.modelCache, locDefinition, id);
            locDefinition2 = locDefinition;
        }

        return locDefinition2;
    }

    /**
     * Same as putColor: raw write, then rehash.
     */
    public void assignColor(int slot, int color) {
        this.colors[slot] = color;
        refreshKits(this, 868832153);
    }

    /**
     * Guarded form of cycleKit; guard must be above -599201185, or it throws or returns with no
     * change as soon as a guard is tested.
     */
    public void cycleKitChecked(int slot, boolean cycle, int guard) {
        try {
            int[] target = this.equipmentIds;
            int targetSlot = slot;
            if (null == SlotMap.slotIndices) {
                if(guard <= -599201185){
                    throw new IllegalStateException();
                }
                SlotMap.slotIndices = new int[7];
                SlotMap.slotIndices[SlotMap.SLOT_A.index * -2028366493] = -1452858941 * Stage.EIGHT.code;
                SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_B.index] = Stage.ELEVEN.code * -1452858941;
                SlotMap.slotIndices[SlotMap.SLOT_C.index * -2028366493] = -1452858941 * Stage.FOUR.code;
                SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_D.index] = -1452858941 * Stage.SIX.code;
                SlotMap.slotIndices[SlotMap.SLOT_E.index * -2028366493] = Stage.NINE.code * -1452858941;
                SlotMap.slotIndices[SlotMap.SLOT_F.index * -2028366493] = -1452858941 * Stage.SEVEN.code;
                SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_G.index] = Stage.TEN.code * -1452858941;
            }
            int kit = target[SlotMap.slotIndices[targetSlot]];
            // Both paths return; an empty part is left as it is.
            if (0 == kit) {
                if (guard <= -599201185) {
                    return;
                }
                return;
            }

            kit -= 256;

            while (true) {
                if (!cycle) {
                    if(guard <= -599201185){
                        throw new IllegalStateException();
                    }
                    if (--kit < 0) {
                        if (guard <= -599201185) {
                            return;
                        }
                        kit = -596329219 * LocDefinition.counter - 1;
                    }
                } else if (++kit >= -596329219 * LocDefinition.counter) {
                    if(guard <= -599201185){
                        throw new IllegalStateException();
                    }
                    kit = 0;
                }

                LocDefinition locDefinition = (LocDefinition) LruCache.get(LocDefinition.modelCache, kit);
                LocDefinition locDefinition2;
                if (null != locDefinition) {
                    if(guard <= -599201185){
                        throw new IllegalStateException();
                    }
                    locDefinition2 = locDefinition;
                } else if (LocDefinition.secondaryStore == null) {
                    if(guard <= -599201185){
                        throw new IllegalStateException();
                    }
                    locDefinition2 = null;
                } else {
                    byte[] data = LocDefinition.secondaryStore.getFile(3, kit, (byte) 0);
                    locDefinition = new LocDefinition();
                    if (null != data) {
                        if(guard <= -599201185){
                            return;
                        }
                        locDefinition.decode(new PacketBuffer2(data), -1334569402);
                    }

                    LruCache.put(LocDefinition.modelCache, locDefinition, kit);
                    locDefinition2 = locDefinition;
                }

                LocDefinition candidate = locDefinition2;
                if (null != candidate) {
                    if(guard <= -599201185){
                        throw new IllegalStateException();
                    }
                    if (!candidate.members) {
                        if(guard <= -599201185){
                            throw new IllegalStateException();
                        }
                        if (candidate.verify(slot, gender * -1245891173, 1978820722)) {
                            if(guard <= -599201185){
                                throw new IllegalStateException();
                            }
                            int[] target1 = this.equipmentIds;
                            int targetSlot1 = slot;
                            if (null == SlotMap.slotIndices) {
                                if(guard <= -599201185){
                                    throw new IllegalStateException();
                                }
                                SlotMap.slotIndices = new int[7];
                                SlotMap.slotIndices[SlotMap.SLOT_A.index * -2028366493] = -1452858941 * Stage.EIGHT.code;
                                SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_B.index] = Stage.ELEVEN.code * -1452858941;
                                SlotMap.slotIndices[SlotMap.SLOT_C.index * -2028366493] = Stage.FOUR.code * -1452858941;
                                SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_D.index] = -1452858941 * Stage.SIX.code;
                                SlotMap.slotIndices[SlotMap.SLOT_E.index * -2028366493] = -1452858941 * Stage.NINE.code;
                                SlotMap.slotIndices[SlotMap.SLOT_F.index * -2028366493] = Stage.SEVEN.code * -1452858941;
                                SlotMap.slotIndices[SlotMap.SLOT_G.index * -2028366493] = -1452858941 * Stage.TEN.code;
                            }
                            target1[SlotMap.slotIndices[targetSlot1]] = kit + 256;
                            // Unlike cycleKit this returns from inside the loop right after
                            // storing and rehashing.
                            this.computeHash((byte) 16);
                            return;
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ny.ao(" + ')');
        }
    }

    /**
     * Unguarded form of equipIdentKit.
     */
    public void applyIdentKit(int kitIndex) {
        IdentKit kit = IdentKitTable.get(kitIndex, (short) -8844);
        this.equipmentIds[kit.slot * -1905187571] = kitIndex + 2048;
        if (-1 != 1125129175 * kit.secondarySlot) {
            this.equipmentIds[kit.secondarySlot * 1125129175] = 0;
        }

        if (kit.tertiarySlot * -1417048927 != -1) {
            this.equipmentIds[-1417048927 * kit.tertiarySlot] = 0;
        }

        refreshKits(this, -181222292);
    }

    /**
     * Same mapping as toItemId without the wrapper: 600 gives 2136.
     */
    int offsetId(int id) {
        return id - 512 + 2048;
    }

    /**
     * True for 7, 8 and 9 to 13, false otherwise: 10 gives true, 6 and 14 give false. check must
     * be 180 whenever gender is not 7, or it throws.
     */
    static final boolean isValidGender(int gender, short check) {
        try {
            if (gender != 7) {
                if (check != 180) {
                    throw new IllegalStateException();
                }
                if (8 != gender) {
                    if (check != 180) {
                        throw new IllegalStateException();
                    }
                    if (gender >= 9) {
                        if (check != 180) {
                            throw new IllegalStateException();
                        }
                        if (gender <= 13) {
                            return true;
                        }
                    }
                    return false;
                }
            }
            return true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ny.ah(" + ')');
        }
    }

    /**
     * Same as setGenderAndSlots on this instance.
     */
    public void resetGenderKits(int newGender, int gender) {
        boolean genderChanged = -1245891173 * this.gender != gender;
        this.gender = -2003949421 * gender;
        if (genderChanged) {
            if (-1245891173 * this.gender != newGender) {
                // Same stage ELEVEN rule as setGenderAndSlots.
                if(this.equipmentIds[0] < 2048 || this.hasOtherKit(2017267602))
                    this.equipmentIds[-1452858941 * Stage.ELEVEN.code] = 1;

                for (int slotIndex = 0; slotIndex < 7; ++slotIndex) {
                    int slot = slotIndex;
                    if(null == SlotMap.slotIndices){
                        SlotMap.slotIndices = new int[7];
                        SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_A.index] = -1452858941 * Stage.EIGHT.code;
                        SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_B.index] = Stage.ELEVEN.code * -1452858941;
                        SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_C.index] = Stage.FOUR.code * -1452858941;
                        SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_D.index] = Stage.SIX.code * -1452858941;
                        SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_E.index] = Stage.NINE.code * -1452858941;
                        SlotMap.slotIndices[SlotMap.SLOT_F.index * -2028366493] = -1452858941 * Stage.SEVEN.code;
                        SlotMap.slotIndices[SlotMap.SLOT_G.index * -2028366493] = -1452858941 * Stage.TEN.code;
                    }
                    int colorSlot = SlotMap.slotIndices[slot];
                    if (this.equipmentIds[colorSlot] > 0 && this.equipmentIds[colorSlot] < 2048) {
                        int[] ids = this.equipmentIds;

                        for (int kitIndex = 0; kitIndex < -596329219 * LocDefinition.counter; ++kitIndex) {
                            LocDefinition locDefinition = (LocDefinition) LruCache.get(LocDefinition.modelCache, kitIndex);
                            LocDefinition locDefinition2;
                            if (locDefinition != null) {
                                locDefinition2 = locDefinition;
                            } else if (LocDefinition.secondaryStore == null) {
                                locDefinition2 = null;
                            } else {
                                byte[] data = LocDefinition.secondaryStore.getFile(3, kitIndex, (byte) 0);
                                locDefinition = new LocDefinition();
                                if (data != null) {
                                    locDefinition.decode(new PacketBuffer2(data), -1728786920);
                                }

                                LruCache.put(LocDefinition.modelCache, locDefinition, kitIndex);
                                locDefinition2 = locDefinition;
                            }

                            LocDefinition kit = locDefinition2;
                            if (kit != null && !kit.members && kit.verify(slotIndex, gender, 85867606)) {
                                int[] target = ids;
                                int targetSlot = slot;
                                if(null == SlotMap.slotIndices){
                                    SlotMap.slotIndices = new int[7];
                                    SlotMap.slotIndices[SlotMap.SLOT_A.index * -2028366493] = -1452858941 * Stage.EIGHT.code;
                                    SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_B.index] = -1452858941 * Stage.ELEVEN.code;
                                    SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_C.index] = Stage.FOUR.code * -1452858941;
                                    SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_D.index] = -1452858941 * Stage.SIX.code;
                                    SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_E.index] = Stage.NINE.code * -1452858941;
                                    SlotMap.slotIndices[SlotMap.SLOT_F.index * -2028366493] = Stage.SEVEN.code * -1452858941;
                                    SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_G.index] = -1452858941 * Stage.TEN.code;
                                }
                                target[SlotMap.slotIndices[targetSlot]] = kitIndex + 256;
                                break;
                            }
                        }
                    }
                }
            } else {
                for (int slotIndex = 0; slotIndex < 7; ++slotIndex) {
                    int slot = slotIndex;
                    if(null == SlotMap.slotIndices){
                        SlotMap.slotIndices = new int[7];
                        SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_A.index] = Stage.EIGHT.code * -1452858941;
                        SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_B.index] = -1452858941 * Stage.ELEVEN.code;
                        SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_C.index] = Stage.FOUR.code * -1452858941;
                        SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_D.index] = Stage.SIX.code * -1452858941;
                        SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_E.index] = -1452858941 * Stage.NINE.code;
                        SlotMap.slotIndices[SlotMap.SLOT_F.index * -2028366493] = Stage.SEVEN.code * -1452858941;
                        SlotMap.slotIndices[-2028366493 * SlotMap.SLOT_G.index] = -1452858941 * Stage.TEN.code;
                    }
                    int colorSlot = SlotMap.slotIndices[slot];
                    if (this.equipmentIds[colorSlot] > 0 && this.equipmentIds[colorSlot] < 2048) {
                        this.equipmentIds[colorSlot] = defaultEquipmentIds[colorSlot];
                    }
                }
            }
        }

        // Rehashes after the slot edits.
        refreshKits(this, 1106736469);
    }

    /**
     * Stores the gender only; nothing is rehashed, so the cache key keeps the old gender until a
     * rehash runs.
     */
    void setGenderTo(int gender) {
        this.gender = gender * -2003949421;
    }

    /**
     * Same unlit, uncached build as buildPlainModel.
     */
    Model composeModel() {
        if(-1 != this.transformedNpcId * 1334537547) {
            return SeqTypeLoader.load(1334537547 * this.transformedNpcId, (byte) -66).model(null, (byte) 31);
        }else {
            boolean kitNotReady = false;
            for (int kitsIndex = 0; kitsIndex < 12; ++kitsIndex) {
                int kitsId = this.equipmentIds[kitsIndex];
                if (this.isKitSlot(kitsId, -772146590)) {
                    LocDefinition locDefinition = this.getKitItem(kitsId, (byte) 0);
                    if (null != locDefinition && !locDefinition.altModelsReady((byte) -120)) {
                        kitNotReady = true;
                    }
                }

                if (this.isItemSlot(kitsId, (byte) -16)) {
                    Frame frame = null == this.colorTextureOverrides ? null : this.colorTextureOverrides[kitsIndex];
                    if (!IdentKit.isValid(this.getIdentKit(kitsId, (byte) 4), this.gender * -1245891173, frame, (byte) 86)) {
                        kitNotReady = true;
                    }
                }
            }

            if (kitNotReady) {
                return null;
            } else {
                Model[] models = new Model[12];
                int count = 0;

                for (int kitsIndex = 0; kitsIndex < 12; ++kitsIndex) {
                    int kitsId = this.equipmentIds[kitsIndex];
                    Model m;
                    if (this.isKitSlot(kitsId, -932065748)) {
                        LocDefinition locDefinition = this.getKitItem(kitsId, (byte) 0);
                        m = null;
                        if (locDefinition != null) {
                            m = locDefinition.buildModel(-1099892739);
                        }

                        if (m != null) {
                            models[count++] = m;
                        }
                    }

                    if (this.isItemSlot(kitsId, (byte) 21)) {
                        Frame frame = null == this.colorTextureOverrides ? null : this.colorTextureOverrides[kitsIndex];
                        Model m1 = this.getIdentKit(kitsId, (byte) 4).buildModel(this.gender * -1245891173, frame, 158669315);
                        if (null != m1) {
                            models[count++] = m1;
                        }
                    }
                }

                Model m = new Model(models, count);

                for (int recolorIndex = 0; recolorIndex < 5; ++recolorIndex) {
                    if (this.colors[recolorIndex] < recolorTables[recolorIndex].length) {
                        m.replaceFaceColor2(ColorKeys.keys[recolorIndex], recolorTables[recolorIndex][this.colors[recolorIndex]]);
                    }

                    if (this.colors[recolorIndex] < TextureSets.sets[recolorIndex].length) {
                        m.replaceFaceColor2(TextureSets.KEYS[recolorIndex], TextureSets.sets[recolorIndex][this.colors[recolorIndex]]);
                    }
                }

                return m;
            }
        }
    }


    /**
     * Same as putColor: raw write, then rehash.
     */
    public void storeColor(int slot, int color) {
        this.colors[slot] = color;
        refreshKits(this, -1136000403);
    }
}
