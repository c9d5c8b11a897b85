/*
 * Turns a byte array into a table of faces: first a face count, then one colour byte per face,
 * then one vertex-count byte per face, then that many vertex-index bytes per face, and finally an
 * optional extra block handed to WorldMapState. faceCount and modelId are stored multiplied by one
 * constant and read back through another; every loop bound and getter uses the same read
 * multiplier, so new code touching these fields must use the same pair. The static helpers work on
 * other client state.
 */
package unnamed;

public class ModelDefinition extends Node3 {

    public static final int TYPE_FLAT = 2;
    public static final int TYPE_GOURAUD = 7;
    public static final int TYPE_SHADED = 5;
    public static final int TYPE_TEXTURED = 3;
    /**
     * TYPE_HIDDEN has the same value as TYPE_FLAT, so a comparison against either constant matches
     * both.
     */
    static final int TYPE_HIDDEN = 2;
    public static final int TYPE_DEFAULT = 1;
    int modelId;
    int faceCount;
    int[] faceColors;
    int[][] faceVertices;
    WorldMapState extraData;

    public int getFaceType(int faceIndex) {
        try {
            return faceCount * 771980369;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "hu.ay()");
        }
    }

    public int getFaceCount() {
        return 771980369 * faceCount;
    }

    public WorldMapState getExtraData() {
        return extraData;
    }

    public WorldMapState getExtraDataAt(byte tag) {
        try {
            return extraData;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "hu.ah()");
        }
    }

    public int getModelId() {
        return -986149625 * modelId;
    }

    public WorldMapState getExtraDataCopy() {
        return extraData;
    }

    /**
     * The reads must stay in this order: all colours, then all face lengths, then all vertex
     * indices. Each is a single unsigned byte, so counts and indices lie in 0..255. For example,
     * bytes 2, c0, c1, 3, 1 give two faces, with colours c0 and c1 and with 3 and 1 vertices,
     * followed by four index bytes.
     */
    public ModelDefinition(int modelId, byte[] data) {
        this.modelId = modelId * -1808314185;
        PacketBuffer2 buffer = new PacketBuffer2(data);
        faceCount = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -27) * -1291891535;

        faceColors = new int[faceCount * 771980369];
        faceVertices = new int[faceCount * 771980369][];

        // Colours come before any face lengths, so the lengths are read only after this loop
        // finishes.
        for (int i = 0; i < faceCount * 771980369; i++) {
            faceColors[i] = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -53);
        }

        for (int i = 0; i < faceCount * 771980369; i++) {
            faceVertices[i] = new int[PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -16)];
        }

        for (int i = 0; i < faceCount * 771980369; i++) {
            for (int j = 0; j < faceVertices[i].length; j++) {
                faceVertices[i][j] = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -121);
            }
        }

        int extraDataCount = 0;
        // The trailing block is read only if bytes remain after the face data. With no bytes left,
        // or with a stored count of zero, extraData stays null and all three extra-data getters
        // return null.
        if (-1399283481 * buffer.offset < buffer.data.length) {
            extraDataCount = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 50);
        }
        if (0 < extraDataCount) {
            extraData = new WorldMapState(buffer, extraDataCount);
        }
    }

    /**
     * True only when equipment slot 0 is an item slot and the item hides neither as its second nor
     * as its third slot the Stage.ELEVEN slot.
     */
    public static boolean hasModelData(PlayerAppearance playerType) {
        if (playerType.isItemSlot(playerType.equipmentIds[0], (byte) 33)) {
            IdentKit kit = playerType.getIdentKit(playerType.equipmentIds[0], (byte) 4);
            return Stage.ELEVEN.code * -1452858941 != kit.secondarySlot * 1125129175 && kit.tertiarySlot * -1417048927 != Stage.ELEVEN.code * -1452858941;
        } else {
            return false;
        }

    }

    static final boolean isReady(short tag) {
        try {
            return client.reloadPending;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "hu.kz()");
        }
    }

    /**
     * Asks ByteArrays.copy for 24 bytes from data starting at off. client.clientKey is created
     * only on the first call; later calls overwrite the same array, so any code already holding
     * that reference sees the new bytes.
     */
    static void loadKeyBlock(byte[] data, int off, int len) {
        try {
            if (client.clientKey == null) {
                client.clientKey = new byte[24];
            }
            ByteArrays.copy(data, off, client.clientKey, 0, 24);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "hu.ov()");
        }
    }
}
