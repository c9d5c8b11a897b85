/*
 * Decodes a map region: a header of identity and size fields, then a tile body of up to four
 * planes of 64 by 64 tiles that is checked against the header before any tile is read. readHeader,
 * readHeaderSafe or readFooter fills the header from a 19-byte block. decodeData, decodeTiles or
 * decodeHeader then sizes the tile arrays from regionX, checks a version byte and the regionY and
 * baseX bytes against those fields, and passes each tile to readTileOrSkip. A region's identity is
 * the pair regionY and baseX alone: equals, sameRegion, sameRegionAlt, hashCode and the four pack
 * methods use nothing else. Three static helpers also live here: a LocType list, a flag test on a
 * WorldEntry and a widget-property handler for the client script int stack.
 */
package unnamed;

/**
 * Region data keyed by its regionY and baseX values.
 */
public class MapRegion extends MapRegion3 {

    public static final int NONE = 0;

    public static final int VERSION = 47;

    static final int MAX_LAYERS = 36;

    /**
     * Packs the region identifiers into a single integer.
     *
     * @return Packed integer representation of the region coordinates.
     */
    public int packCoords() {
        // Multiplication binds tighter than <<, which binds tighter than |, so this is regionY |
        // (baseX << 8); regionY 50 and baseX 12 give 50 | 3072 = 3122. A regionY above 255 would
        // share bits with baseX, so different pairs could pack to the same value.
        return regionY * 780184599
                | baseX * -950004071 << 8;
    }

    /**
     * Returns all available LocType instances.
     *
     * @param flag unused
     * @return Array containing all LocType definitions.
     */
    public static LocType[] getLocTypes(byte flag) {
        try {
            // Each call builds a new 137-element array holding TYPE_0 through TYPE_136 in order,
            // so a caller may reorder or overwrite it without affecting other callers.
            return new LocType[]{
                    LocType.TYPE_0, LocType.TYPE_1, LocType.TYPE_2, LocType.TYPE_3, LocType.TYPE_4, LocType.TYPE_5, LocType.TYPE_6, LocType.TYPE_7, LocType.TYPE_8, LocType.TYPE_9, LocType.TYPE_10, LocType.TYPE_11, LocType.TYPE_12,
                    LocType.TYPE_13, LocType.TYPE_14, LocType.TYPE_15, LocType.TYPE_16, LocType.TYPE_17, LocType.TYPE_18, LocType.TYPE_19, LocType.TYPE_20, LocType.TYPE_21, LocType.TYPE_22, LocType.TYPE_23, LocType.TYPE_24, LocType.TYPE_25,
                    LocType.TYPE_26, LocType.TYPE_27, LocType.TYPE_28, LocType.TYPE_29, LocType.TYPE_30, LocType.TYPE_31, LocType.TYPE_32, LocType.TYPE_33, LocType.TYPE_34, LocType.TYPE_35, LocType.TYPE_36, LocType.TYPE_37, LocType.TYPE_38,
                    LocType.TYPE_39, LocType.TYPE_40, LocType.TYPE_41, LocType.TYPE_42, LocType.TYPE_43, LocType.TYPE_44, LocType.TYPE_45, LocType.TYPE_46, LocType.TYPE_47, LocType.TYPE_48, LocType.TYPE_49, LocType.TYPE_50, LocType.TYPE_51,
                    LocType.TYPE_52, LocType.TYPE_53, LocType.TYPE_54, LocType.TYPE_55, LocType.TYPE_56, LocType.TYPE_57, LocType.TYPE_58, LocType.TYPE_59, LocType.TYPE_60, LocType.TYPE_61, LocType.TYPE_62, LocType.TYPE_63, LocType.TYPE_64,
                    LocType.TYPE_65, LocType.TYPE_66, LocType.TYPE_67, LocType.TYPE_68, LocType.TYPE_69, LocType.TYPE_70, LocType.TYPE_71, LocType.TYPE_72, LocType.TYPE_73, LocType.TYPE_74, LocType.TYPE_75, LocType.TYPE_76, LocType.TYPE_77,
                    LocType.TYPE_78, LocType.TYPE_79, LocType.TYPE_80, LocType.TYPE_81, LocType.TYPE_82, LocType.TYPE_83, LocType.TYPE_84, LocType.TYPE_85, LocType.TYPE_86, LocType.TYPE_87, LocType.TYPE_88, LocType.TYPE_89, LocType.TYPE_90,
                    LocType.TYPE_91, LocType.TYPE_92, LocType.TYPE_93, LocType.TYPE_94, LocType.TYPE_95, LocType.TYPE_96, LocType.TYPE_97, LocType.TYPE_98, LocType.TYPE_99, LocType.TYPE_100, LocType.TYPE_101, LocType.TYPE_102, LocType.TYPE_103,
                    LocType.TYPE_104, LocType.TYPE_105, LocType.TYPE_106, LocType.TYPE_107, LocType.TYPE_108, LocType.TYPE_109, LocType.TYPE_110, LocType.TYPE_111, LocType.TYPE_112, LocType.TYPE_113, LocType.TYPE_114, LocType.TYPE_115, LocType.TYPE_116,
                    LocType.TYPE_117, LocType.TYPE_118, LocType.TYPE_119, LocType.TYPE_120, LocType.TYPE_121, LocType.TYPE_122, LocType.TYPE_123, LocType.TYPE_124, LocType.TYPE_125, LocType.TYPE_126, LocType.TYPE_127, LocType.TYPE_128, LocType.TYPE_129,
                    LocType.TYPE_130, LocType.TYPE_131, LocType.TYPE_132, LocType.TYPE_133, LocType.TYPE_134, LocType.TYPE_135, LocType.TYPE_136
            };
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ko.ay(" + ')');
        }
    }

    /**
     * Alternative packed coordinate representation using different scaling constants.
     *
     * @return Packed region coordinates.
     */
    public int packCoordsAlt() {
        // Gives the same value as packCoords.
        return regionY * 780184599 | baseX * -950004071 << 8;
    }

    @Override
    void decodeHeader(PacketBuffer2 buffer, byte flag) {
        try {
            // Caps the plane count at 4 before sizing the arrays: a header with regionX 6 still
            // gets 4 planes, and 0 gives empty outer arrays. overlays always gets one plane
            // whatever the count.
            this.regionX = Math.min(this.regionX * -171903861, 4) * -382676189;
            this.overlays = new short[1][64][64];
            this.underlays = new short[this.regionX * -171903861][64][64];
            this.flags = new byte[this.regionX * -171903861][64][64];
            this.shapes = new byte[this.regionX * -171903861][64][64];
            // Only the per-tile slots are allocated; each tile's TileCoord[] entry starts null.
            this.objects = new TileCoord[this.regionX * -171903861][64][64][];

            // The first body byte must equal the current client version term; a mismatch throws
            // whatever the flag is.
            int version = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -82);
            if (-1906777519 * ClientVersion.CURRENT.version != version) {
                if (flag >= -2) {
                    throw new IllegalStateException();
                }
                throw new IllegalStateException("");
            }

            int readRegionY = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -37);
            int readBaseX = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -124);
            // regionY is checked against a single unsigned byte, so only regions whose regionY is
            // 0 to 255 can pass.
            if (readRegionY != this.regionY * 780184599) {
                throw new IllegalStateException("");
            }

            // With flag -2 or above, decoding stops here, leaving the new arrays allocated and
            // every tile unread; only lower flags reach the baseX check and the tile loop.
            if (flag >= -2) {
                return;
            }

            if (!(this.baseX * -950004071 == readBaseX)) {
                if (flag >= -2) {
                    throw new IllegalStateException();
                }
                throw new IllegalStateException("");
            }

            // Reads 64 × 64 = 4096 tiles in x-major order: all 64 y values for x = 0, then x = 1,
            // and so on, so the buffer must list tiles that way.
            for (int x = 0; x < 64; x++) {
                if (flag >= -2) {
                    throw new IllegalStateException();
                }

                for (int y = 0; y < 64; y++) {
                    if (flag >= -2) {
                        return;
                    }

                    this.readTileOrSkip(x, y, buffer, (byte) 4);
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ko.ah(" + ')');
        }
    }



    @Override
    public int hashCode() {
        try {
            // Same packing as packCoords, so regions that equals calls equal always get equal hash
            // codes.
            return regionY * 780184599 | -950004071 * baseX << 8;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ko.hashCode(" + ')');
        }
    }


    /**
     * Determines whether another object represents the same region.
     *
     * @param object Object to compare with.
     * @return True if both objects describe the same region.
     */
    public boolean sameRegion(Object object) {
        if (!(object instanceof MapRegion)) {
            return false;
        }

        MapRegion other = (MapRegion) object;
        // Only regionY and baseX are compared; regions that differ in baseY, regionX, fileId or
        // any other field still count as the same.
        return 780184599 * regionY == 780184599 * other.regionY
                && -950004071 * baseX == -950004071 * other.baseX;
    }

    /**
     * Alternate equality check using different multipliers.
     *
     * @param object Object to compare.
     * @return True if the regions match.
     */
    public boolean sameRegionAlt(Object object) {
        if (!(object instanceof MapRegion)) {
            return false;
        }

        MapRegion other = (MapRegion) object;
        // Same test as sameRegion and equals.
        return regionY * 780184599 == 780184599 * other.regionY
                && -950004071 * baseX == -950004071 * other.baseX;
    }

    void readHeader(PacketBuffer2 buffer) {
        // The leading byte must match the GradientTable.ONE index term, or the header is rejected
        // before any field changes.
        int version = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) 12);
        if (-112446325 * GradientTable.ONE.index != version) {
            throw new IllegalStateException("");
        }

        // After the check byte come two unsigned bytes, four unsigned shorts and two ints, 19
        // bytes in all. The regionY and baseX read here are what the decode methods later verify,
        // so a header must be read before decodeData or decodeTiles.
        fileId = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -51) * 378480903;
        regionX = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -116) * -382676189;
        sizeZ = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 102) * 1171498687;
        baseY = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 89) * -2049018419;
        // regionY is read as a 16-bit value here but verified as a single byte in the decode
        // methods.
        regionY = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 106) * -475837529;
        baseX = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 25) * -1696080471;
        groupId = buffer.readInt(164319243) * 73313387;
        archiveId = buffer.readInt(1802242429) * 781202521;
    }

    void readHeaderSafe(PacketBuffer2 buffer, int mode) {
        try {
            int version = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -72);
            if (!(-112446325 * GradientTable.ONE.index == version)) {
                // Both branches throw; the mode only decides whether the exception carries an
                // empty message.
                if (mode <= -621260543) {
                    throw new IllegalStateException();
                }
                throw new IllegalStateException("");
            }

            this.fileId = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -3) * 378480903;
            this.regionX = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -23) * -382676189;
            this.sizeZ = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 71) * 1171498687;
            this.baseY = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 24) * -2049018419;
            this.regionY = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 7) * -475837529;
            this.baseX = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 32) * -1696080471;
            this.groupId = buffer.readInt(-1368051903) * 73313387;
            this.archiveId = buffer.readInt(-644069297) * 781202521;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ko.ay(" + ')');
        }
    }

    MapRegion() {
        // Default constructor
    }

    @Override
    void decodeData(PacketBuffer2 buffer) {
        // The regionX field itself is rewritten with the capped count, so any later call sees at
        // most 4.
        this.regionX = Math.min(this.regionX * -171903861, 4) * -382676189;
        this.overlays = new short[1][64][64];
        this.underlays = new short[this.regionX * -171903861][64][64];
        this.flags = new byte[this.regionX * -171903861][64][64];
        this.shapes = new byte[this.regionX * -171903861][64][64];
        this.objects = new TileCoord[this.regionX * -171903861][64][64][];

        int version = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -104);
        if (-1906777519 * ClientVersion.CURRENT.version != version) {
            throw new IllegalStateException("");
        }

        int readRegionY = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -87);
        int readBaseX = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -28);
        // Both identity bytes must match this region's regionY and baseX; a mismatch throws before
        // any tile is read, with the arrays already replaced.
        if (readRegionY != 780184599 * this.regionY || !(this.baseX * -950004071 == readBaseX)) {
            throw new IllegalStateException("");
        }

        // 4096 tile reads in x-major order, each through readTileOrSkip.
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                this.readTileOrSkip(x, y, buffer, (byte) 12);
            }
        }
    }

    @Override
    void decodeTiles(PacketBuffer2 buffer) {
        // Matches decodeData step for step.
        this.regionX = Math.min(this.regionX * -171903861, 4) * -382676189;
        this.overlays = new short[1][64][64];
        this.underlays = new short[this.regionX * -171903861][64][64];
        this.flags = new byte[this.regionX * -171903861][64][64];
        this.shapes = new byte[this.regionX * -171903861][64][64];
        this.objects = new TileCoord[this.regionX * -171903861][64][64][];

        int version = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -112);
        if (-1906777519 * ClientVersion.CURRENT.version != version) {
            throw new IllegalStateException("");
        }

        int readRegionY = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -10);
        int readBaseX = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -34);
        if (readRegionY != 780184599 * this.regionY || !(this.baseX * -950004071 == readBaseX)) {
            throw new IllegalStateException("");
        }

        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                this.readTileOrSkip(x, y, buffer, (byte) 12);
            }
        }
    }

    /**
     * Same value as packCoords.
     */
    public int packedKey() {
        return regionY * 780184599
                | baseX * -950004071 << 8;
    }

    @Override
    public boolean equals(Object object) {
        try {
            if (!(object instanceof MapRegion)) {
                return false;
            }

            MapRegion other = (MapRegion) object;
            // Uses the same two fields as hashCode, which keeps the equals/hashCode contract for
            // hash-based collections.
            return regionY * 780184599 == other.regionY * 780184599
                    && -950004071 * baseX == other.baseX * -950004071;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ko.equals(" + ')');
        }
    }

    /**
     * Alternative packed key using different coordinate scaling.
     *
     * @return Packed key value.
     */
    public int packedKeyAlt() {
        return 780184599 * regionY
                | baseX * -950004071 << 8;
    }

    void readFooter(PacketBuffer2 buffer) {
        // Despite its name, this runs the same check and 19-byte layout as readHeader and
        // overwrites every header field.
        int version = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) 5);
        if (-112446325 * GradientTable.ONE.index != version) {
            throw new IllegalStateException("");
        }

        fileId = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -22) * 378480903;
        regionX = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -68) * -382676189;
        sizeZ = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 13) * 1171498687;
        baseY = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 52) * -2049018419;
        regionY = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 30) * -475837529;
        baseX = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 82) * -1696080471;
        groupId = buffer.readInt(1163559351) * 73313387;
        archiveId = buffer.readInt(1868919066) * 781202521;
    }

    /**
     * Checks whether a world entity has a specific flag set.
     *
     * @param entry World entry to test.
     * @return True if the flag is present.
     */
    public static boolean hasFlag(WorldEntry entry) {
        if (entry == null) {
            // Deliberately dereferences null to raise a NullPointerException
            entry.isPvpEnabled();
        }

        // True when the BIT_3 value and the entry's typeMask share at least one set bit.
        return (BitFlag.BIT_3.computeValue((byte) 114) & entry.typeMask * 950082965) != 0;
    }

    /**
     * Pushes a widget property onto the script's int stack for opcodes 2500 to 2505.
     *
     * @param opcode Operation code.
     * @param script Active client script.
     * @param flag   unused
     * @param mode   Internal mode identifier.
     * @return 1 if the opcode was handled, 2 otherwise.
     */
    static int executeIntOp(int opcode, ClientScript script, boolean flag, int mode) {
        try {
            // intStackSize is adjusted and the slot at the new size supplies the widget id before
            // the opcode is checked, so even an opcode that ends in a return of 2 has already
            // moved the stack and done the lookup.
            Widget2 widget = ClanChannelImpl.sharedState
                    .lookup(ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447], 1962524701);

            if (opcode == 2500) {
                // A mode of -1747706509 throws for every handled opcode.
                if (mode == -1747706509) {
                    throw new IllegalStateException();
                }

                // Adjusts intStackSize in the opposite direction to the read above and stores the
                // widget's x at the slot just below the new size; the other opcodes follow the
                // same pattern.
                ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = -448464889 * widget.x;
                return 1;
            }

            if (2501 == opcode) {
                if (mode == -1747706509) {
                    throw new IllegalStateException();
                }

                ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = 424966339 * widget.y;
                return 1;
            }

            if (opcode == 2502) {
                if (mode == -1747706509) {
                    throw new IllegalStateException();
                }

                ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = 238570419 * widget.width;
                return 1;
            }

            if (opcode == 2503) {
                if (mode == -1747706509) {
                    throw new IllegalStateException();
                }

                ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = -1528330031 * widget.height;
                return 1;
            }

            if (2504 == opcode) {
                if (mode == -1747706509) {
                    throw new IllegalStateException();
                }

                int[] stack = ChatManager.intStack;
                int index = (ClientConfig.intStackSize -= 1315466009) * 688799447 - 1;

                int result;
                // Hidden widgets store 1 and visible ones 0.
                if (widget.hidden) {
                    if (mode == -1747706509) {
                        throw new IllegalStateException();
                    }
                    result = 1;
                } else {
                    result = 0;
                }

                stack[index] = result;
                return 1;
            }

            if (2505 == opcode) {
                if (mode == -1747706509) {
                    throw new IllegalStateException();
                }

                ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = widget.parentId * 2112209473;
                return 1;
            }

            // A return of 2 tells the caller the opcode is outside 2500 to 2505.
            return 2;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ko.ai(" + ')');
        }
    }
}
