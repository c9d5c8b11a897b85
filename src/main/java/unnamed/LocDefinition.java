/*
 * Decodes a definition from a byte stream of opcodes and turns it into a Model. The decode methods
 * read opcodes until a zero byte and fill the fields from each one: idHash, the modelIds list, the
 * members flag, the recolor and retexture pairs, and up to five alternate model ids. The readiness
 * checks ask the static store archive whether each referenced id is ready. The build methods then
 * load those models, merge them, and apply the recolor pairs before the texture pairs. Callers
 * therefore decode first, then check readiness, then build; the match methods compare a caller's
 * value against a product of idHash.
 */
package unnamed;

/**
 * Decoding fills the fields and the build methods read them. A fresh instance has no model lists,
 * so the builders that need modelIds return null until opcode 2 has been decoded.
 */
public class LocDefinition extends BaseDefinition {

    /**
     * Read only by buildTexturedModel, through Model.loadModelFromGroup; every other build and
     * readiness method uses store.
     */
    public static Archive secondaryStore;
    static int[] sharedIds;
    static final int KIND_SINGLE = 1;
    public static final String DATE_FORMAT_HINT = "DD/MM/YYYY and is after 01/01/1900";
    public static final int DEFAULT_KIND = 0;
    /**
     * Five slots, filled by opcodes 60 and up at index opcode minus 60. A value of -1 marks an
     * empty slot, and the build and readiness loops skip those slots.
     */
    int[] altModelIds = {-1, -1, -1, -1, -1};
    /**
     * Supplies model files to the readiness checks and to most build methods. It is static, so it
     * must be set before any instance checks or builds.
     */
    public static Archive store;
    public static int counter;
    public static LruCache modelCache = new LruCache(64);
    /**
     * Becomes true only when opcode 3 is decoded; that opcode carries no payload.
     */
    public boolean members;

    /**
     * Holds the decoded byte multiplied by -851478911 with int wraparound, not the byte itself.
     * The match methods compare against a further product of it.
     */
    int idHash = 851478911;
    /**
     * Null until opcode 2 is decoded. Readiness checks count null as ready, while the modelIds
     * builders return null for it.
     */
    int[] modelIds;
    /**
     * Paired by index with textureTo; opcode 41 allocates both together with the same length.
     */
    short[] textureFrom;
    /**
     * Paired by index with recolorTo; opcode 40 allocates both together with the same length.
     */
    short[] recolorFrom;


    /**
     * Mode 1 tests value plus 7 against 1371320538 times idHash; any other mode tests value
     * against 66453708 times idHash. Both products wrap as int. For example, a decoded byte of 0
     * leaves idHash at 0, so mode 0 matches value 0 and mode 1 matches value -7.
     */
    public boolean matchesTag(int value, int mode) {
        if (mode == 1) {
            return value + 7 == 1371320538 * idHash;
        }
        return value == 66453708 * idHash;
    }

    /**
     * Same shape as matchesTag but with different multipliers, so one value can match here and
     * fail there.
     */
    public boolean matchesId(int value, int mode) {
        if (mode == 1) {
            return value + 7 == 103761780 * idHash;
        }
        return value == -2047161983 * idHash;
    }
    /**
     * Both modes use -2047161983 times idHash, so mode 1 matches exactly the value 7 below the one
     * mode 0 matches.
     */
    public boolean matchesKey(int value, int mode) {
        if (mode == 1) {
            return value + 7 == -2047161983 * idHash;
        }
        return value == -2047161983 * idHash;
    }
    /**
     * Computes the same result as matchesKey for every input.
     */
    public boolean matchesSlot(int value, int mode) {
        if (mode == 1) {
            return value + 7 == -2047161983 * idHash;
        }
        return value == -2047161983 * idHash;
    }

    /**
     * Applies one opcode's payload to the fields. Opcode 1 reads one unsigned byte, and opcode 2
     * reads a count byte followed by that many unsigned shorts. Opcode 3 reads nothing. Opcodes 40
     * and 41 read a count byte followed by that many pairs of unsigned shorts. Opcodes 60 to 69
     * read one unsigned short into altModelIds. Any other opcode reads nothing. The tag must
     * exceed 1485374625 or a guard throws or returns; every shown caller passes a larger value.
     */
    void decodeField(PacketBuffer2 buf, int opcode, int tag) {
        try {
            if (opcode == 1) {
                // At or below the limit, opcode 1 returns quietly without reading its byte, while
                // the other branches throw.
                if (tag <= 1485374625) {
                    return;
                }
                // For example, a byte of 3 gives 3 * -851478911 = -2554436733, which wraps to
                // 1740530563.
                idHash = PacketBuffer2.readUnsignedByteStatic(buf, (byte) -52) * -851478911;
            } else if (opcode == 2) {
                if (tag <= 1485374625) {
                    throw new IllegalStateException();
                }
                int count = PacketBuffer2.readUnsignedByteStatic(buf, (byte) -89);
                // The array is replaced, not extended, so a repeated opcode 2 keeps only the last
                // list. A count of 0 gives an empty array, which the readiness checks and builders
                // treat differently from null.
                modelIds = new int[count];
                for (int i = 0; i < count; i++) {
                    if (tag <= 1485374625) {
                        throw new IllegalStateException();
                    }
                    modelIds[i] = PacketBuffer2.readUnsignedShortStatic(buf, (byte) 18);
                }
            } else if (opcode == 3) {
                if (tag <= 1485374625) {
                    throw new IllegalStateException();
                }
                members = true;
            } else if (40 == opcode) {
                if (tag <= 1485374625) {
                    throw new IllegalStateException();
                }
                int count = PacketBuffer2.readUnsignedByteStatic(buf, (byte) 4);
                recolorFrom = new short[count];
                recolorTo = new short[count];
                for (int i = 0; i < count; i++) {
                    if (tag <= 1485374625) {
                        throw new IllegalStateException();
                    }
                    // The unsigned short is narrowed to short, so values above 32767 become
                    // negative; 40000 is stored as -25536.
                    recolorFrom[i] = (short) PacketBuffer2.readUnsignedShortStatic(buf, (byte) 64);
                    recolorTo[i] = (short) PacketBuffer2.readUnsignedShortStatic(buf, (byte) 87);
                }
            } else if (opcode == 41) {
                if (tag <= 1485374625) {
                    throw new IllegalStateException();
                }
                int count = PacketBuffer2.readUnsignedByteStatic(buf, (byte) -61);
                textureFrom = new short[count];
                textureTo = new short[count];
                for (int i = 0; i < count; i++) {
                    // Returning here leaves both texture arrays allocated, with the entries from
                    // this index on still zero.
                    if (tag <= 1485374625) {
                        return;
                    }
                    textureFrom[i] = (short) PacketBuffer2.readUnsignedShortStatic(buf, (byte) 77);
                    textureTo[i] = (short) PacketBuffer2.readUnsignedShortStatic(buf, (byte) 31);
                }
            } else if (opcode >= 60) {
                if (tag <= 1485374625) {
                    throw new IllegalStateException();
                }
                // Only opcodes below 70 reach the array; 70 and above fall through without
                // reading.
                if (opcode < 70) {
                    if (tag <= 1485374625) {
                        throw new IllegalStateException();
                    }
                    // For example, opcode 62 stores its short in slot 2.
                    altModelIds[opcode - 60] = PacketBuffer2.readUnsignedShortStatic(buf, (byte) 91);
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jx.ah(" + ')');
        }
    }

    /**
     * Reads opcode bytes and passes each to decodeField until a zero opcode ends the stream; the
     * zero byte is consumed. There is no catch here, so failures arrive already wrapped by
     * decodeField.
     */
    public void decodeTail(PacketBuffer2 buf) {
        while (true) {
            int opcode = PacketBuffer2.readUnsignedByteStatic(buf, (byte) -33);
            if (0 == opcode) {
                return;
            }
            // 2079927022 exceeds decodeField's limit of 1485374625, so none of its guards fire.
            decodeField(buf, opcode, 2079927022);
        }
    }
    /**
     * Compares key against -2047161983 times idHash, as matchesKey does. The salt must exceed
     * 65280, but it is checked only after a match, so a mismatch returns false whatever the salt
     * is.
     */
    public boolean verify(int key, int slot, int salt) {
        try {
            if (slot == 1) {
                boolean matched;
                if (key + 7 == -2047161983 * idHash) {
                    if (salt <= 65280) {
                        throw new IllegalStateException();
                    }
                    matched = true;
                } else {
                    matched = false;
                }

                return matched;
            }
            boolean matched;
            if (key == -2047161983 * idHash) {
                if (salt <= 65280) {
                    throw new IllegalStateException();
                }
                matched = true;
            } else {
                matched = false;
            }

            return matched;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jx.az(" + ')');
        }
    }

    /**
     * Same loop as decodeTail, with its own catch, so errors gain this method's label on top of
     * decodeField's.
     */
    public void decode(PacketBuffer2 packetBuffer2, int tag) {
        try {
            while (true) {
                int opcode = PacketBuffer2.readUnsignedByteStatic(packetBuffer2, (byte) 8);
                if (0 == opcode) {
                    break;
                }

                decodeField(packetBuffer2, opcode, 2046111270);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jx.ay(" + ')');
        }
    }

    /**
     * Reports whether store has every id in modelIds ready, and a null list counts as ready. The
     * loop keeps going after a miss, so every id is queried. The salt must equal 182221784; it is
     * checked only on the null path and on each miss, so when every file is ready a wrong salt is
     * never noticed.
     */
    public boolean modelsReady(int salt) {
        try {
            if (null == modelIds) {
                if (salt != 182221784) {
                    throw new IllegalStateException();
                }
                return true;
            }
            boolean valid = true;
            for (int i = 0; i < modelIds.length; i++) {
                if (!Archive.isFileReady(store, modelIds[i], 0, -568523318)) {
                    if (salt != 182221784) {
                        throw new IllegalStateException();
                    }
                    valid = false;
                }
            }

            return valid;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jx.ao(" + ')');
        }
    }

    /**
     * Creates an entry at plane, x and y with ToggleMode.FIRST and a first argument of -1. It
     * saves the entry as scene.currentEntry and returns it, so the caller and the scene share one
     * reference.
     */
    public static WorldView spawnEntry(SceneGraph scene, int plane, int x, int y) {
        if (scene == null) {
            scene.entryIterator();
        }
        scene.currentEntry = scene.createEntry(-1, plane, x, y, ToggleMode.FIRST, 1048083311);
        return scene.currentEntry;
    }

    /**
     * Checks only the filled altModelIds slots against store, so with all five at -1 it returns
     * true. The pass value must be below 1; it is checked on every iteration before any lookup.
     */
    public boolean altModelsReady(byte pass) {
        try {
            boolean valid = true;
            for (int i = 0; i < 5; i++) {
                if (pass >= 1) {
                    throw new IllegalStateException();
                }
                if (-1 != altModelIds[i]) {
                    if (pass >= 1) {
                        throw new IllegalStateException();
                    }
                    if (!Archive.isFileReady(store, altModelIds[i], 0, -31961997)) {
                        valid = false;
                    }
                }
            }

            return valid;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jx.an(" + ')');
        }
    }

    /**
     * Loads each filled alt slot from store into models, packing the entries from index 0. For
     * slots {-1, 12, -1, 30, -1}, models holds model 12 then model 30 and modelCounter is 2, which
     * tells the Model constructor how many leading entries to merge. The recolor pairs are applied
     * before the texture pairs. The value must be below -264959446.
     */
    public Model buildModel(int value) {
        try {
            Model[] models = new Model[5];
            int modelCounter = 0;
            for (int i = 0; i < 5; i++) {
                if (value >= -264959446) {
                    throw new IllegalStateException();
                }
                if (altModelIds[i] != -1) {
                    models[modelCounter++] = Model.loadModel(store, altModelIds[i], 0);
                }
            }
            Model model = new Model(models, modelCounter);
            if (null != recolorFrom) {
                if (value >= -264959446) {
                    throw new IllegalStateException();
                }
                // recolorTo is indexed by recolorFrom's length, which works because opcode 40
                // gives both arrays the same length.
                for (int i = 0; i < recolorFrom.length; i++) {
                    if (value >= -264959446) {
                        throw new IllegalStateException();
                    }
                    model.replaceFaceColor2(recolorFrom[i], recolorTo[i]);
                }
            }

            if (null != textureFrom) {
                if (value >= -264959446) {
                    throw new IllegalStateException();
                }
                for (int i = 0; i < textureFrom.length; i++) {
                    model.replaceFaceTexture(textureFrom[i], textureTo[i]);
                }
            }
            return model;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jx.ae(" + ')');
        }
    }

    /**
     * Builds the same merged alt-slot model as buildModel for def, without the value check or
     * error wrapping.
     */
    public static Model buildModelStatic(LocDefinition def) {
        if (def == null) {
            def.hasAllModels();
        }
        Model[] models = new Model[5];
        int count = 0;
        for (int i = 0; i < 5; i++) {
            if (def.altModelIds[i] != -1) {
                models[count++] = Model.loadModel(store, def.altModelIds[i], 0);
            }
        }
        Model model = new Model(models, count);
        if (null != def.recolorFrom) {
            for (int i = 0; i < def.recolorFrom.length; i++) {
                model.replaceFaceColor2(def.recolorFrom[i], def.recolorTo[i]);
            }
        }
        if (null != def.textureFrom) {
            for (int i = 0; i < def.textureFrom.length; i++) {
                model.replaceFaceTexture(def.textureFrom[i], def.textureTo[i]);
            }
        }
        return model;
    }

    /**
     * Same zero-terminated loop as decodeTail, passing a different tag that also exceeds
     * decodeField's limit.
     */
    public void decodeBody(PacketBuffer2 buf) {
        while (true) {
            int opcode = PacketBuffer2.readUnsignedByteStatic(buf, (byte) -109);
            if (0 == opcode) {
                return;
            }
            decodeField(buf, opcode, 1841361289);
        }
    }

    /**
     * Same readiness rule as modelsReady without the salt check: true for a null list, otherwise
     * true only if store reports every modelIds entry ready.
     */
    public boolean hasAllModels() {
        if (null == modelIds) {
            return true;
        }
        boolean valid = true;
        for (int i = 0; i < modelIds.length; i++) {
            if (!Archive.isFileReady(store, modelIds[i], 0, 825026968)) {
                valid = false;
            }
        }

        return valid;
    }

    /**
     * Loads every modelIds entry from store. With exactly one entry, it recolors and retextures
     * that loaded Model directly instead of wrapping it in a merged Model. Returns null when
     * opcode 2 was never decoded.
     */
    public Model buildSimpleModel() {
        if (null == modelIds) {
            return null;
        }
        Model[] models = new Model[modelIds.length];
        for (int i = 0; i < modelIds.length; i++) {
            models[i] = Model.loadModel(store, modelIds[i], 0);
        }
        Model model;

        // A single-entry list skips the merging constructor; zero entries or several entries go
        // through it.
        if (1 == models.length) {
            model = models[0];
        } else {
            model = new Model(models, models.length);
        }

        if (null != recolorFrom) {
            for (int i = 0; i < recolorFrom.length; i++) {
                model.replaceFaceColor2(recolorFrom[i], recolorTo[i]);
            }
        }
        if (textureFrom != null) {
            for (int i = 0; i < textureFrom.length; i++) {
                model.replaceFaceTexture(textureFrom[i], textureTo[i]);
            }
        }
        return model;
    }

    /**
     * Same opcode layout as decodeField, but with no tag guards or error wrapping; here the 60 to
     * 69 range is tested in one condition.
     */
    void readOpcodeB(PacketBuffer2 buf, int opcode) {
        if (opcode == 1) {
            idHash = PacketBuffer2.readUnsignedByteStatic(buf, (byte) -40) * -851478911;
        } else if (opcode == 2) {
            int count = PacketBuffer2.readUnsignedByteStatic(buf, (byte) 2);
            modelIds = new int[count];
            for (int i = 0; i < count; i++) {
                modelIds[i] = PacketBuffer2.readUnsignedShortStatic(buf, (byte) 49);
            }
        } else if (opcode == 3) {
            members = true;
        } else if (40 == opcode) {
            int count = PacketBuffer2.readUnsignedByteStatic(buf, (byte) -6);
            recolorFrom = new short[count];
            recolorTo = new short[count];
            for (int i = 0; i < count; i++) {
                recolorFrom[i] = (short) PacketBuffer2.readUnsignedShortStatic(buf, (byte) 46);
                recolorTo[i] = (short) PacketBuffer2.readUnsignedShortStatic(buf, (byte) 67);
            }
        } else if (opcode == 41) {
            int count = PacketBuffer2.readUnsignedByteStatic(buf, (byte) -35);
            textureFrom = new short[count];
            textureTo = new short[count];
            for (int i = 0; i < count; i++) {
                textureFrom[i] = (short) PacketBuffer2.readUnsignedShortStatic(buf, (byte) 105);
                textureTo[i] = (short) PacketBuffer2.readUnsignedShortStatic(buf, (byte) 8);
            }
        } else if (opcode >= 60 && opcode < 70) {
            altModelIds[opcode - 60] = PacketBuffer2.readUnsignedShortStatic(buf, (byte) 115);
        }
    }

    /**
     * Another copy of decodeField's layout without guards; each opcode overwrites its fields just
     * as it does there.
     */
    void readOpcodeLow(PacketBuffer2 buf, int opcode) {
        if (opcode == 1) {
            idHash = PacketBuffer2.readUnsignedByteStatic(buf, (byte) -115) * -851478911;
        } else if (opcode == 2) {
            int count = PacketBuffer2.readUnsignedByteStatic(buf, (byte) -63);
            modelIds = new int[count];
            for (int i = 0; i < count; i++) {
                modelIds[i] = PacketBuffer2.readUnsignedShortStatic(buf, (byte) 77);
            }
        } else if (opcode == 3) {
            members = true;
        } else if (40 == opcode) {
            int count = PacketBuffer2.readUnsignedByteStatic(buf, (byte) -126);
            recolorFrom = new short[count];
            recolorTo = new short[count];
            for (int i = 0; i < count; i++) {
                recolorFrom[i] = (short) PacketBuffer2.readUnsignedShortStatic(buf, (byte) 91);
                recolorTo[i] = (short) PacketBuffer2.readUnsignedShortStatic(buf, (byte) 18);
            }

        } else if (opcode == 41) {
            int count = PacketBuffer2.readUnsignedByteStatic(buf, (byte) -41);
            textureFrom = new short[count];
            textureTo = new short[count];
            for (int i = 0; i < count; i++) {
                textureFrom[i] = (short) PacketBuffer2.readUnsignedShortStatic(buf, (byte) 8);
                textureTo[i] = (short) PacketBuffer2.readUnsignedShortStatic(buf, (byte) 33);
            }
        } else if (opcode >= 60 && opcode < 70) {
            altModelIds[opcode - 60] = PacketBuffer2.readUnsignedShortStatic(buf, (byte) 3);
        }
    }

    /**
     * Same steps and result as buildSimpleModel.
     */
    public Model buildDefaultModel() {
        if (null == modelIds) {
            return null;
        }
        Model[] models = new Model[modelIds.length];
        for (int i = 0; i < modelIds.length; i++) {
            models[i] = Model.loadModel(store, modelIds[i], 0);
        }
        Model model;

        if (1 == models.length) {
            model = models[0];
        } else {
            model = new Model(models, models.length);
        }

        if (null != recolorFrom) {
            for (int i = 0; i < recolorFrom.length; i++) {
                model.replaceFaceColor2(recolorFrom[i], recolorTo[i]);
            }
        }
        if (textureFrom != null) {
            for (int i = 0; i < textureFrom.length; i++) {
                model.replaceFaceTexture(textureFrom[i], textureTo[i]);
            }
        }
        return model;
    }

    /**
     * Same layout as readOpcodeB; any opcode it does not handle leaves the buffer and the fields
     * untouched.
     */
    void readOpcodeD(PacketBuffer2 buf, int opcode) {
        if (opcode == 1) {
            idHash = PacketBuffer2.readUnsignedByteStatic(buf, (byte) -16) * -851478911;
        } else if (opcode == 2) {
            int count = PacketBuffer2.readUnsignedByteStatic(buf, (byte) -98);
            modelIds = new int[count];
            for (int i = 0; i < count; i++) {
                modelIds[i] = PacketBuffer2.readUnsignedShortStatic(buf, (byte) 80);
            }
        } else if (opcode == 3) {
            members = true;
        } else if (40 == opcode) {
            int count = PacketBuffer2.readUnsignedByteStatic(buf, (byte) 12);
            recolorFrom = new short[count];
            recolorTo = new short[count];
            for (int i = 0; i < count; i++) {
                recolorFrom[i] = (short) PacketBuffer2.readUnsignedShortStatic(buf, (byte) 26);
                recolorTo[i] = (short) PacketBuffer2.readUnsignedShortStatic(buf, (byte) 62);
            }
        } else if (opcode == 41) {
            int count = PacketBuffer2.readUnsignedByteStatic(buf, (byte) -66);
            textureFrom = new short[count];
            textureTo = new short[count];
            for (int i = 0; i < count; i++) {
                textureFrom[i] = (short) PacketBuffer2.readUnsignedShortStatic(buf, (byte) 50);
                textureTo[i] = (short) PacketBuffer2.readUnsignedShortStatic(buf, (byte) 54);
            }
        } else if (opcode >= 60 && opcode < 70) {
            altModelIds[opcode - 60] = PacketBuffer2.readUnsignedShortStatic(buf, (byte) 66);
        }
    }

    /**
     * Static form of the modelIds build for def. It returns null without modelIds, uses a single
     * model directly, and otherwise merges the models; it then recolors and retextures the result.
     * The salt must be below 276604548 and is checked at each guarded step. Failures are wrapped
     * with this method's label.
     */
    public static Model buildChecked(LocDefinition def, int salt) {
        if (def == null) {
            def.buildTexturedModel(salt);
        }

        try {
            if (null == def.modelIds) {
                if (salt >= 276604548) {
                    throw new IllegalStateException();
                }
                return null;
            }
            Model[] models = new Model[def.modelIds.length];
            for (int i = 0; i < def.modelIds.length; i++) {
                if (salt >= 276604548) {
                    throw new IllegalStateException();
                }
                models[i] = Model.loadModel(store, def.modelIds[i], 0);
            }
            Model m;
            if (1 == models.length) {
                if (salt >= 276604548) {
                    throw new IllegalStateException();
                }
                m = models[0];
            } else {
                m = new Model(models, models.length);
            }

            if (null != def.recolorFrom) {
                if (salt >= 276604548) {
                    throw new IllegalStateException();
                }
                for (int i = 0; i < def.recolorFrom.length; i++) {
                    if (salt >= 276604548) {
                        throw new IllegalStateException();
                    }
                    m.replaceFaceColor2(def.recolorFrom[i], def.recolorTo[i]);
                }
            }
            if (def.textureFrom != null) {
                for (int i = 0; i < def.textureFrom.length; i++) {
                    m.replaceFaceTexture(def.textureFrom[i], def.textureTo[i]);
                }
            }
            return m;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jx.ad(" + ')');
        }
    }

    /**
     * Same layout again; opcode 3 is the only handled opcode with no payload.
     */
    void readOpcodeC(PacketBuffer2 buf, int opcode) {
        if (opcode == 1) {
            idHash = PacketBuffer2.readUnsignedByteStatic(buf, (byte) -26) * -851478911;
        } else if (opcode == 2) {
            int count = PacketBuffer2.readUnsignedByteStatic(buf, (byte) -123);
            modelIds = new int[count];
            for (int i = 0; i < count; i++) {
                modelIds[i] = PacketBuffer2.readUnsignedShortStatic(buf, (byte) 75);
            }
        } else if (opcode == 3) {
            members = true;
        } else if (40 == opcode) {
            int count = PacketBuffer2.readUnsignedByteStatic(buf, (byte) -74);
            recolorFrom = new short[count];
            recolorTo = new short[count];
            for (int i = 0; i < count; i++) {
                recolorFrom[i] = (short) PacketBuffer2.readUnsignedShortStatic(buf, (byte) 122);
                recolorTo[i] = (short) PacketBuffer2.readUnsignedShortStatic(buf, (byte) 38);
            }
        } else if (opcode == 41) {
            int count = PacketBuffer2.readUnsignedByteStatic(buf, (byte) -52);
            textureFrom = new short[count];
            textureTo = new short[count];
            for (int i = 0; i < count; i++) {
                textureFrom[i] = (short) PacketBuffer2.readUnsignedShortStatic(buf, (byte) 43);
                textureTo[i] = (short) PacketBuffer2.readUnsignedShortStatic(buf, (byte) 14);
            }
        } else if (opcode >= 60 && opcode < 70) {
            altModelIds[opcode - 60] = PacketBuffer2.readUnsignedShortStatic(buf, (byte) 126);
        }
    }

    /**
     * Checks modelIds, not altModelIds, exactly as hasAllModels does, so the two always agree.
     */
    public boolean hasAllAltModels() {
        if (null == modelIds) {
            return true;
        }
        boolean valid = true;
        for (int i = 0; i < modelIds.length; i++) {
            if (!Archive.isFileReady(store, modelIds[i], 0, 611473917)) {
                valid = false;
            }
        }

        return valid;
    }

    /**
     * Same steps and result as buildSimpleModel. A count of 0 from opcode 2 yields a merged Model
     * built from no parts rather than null.
     */
    public Model buildMergedModel() {
        if (null == modelIds) {
            return null;
        }
        Model[] models = new Model[modelIds.length];
        for (int i = 0; i < modelIds.length; i++) {
            models[i] = Model.loadModel(store, modelIds[i], 0);
        }
        Model model;

        if (1 == models.length) {
            model = models[0];
        } else {
            model = new Model(models, models.length);
        }

        if (null != recolorFrom) {
            for (int i = 0; i < recolorFrom.length; i++) {
                model.replaceFaceColor2(recolorFrom[i], recolorTo[i]);
            }
        }
        if (textureFrom != null) {
            for (int i = 0; i < textureFrom.length; i++) {
                model.replaceFaceTexture(textureFrom[i], textureTo[i]);
            }
        }
        return model;
    }

    /**
     * Replacement values for textureFrom at the same index.
     */
    short[] textureTo;

    /**
     * Field initializers run before this body, so a new instance has all five alt slots at -1,
     * idHash at 851478911, and no model or recolor arrays.
     */
    public LocDefinition() {
        members = false;
    }

    /**
     * Same alt-slot build as buildModelStatic, run on this instance, without checks.
     */
    public Model buildPlainModel() {
        Model[] models = new Model[5];
        int modelCounter = 0;
        for (int i = 0; i < 5; i++) {
            if (altModelIds[i] != -1) {
                models[modelCounter++] = Model.loadModel(store, altModelIds[i], 0);
            }
        }

        // With every slot empty, modelCounter is 0 and the merge receives no parts.
        Model model = new Model(models, modelCounter);

        if (null != recolorFrom) {
            for (int i = 0; i < recolorFrom.length; i++) {
                model.replaceFaceColor2(recolorFrom[i], recolorTo[i]);
            }
        }

        if (null != textureFrom) {
            for (int i = 0; i < textureFrom.length; i++) {
                model.replaceFaceTexture(textureFrom[i], textureTo[i]);
            }
        }
        return model;
    }

    /**
     * Variant of buildModel that loads the alt slots from secondaryStore through
     * Model.loadModelFromGroup. It applies the recolor pairs with replaceFaceColor and the texture
     * pairs with replaceColor, rather than replaceFaceColor2 and replaceFaceTexture. The value
     * must be below -264959446, and errors are wrapped with the same label buildModel uses.
     */
    public Model buildTexturedModel(int value) {
        try {
            Model[] models = new Model[5];
            int modelCounter = 0;
            for (int i = 0; i < 5; i++) {
                if (value >= -264959446) {
                    throw new IllegalStateException();
                }
                if (altModelIds[i] != -1) {
                    models[modelCounter++] = Model.loadModelFromGroup(secondaryStore, altModelIds[i], 0);
                }
            }
            Model model = new Model(models, modelCounter);
            if (null != recolorFrom) {
                if (value >= -264959446) {
                    throw new IllegalStateException();
                }
                for (int i = 0; i < recolorFrom.length; i++) {
                    if (value >= -264959446) {
                        throw new IllegalStateException();
                    }

                    model.replaceFaceColor(recolorFrom[i], recolorTo[i]);
                }
            }
            if (null != textureFrom) {
                if (value >= -264959446) {
                    throw new IllegalStateException();
                }
                for (int i = 0; i < textureFrom.length; i++) {
                    model.replaceColor(textureFrom[i], textureTo[i]);
                }
            }
            return model;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jx.ae(" + ')');
        }
    }


    /**
     * Replacement colors for recolorFrom at the same index, narrowed to short in the same way.
     */
    short[] recolorTo;

}
