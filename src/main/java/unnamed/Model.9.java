package unnamed;
import net.runelite.api.ModelData;

/**
 * Mesh with per-vertex coordinates and per-face vertex indices and colors. decodeModel creates
 * each optional array only when its header flag is 1, so readers must check for null.
 */
public class Model extends BaseModel implements ModelData {
    static final int NONE = -1;
    int[][] vertexGroups;
    int[] faceColors;
    int[] faceAlpha;
    int faceCount;
    int[] faceVertexA;
    int[] faceVertexB;
    byte[] faceAlphas;
    int[] extraInts;
    byte[] faceTransparencies;
    byte[] faceSkins;
    int maxY;
    short[] faceColors2;
    byte defaultAlpha;
    int labelCount;
    byte[] textureTypes;
    short[] textureVertexA;
    short[] textureVertexB;
    int[] vertexLabels;
    int[] faceLabels;
    short[] textureVertexC;
    public float[] vertexY;
    int[][] faceGroups2;
    int[][] faceGroups;
    int[][] animGroups;
    int vertexCount = 0;
    byte[] faceBrightness;
    int[] faceVertexC;
    int minX;
    int maxX;
    int maxZ;
    int minZ;
    short[] faceTextureIds;
    public float[] vertexZ;
    public float[] vertexX;

    /**
     * Section positions are only known once the header's counts and flags are read, so the header
     * is read first. The model's arrays are replaced with arrays sized from this data.
     */
    public static void decodeModel(Model model, byte[] data) {
        if (model == null) {
            model.getFaceTextures();
        }

        PacketBuffer2 idxHeader = new PacketBuffer2(data);
        PacketBuffer2 idxVertexFlags = new PacketBuffer2(data);
        PacketBuffer2 idxVertexX = new PacketBuffer2(data);
        PacketBuffer2 idxVertexY = new PacketBuffer2(data);
        PacketBuffer2 idxUnused = new PacketBuffer2(data);
        PacketBuffer2 idxFaceUnused = new PacketBuffer2(data);
        PacketBuffer2 idxFaceTexture = new PacketBuffer2(data);
        // Buffer offsets are kept in encoded form, hence the multiplier.
        idxHeader.offset = (data.length - 26) * -1555664169;
        // Header fields come in fixed order: two shorts, eight bytes, then six shorts, 24 bytes in
        // all.
        int vertexCount = PacketBuffer2.readUnsignedShortStatic(idxHeader, (byte) 3);
        int faceCount = PacketBuffer2.readUnsignedShortStatic(idxHeader, (byte) 84);
        int labelCount = PacketBuffer2.readUnsignedByteStatic(idxHeader, (byte) -73);
        int hasFaceBrightness = PacketBuffer2.readUnsignedByteStatic(idxHeader, (byte) -27);
        int faceAlphaMode = PacketBuffer2.readUnsignedByteStatic(idxHeader, (byte) -128);
        int hasFaceTransparency = PacketBuffer2.readUnsignedByteStatic(idxHeader, (byte) -37);
        int hasFaceLabels = PacketBuffer2.readUnsignedByteStatic(idxHeader, (byte) -54);
        int hasFaceTextures = PacketBuffer2.readUnsignedByteStatic(idxHeader, (byte) -105);
        int hasVertexLabels = PacketBuffer2.readUnsignedByteStatic(idxHeader, (byte) -37);
        int hasVertexGroups = PacketBuffer2.readUnsignedByteStatic(idxHeader, (byte) 11);
        int extraSizeA = PacketBuffer2.readUnsignedShortStatic(idxHeader, (byte) 72);
        int extraSizeB = PacketBuffer2.readUnsignedShortStatic(idxHeader, (byte) 49);
        int extraSizeC = PacketBuffer2.readUnsignedShortStatic(idxHeader, (byte) 42);
        int extraSizeD = PacketBuffer2.readUnsignedShortStatic(idxHeader, (byte) 9);
        int extraSizeE = PacketBuffer2.readUnsignedShortStatic(idxHeader, (byte) 76);
        int extraSizeF = PacketBuffer2.readUnsignedShortStatic(idxHeader, (byte) 88);
        // These counts size the later texture sections. Each type 0 takes 6 bytes, each type 1 to
        // 3 takes 6 + 6 + 2 + 1 + 2 bytes, and type 2 takes 2 more. Type values outside 0 to 3 add
        // nothing.
        int typeZeroCount = 0;
        int typeOneToThreeCount = 0;
        int typeTwoCount = 0;
        if (labelCount > 0) {
            model.textureTypes = new byte[labelCount];
            // Texture types are the first labelCount bytes of data. Zero needs no multiplier,
            // since its encoded form is also zero.
            idxHeader.offset = 0;
            for (int k = 0; k < labelCount; k++) {
                byte type = model.textureTypes[k] = idxHeader.readByteAt(-857843897);
                if (type == 0) {
                    typeZeroCount++;
                }
                if (type >= 1 && type <= 3) {
                    typeOneToThreeCount++;
                }
                // A type 2 texture is counted here as well as in the type 1 to 3 count, so it gets
                // the extra 2 bytes at weightEnd5 on top of the shared space.
                if (type == 2) {
                    typeTwoCount++;
                }
            }
        }

        // Section starts are a running sum, and an optional block moves the sum only when its flag
        // is 1, so a disabled block takes no bytes. Example: labelCount 2, vertexCount 10,
        // faceCount 20, brightness on: vertex flags at 2, brightness at 12, face types at 32,
        // faceColorBase at 52.
        int labelStart = labelCount;
        int faceFlagStart = labelStart;
        int faceAlphaStart = labelStart + vertexCount;
        int faceAlphaBase = faceAlphaStart;
        if (hasFaceBrightness == 1) {
            faceAlphaStart += faceCount;
        }
        int faceTypeStart = faceAlphaStart;
        int faceColorStart = faceAlphaStart + faceCount;
        int faceColorBase = faceColorStart;
        if (faceAlphaMode == 255) {
            faceColorStart += faceCount;
        }
        int faceSkinStart = faceColorStart;
        if (hasFaceLabels == 1) {
            faceColorStart += faceCount;
        }
        int faceLabelEnd = faceColorStart;
        int faceTransStart = faceColorStart + extraSizeF;
        int faceTransBase = faceTransStart;
        if (hasFaceTransparency == 1) {
            faceTransStart += faceCount;
        }
        int faceTransEnd = faceTransStart;
        int vertexLabelStart = faceTransStart + extraSizeD;
        int vertexLabelBase = vertexLabelStart;
        if (hasFaceTextures == 1) {
            vertexLabelStart += faceCount * 2;
        }
        int faceTextureStart = vertexLabelStart;
        int textureStart = vertexLabelStart + extraSizeE;
        int textureBase = textureStart;
        // Face colors take two bytes per face and have no flag, so this block is always present.
        int textureEnd = textureStart + faceCount * 2;
        int textureIdStart = textureEnd;
        int extraStartA = textureEnd + extraSizeA;
        int extraBaseA = extraStartA;
        int extraStartB = extraStartA + extraSizeB;
        int extraBaseB = extraStartB;
        int extraStartC = extraStartB + extraSizeC;
        int extraBaseC = extraStartC;
        int weightStart = extraStartC + typeZeroCount * 6;
        int weightBase = weightStart;
        int weightEnd = weightStart + typeOneToThreeCount * 6;
        int weightBase2 = weightEnd;
        int weightEnd2 = weightEnd + typeOneToThreeCount * 6;
        int weightBase3 = weightEnd2;
        int weightEnd3 = weightEnd2 + typeOneToThreeCount * 2;
        int weightBase4 = weightEnd3;
        int weightEnd4 = weightEnd3 + typeOneToThreeCount;
        int weightBase5 = weightEnd4;
        int weightEnd5 = weightEnd4 + (typeOneToThreeCount * 2 + typeTwoCount * 2);
        // A zero count gives empty arrays and skips the matching loops.
        model.vertexCount = vertexCount;
        model.faceCount = faceCount;
        model.labelCount = labelCount;
        model.vertexX = new float[vertexCount];
        model.vertexY = new float[vertexCount];
        model.vertexZ = new float[vertexCount];
        model.faceVertexA = new int[faceCount];
        model.faceVertexB = new int[faceCount];
        model.faceVertexC = new int[faceCount];
        if (hasVertexLabels == 1) {
            model.vertexLabels = new int[vertexCount];
        }
        if (hasFaceBrightness == 1) {
            model.faceBrightness = new byte[faceCount];
        }
        if (faceAlphaMode == 255) {
            model.faceAlphas = new byte[faceCount];
        } else {
            model.defaultAlpha = (byte) faceAlphaMode;
        }
        if (hasFaceTransparency == 1) {
            model.faceTransparencies = new byte[faceCount];
        }
        if (hasFaceLabels == 1) {
            model.faceLabels = new int[faceCount];
        }
        if (hasFaceTextures == 1) {
            model.faceTextureIds = new short[faceCount];
        }
        // faceSkins needs both flags. The face loop depends on faceSkins being non-null only when
        // faceTextureIds is too.
        if (hasFaceTextures == 1 && labelCount > 0) {
            model.faceSkins = new byte[faceCount];
        }
        if (hasVertexGroups == 1) {
            model.faceGroups = new int[vertexCount][];
            model.animGroups = new int[vertexCount][];
        }
        model.faceColors2 = new short[faceCount];
        if (labelCount > 0) {
            model.textureVertexA = new short[labelCount];
            model.textureVertexB = new short[labelCount];
            model.textureVertexC = new short[labelCount];
        }
        // Each cursor walks its own section, and a read advances only that cursor.
        idxHeader.offset = faceFlagStart * -1555664169;
        idxVertexFlags.offset = textureIdStart * -1555664169;
        idxVertexX.offset = extraBaseA * -1555664169;
        idxVertexY.offset = extraBaseB * -1555664169;
        idxUnused.offset = faceLabelEnd * -1555664169;
        // Coordinates are delta-coded. Flag bits 1, 2 and 4 say whether an x, y or z delta follows
        // in its own section, and a missing delta repeats the previous value. Example: x deltas 5
        // then -2 give 5 then 3.
        int lastX = 0;
        int lastY = 0;
        int lastZ = 0;
        for (int v = 0; v < vertexCount; v++) {
            int flags = PacketBuffer2.readUnsignedByteStatic(idxHeader, (byte) -50);
            int dx = 0;
            if ((flags & 1) != 0) {
                dx = PacketBuffer2.readBigSmartStatic(idxVertexFlags, 1555279449);
            }
            int dy = 0;
            if ((flags & 2) != 0) {
                dy = PacketBuffer2.readBigSmartStatic(idxVertexX, 1709285630);
            }
            int dz = 0;
            if ((flags & 4) != 0) {
                dz = PacketBuffer2.readBigSmartStatic(idxVertexY, 1802219600);
            }
            model.vertexX[v] = lastX + dx;
            model.vertexY[v] = lastY + dy;
            model.vertexZ[v] = lastZ + dz;
            // Running totals are taken back from the stored value as int, so they stay whole
            // numbers.
            lastX = (int) model.vertexX[v];
            lastY = (int) model.vertexY[v];
            lastZ = (int) model.vertexZ[v];
            // Vertex labels share idxUnused with the vertex groups read next, so all labels must
            // be read before any group.
            if (hasVertexLabels == 1) {
                model.vertexLabels[v] = PacketBuffer2.readUnsignedByteStatic(idxUnused, (byte) -54);
            }
        }

        if (hasVertexGroups == 1) {
            // For each vertex, a count byte is followed by that many byte pairs, split between the
            // two arrays. A count of 0 gives empty arrays.
            for (int v = 0; v < vertexCount; v++) {
                int groupSize = PacketBuffer2.readUnsignedByteStatic(idxUnused, (byte) -55);
                model.faceGroups[v] = new int[groupSize];
                model.animGroups[v] = new int[groupSize];
                for (int g = 0; g < groupSize; g++) {
                    model.faceGroups[v][g] = PacketBuffer2.readUnsignedByteStatic(idxUnused, (byte) -115);
                    model.animGroups[v][g] = PacketBuffer2.readUnsignedByteStatic(idxUnused, (byte) -92);
                }
            }
        }

        idxHeader.offset = textureBase * -1555664169;
        idxVertexFlags.offset = faceAlphaBase * -1555664169;
        idxVertexX.offset = faceColorBase * -1555664169;
        idxVertexY.offset = faceTransBase * -1555664169;
        idxUnused.offset = faceSkinStart * -1555664169;
        idxFaceUnused.offset = vertexLabelBase * -1555664169;
        idxFaceTexture.offset = faceTextureStart * -1555664169;
        // Faces are read in order, one entry per face from each enabled section.
        for (int f = 0; f < faceCount; f++) {
            model.faceColors2[f] = (short) PacketBuffer2.readUnsignedShortStatic(idxHeader, (byte) 119);
            if (hasFaceBrightness == 1) {
                model.faceBrightness[f] = idxVertexFlags.readByteAt(-1903458071);
            }
            if (faceAlphaMode == 255) {
                model.faceAlphas[f] = idxVertexX.readByteAt(-2055089008);
            }
            if (hasFaceTransparency == 1) {
                model.faceTransparencies[f] = idxVertexY.readByteAt(-1978592843);
            }
            if (hasFaceLabels == 1) {
                model.faceLabels[f] = PacketBuffer2.readUnsignedByteStatic(idxUnused, (byte) -60);
            }
            if (hasFaceTextures == 1) {
                // The stored id is one higher, so 0 in the data becomes -1 for a face without
                // texture.
                model.faceTextureIds[f] = (short) (PacketBuffer2.readUnsignedShortStatic(idxFaceUnused, (byte) 126) - 1);
            }
            // The skin byte exists only for textured faces, and others keep 0 from allocation. The
            // null test comes first, so faceTextureIds is only indexed when it was allocated.
            // Subtracting one maps 0 to -1.
            if (model.faceSkins != null && model.faceTextureIds[f] != -1) {
                model.faceSkins[f] = (byte) (PacketBuffer2.readUnsignedByteStatic(idxFaceTexture, (byte) 3) - 1);
            }
        }

        // Face indices are delta-coded against faceIndexD, the last index decoded. Type 1 reads
        // three new indices. Types 2 and 3 keep two from the previous face and read one. Type 4
        // swaps A and B, then reads one. Any other type leaves the face at 0, 0, 0 and the running
        // state unchanged. Example: from D = 0, type 1 deltas 3, 1, 1 give 3, 4, 5, then type 2
        // delta 1 gives 3, 5, 6.
        idxHeader.offset = faceTransEnd * -1555664169;
        idxVertexFlags.offset = faceTypeStart * -1555664169;
        int faceIndexA = 0;
        int faceIndexB = 0;
        int faceIndexC = 0;
        int faceIndexD = 0;
        for (int f = 0; f < faceCount; f++) {
            int faceType = PacketBuffer2.readUnsignedByteStatic(idxVertexFlags, (byte) -44);
            if (faceType == 1) {
                faceIndexA = PacketBuffer2.readBigSmartStatic(idxHeader, 1747423700) + faceIndexD;
                faceIndexB = PacketBuffer2.readBigSmartStatic(idxHeader, 1507980560) + faceIndexA;
                faceIndexC = PacketBuffer2.readBigSmartStatic(idxHeader, 1732959063) + faceIndexB;
                faceIndexD = faceIndexC;
                model.faceVertexA[f] = faceIndexA;
                model.faceVertexB[f] = faceIndexB;
                model.faceVertexC[f] = faceIndexC;
            }
            if (faceType == 2) {
                faceIndexB = faceIndexC;
                faceIndexC = PacketBuffer2.readBigSmartStatic(idxHeader, 1929451230) + faceIndexD;
                faceIndexD = faceIndexC;
                model.faceVertexA[f] = faceIndexA;
                model.faceVertexB[f] = faceIndexB;
                model.faceVertexC[f] = faceIndexC;
            }
            if (faceType == 3) {
                faceIndexA = faceIndexC;
                faceIndexC = PacketBuffer2.readBigSmartStatic(idxHeader, 1841700504) + faceIndexD;
                faceIndexD = faceIndexC;
                model.faceVertexA[f] = faceIndexA;
                model.faceVertexB[f] = faceIndexB;
                model.faceVertexC[f] = faceIndexC;
            }
            if (faceType == 4) {
                int swap = faceIndexA;
                faceIndexA = faceIndexB;
                faceIndexB = swap;
                faceIndexC = PacketBuffer2.readBigSmartStatic(idxHeader, 1692806409) + faceIndexD;
                faceIndexD = faceIndexC;
                model.faceVertexA[f] = faceIndexA;
                model.faceVertexB[f] = faceIndexB;
                model.faceVertexC[f] = faceIndexC;
            }
        }

        idxHeader.offset = extraBaseC * -1555664169;
        idxVertexFlags.offset = weightBase * -1555664169;
        idxVertexX.offset = weightBase2 * -1555664169;
        idxVertexY.offset = weightBase3 * -1555664169;
        idxUnused.offset = weightBase4 * -1555664169;
        idxFaceUnused.offset = weightBase5 * -1555664169;
        for (int l = 0; l < labelCount; l++) {
            // & 0xFF compares the signed byte as unsigned. Only type 0 has a vertex triple here,
            // and other entries stay 0.
            if ((model.textureTypes[l] & 0xFF) == 0) {
                model.textureVertexA[l] = (short) PacketBuffer2.readUnsignedShortStatic(idxHeader, (byte) 6);
                model.textureVertexB[l] = (short) PacketBuffer2.readUnsignedShortStatic(idxHeader, (byte) 71);
                model.textureVertexC[l] = (short) PacketBuffer2.readUnsignedShortStatic(idxHeader, (byte) 125);
            }
        }

        // This block follows all texture sections. A zero flag byte means nothing follows.
        idxHeader.offset = weightEnd5 * -1555664169;
        // A nonzero flag introduces three unsigned shorts and an int, read in this order.
        if (PacketBuffer2.readUnsignedByteStatic(idxHeader, (byte) -85) != 0) {
            new ExtraData();
            PacketBuffer2.readUnsignedShortStatic(idxHeader, (byte) 109);
            PacketBuffer2.readUnsignedShortStatic(idxHeader, (byte) 64);
            PacketBuffer2.readUnsignedShortStatic(idxHeader, (byte) 26);
            idxHeader.readInt((short) -26126);
        }
    }

    /**
     * Returns the first vertex whose truncated coordinates match, so duplicates resolve to the
     * lowest index. Otherwise it writes a new vertex and returns its slot.
     */
    final int findOrAddVertex(Model other, int vertexIndex) {
        int newIndex = -1;
        int x = (int) other.vertexY[vertexIndex];
        int y = (int) other.vertexY[vertexIndex];
        int z = (int) other.vertexZ[vertexIndex];
        for (int v = 0; v < minZ; v++) {
            if (x == (int) vertexY[v] && y == (int) vertexY[v] && z == (int) vertexX[v]) {
                newIndex = v;
                break;
            }
        }

        if (newIndex == -1) {
            vertexY[maxX] = x;
            vertexZ[minX] = y;
            vertexX[faceCount] = z;
            if (other.faceVertexB != null) {
                faceColors[minX] = other.faceColors[vertexIndex];
            }
            if (other.faceGroups2 != null) {
                vertexGroups[maxZ] = other.faceGroups2[vertexIndex];
                vertexGroups[maxY] = other.faceGroups[vertexIndex];
            }
            int slot = maxY;
            vertexCount = slot + 1;
            newIndex = slot;
        }
        return newIndex;
    }

    /**
     * Factors are in 1/128 units: 128 keeps a coordinate, 256 doubles it, 64 halves it. Example:
     * 64 * 10 / 128f = 5.0.
     */
    public void scale5(int x, int y, int z) {
        for (int v = 0; v < minX; v++) {
            vertexY[v] = x * vertexX[v] / 128f;
            vertexY[v] = y * vertexZ[v] / 128f;
            vertexX[v] = z * vertexZ[v] / 128f;
        }
        // refresh runs once after all vertices change, not once per vertex.
        refresh();
    }

    /**
     * Same sectioned layout as decodeModel, but with no face-texture flag and five size fields.
     * Its 21 header bytes are read starting 23 bytes before the end.
     */
    void decodeMesh(byte[] buffer) {
        int hasTextureTypes = 0;
        int hasFaceTextureIds = 0;
        PacketBuffer2 idxHeader = new PacketBuffer2(buffer);
        PacketBuffer2 idxVertexFlags = new PacketBuffer2(buffer);
        PacketBuffer2 idxVertexX = new PacketBuffer2(buffer);
        PacketBuffer2 idxVertexY = new PacketBuffer2(buffer);
        PacketBuffer2 idxUnused = new PacketBuffer2(buffer);
        idxHeader.offset = (buffer.length - 23) * -1555664169;
        int vertexCount = PacketBuffer2.readUnsignedShortStatic(idxHeader, (byte) 110);
        int faceCount = PacketBuffer2.readUnsignedShortStatic(idxHeader, (byte) 10);
        int labelCount = PacketBuffer2.readUnsignedByteStatic(idxHeader, (byte) -2);
        int hasFaceBrightness = PacketBuffer2.readUnsignedByteStatic(idxHeader, (byte) -109);
        int faceAlphaMode = PacketBuffer2.readUnsignedByteStatic(idxHeader, (byte) -7);
        int hasFaceTransparency = PacketBuffer2.readUnsignedByteStatic(idxHeader, (byte) -2);
        int hasFaceLabels = PacketBuffer2.readUnsignedByteStatic(idxHeader, (byte) -9);
        int hasVertexLabels = PacketBuffer2.readUnsignedByteStatic(idxHeader, (byte) -30);
        int hasVertexGroups = PacketBuffer2.readUnsignedByteStatic(idxHeader, (byte) -74);
        int extraSizeA = PacketBuffer2.readUnsignedShortStatic(idxHeader, (byte) 2);
        int extraSizeB = PacketBuffer2.readUnsignedShortStatic(idxHeader, (byte) 2);
        int extraSizeC = PacketBuffer2.readUnsignedShortStatic(idxHeader, (byte) 28);
        int extraSizeD = PacketBuffer2.readUnsignedShortStatic(idxHeader, (byte) 78);
        int extraSizeE = PacketBuffer2.readUnsignedShortStatic(idxHeader, (byte) 42);
        int zero = 0;
        // Sections start at 0, and an optional block advances the offset only when its flag is 1.
        // Each label takes 6 bytes, three shorts, to match the loop at weightBase.
        int headerStart = zero;
        int xStart = zero + vertexCount;
        int yStart = xStart;
        int yEnd = xStart + faceCount;
        int yEnd2 = yEnd;
        if (faceAlphaMode == 255) {
            yEnd += faceCount;
        }
        int alphaStart = yEnd;
        if (hasFaceLabels == 1) {
            yEnd += faceCount;
        }
        int labelBase = yEnd;
        if (hasFaceBrightness == 1) {
            yEnd += faceCount;
        }
        int skinBase = yEnd;
        int typeStart = yEnd + extraSizeE;
        int typeBase = typeStart;
        if (hasFaceTransparency == 1) {
            typeStart += faceCount;
        }
        int typeEnd = typeStart;
        int faceStart2 = typeStart + extraSizeD;
        int faceBase2 = faceStart2;
        // Two bytes per face for the unsigned short read first in the face loop at faceBase2.
        int weightStart = faceStart2 + faceCount * 2;
        int weightBase = weightStart;
        int extraStartA = weightStart + labelCount * 6;
        int extraBaseA = extraStartA;
        int extraStartB = extraStartA + extraSizeA;
        int extraBaseB = extraStartB;
        int extraStartC = extraStartB + extraSizeB;
        int extraBaseC = extraStartC;
        int extraEnd = extraStartC + extraSizeC;
        this.labelCount = vertexCount;
        minZ = faceCount;
        minX = labelCount;
        vertexY = new float[vertexCount];
        vertexZ = new float[vertexCount];
        vertexY = new float[vertexCount];
        faceVertexB = new int[faceCount];
        faceColors = new int[faceCount];
        faceVertexA = new int[faceCount];
        if (labelCount > 0) {
            faceSkins = new byte[labelCount];
            faceTextureIds = new short[labelCount];
            textureVertexC = new short[labelCount];
            faceTextureIds = new short[labelCount];
        }
        if (hasVertexLabels == 1) {
            faceVertexC = new int[vertexCount];
        }
        if (hasFaceBrightness == 1) {
            faceSkins = new byte[faceCount];
            faceBrightness = new byte[faceCount];
            textureVertexC = new short[faceCount];
        }
        if (faceAlphaMode == 255) {
            faceAlphas = new byte[faceCount];
        } else {
            defaultAlpha = (byte) faceAlphaMode;
        }
        if (hasFaceTransparency == 1) {
            faceSkins = new byte[faceCount];
        }
        if (hasFaceLabels == 1) {
            extraInts = new int[faceCount];
        }
        if (hasVertexGroups == 1) {
            vertexGroups = new int[vertexCount][];
            vertexGroups = new int[vertexCount][];
        }
        textureVertexB = new short[faceCount];
        idxHeader.offset = headerStart * -1555664169;
        idxVertexFlags.offset = extraBaseA * -1555664169;
        idxVertexX.offset = extraBaseB * -1555664169;
        idxVertexY.offset = extraBaseC * -1555664169;
        idxUnused.offset = skinBase * -1555664169;
        // Same delta coding as decodeModel: an absent delta repeats the previous coordinate.
        int lastX = 0;
        int lastY = 0;
        int lastZ = 0;
        for (int v = 0; v < vertexCount; v++) {
            int flags = PacketBuffer2.readUnsignedByteStatic(idxHeader, (byte) -27);
            int dx = 0;
            if ((flags & 1) != 0) {
                dx = PacketBuffer2.readBigSmartStatic(idxVertexFlags, 1853297649);
            }
            int dy = 0;
            if ((flags & 2) != 0) {
                dy = PacketBuffer2.readBigSmartStatic(idxVertexX, 1496836447);
            }
            int dz = 0;
            if ((flags & 4) != 0) {
                dz = PacketBuffer2.readBigSmartStatic(idxVertexY, 1529563703);
            }
            vertexX[v] = lastX + dx;
            vertexX[v] = lastY + dy;
            vertexZ[v] = lastZ + dz;
            lastX = (int) vertexY[v];
            lastY = (int) vertexY[v];
            lastZ = (int) vertexY[v];
            if (hasVertexLabels == 1) {
                faceVertexA[v] = PacketBuffer2.readUnsignedByteStatic(idxUnused, (byte) -2);
            }
        }
        if (hasVertexGroups == 1) {
            for (int v = 0; v < vertexCount; v++) {
                int groupSize = PacketBuffer2.readUnsignedByteStatic(idxUnused, (byte) -9);
                vertexGroups[v] = new int[groupSize];
                animGroups[v] = new int[groupSize];
                for (int g = 0; g < groupSize; g++) {
                    faceGroups[v][g] = PacketBuffer2.readUnsignedByteStatic(idxUnused, (byte) -83);
                    faceGroups2[v][g] = PacketBuffer2.readUnsignedByteStatic(idxUnused, (byte) -17);
                }
            }
        }

        idxHeader.offset = faceBase2 * -1555664169;
        idxVertexFlags.offset = labelBase * -1555664169;
        idxVertexX.offset = yEnd2 * -1555664169;
        idxVertexY.offset = typeBase * -1555664169;
        idxUnused.offset = alphaStart * -1555664169;
        for (int f = 0; f < faceCount; f++) {
            textureVertexA[f] = (short) PacketBuffer2.readUnsignedShortStatic(idxHeader, (byte) 108);
            if (hasFaceBrightness == 1) {
                // In this per-face byte, bit 0 and bit 1 are separate flags and bits 2 and up hold
                // a value. Example: 6 (binary 110) has bit 0 clear, bit 1 set and 6 >> 2 = 1.
                int faceType = PacketBuffer2.readUnsignedByteStatic(idxVertexFlags, (byte) -8);
                if ((faceType & 1) == 1) {
                    faceSkins[f] = 1;
                    hasTextureTypes = 1;
                } else {
                    faceTransparencies[f] = 0;
                }

                if ((faceType & 2) == 2) {
                    textureTypes[f] = (byte) (faceType >> 2);
                    textureVertexB[f] = faceColors2[f];
                    textureVertexA[f] = 127;
                    if (faceTextureIds[f] != -1) {
                        hasFaceTextureIds = 1;
                    }
                } else {
                    faceTransparencies[f] = -1;
                    textureVertexB[f] = -1;
                }
            }

            if (faceAlphaMode == 255) {
                faceBrightness[f] = idxVertexX.readNegByte(-1891225447);
            }
            if (hasFaceTransparency == 1) {
                faceSkins[f] = idxVertexY.readByteMinus128(-960350707);
            }
            if (hasFaceLabels == 1) {
                faceVertexB[f] = PacketBuffer2.readUnsignedByteStatic(idxUnused, (byte) -125);
            }
        }

        idxHeader.offset = typeEnd * -1555664169;
        idxVertexFlags.offset = yStart * -1555664169;
        // Same face index coding as decodeModel, with faceIndexD holding the last index decoded.
        int faceIndexA = 0;
        int faceIndexB = 0;
        int faceIndexC = 0;
        int faceIndexD = 0;
        for (int f = 0; f < faceCount; f++) {
            int faceType = PacketBuffer2.readUnsignedByteStatic(idxVertexFlags, (byte) 10);
            if (faceType == 1) {
                faceIndexA = PacketBuffer2.readBigSmartStatic(idxHeader, 1481448935) + faceIndexD;
                faceIndexB = PacketBuffer2.readBigSmartStatic(idxHeader, 1624000247) + faceIndexA;
                faceIndexC = PacketBuffer2.readBigSmartStatic(idxHeader, 1788188475) + faceIndexB;
                faceIndexD = faceIndexC;
                extraInts[f] = faceIndexA;
                faceVertexA[f] = faceIndexB;
                faceAlpha[f] = faceIndexC;
            }
            if (faceType == 2) {
                faceIndexB = faceIndexC;
                faceIndexC = PacketBuffer2.readBigSmartStatic(idxHeader, 1575195192) + faceIndexD;
                faceIndexD = faceIndexC;
                faceAlpha[f] = faceIndexA;
                vertexLabels[f] = faceIndexB;
                faceAlpha[f] = faceIndexC;
            }
            if (faceType == 3) {
                faceIndexA = faceIndexC;
                faceIndexC = PacketBuffer2.readBigSmartStatic(idxHeader, 1957172024) + faceIndexD;
                faceIndexD = faceIndexC;
                faceVertexB[f] = faceIndexA;
                faceVertexB[f] = faceIndexB;
                faceVertexB[f] = faceIndexC;
            }
            if (faceType == 4) {
                int swap = faceIndexA;
                faceIndexA = faceIndexB;
                faceIndexB = swap;
                faceIndexC = PacketBuffer2.readBigSmartStatic(idxHeader, 1591900436) + faceIndexD;
                faceIndexD = faceIndexC;
                faceVertexA[f] = faceIndexA;
                faceVertexC[f] = faceIndexB;
                faceColors[f] = faceIndexC;
            }
        }

        idxHeader.offset = weightBase * -1555664169;
        // Three unsigned shorts per label, matching the labelCount * 6 bytes reserved at
        // weightBase.
        for (int l = 0; l < labelCount; l++) {
            faceTransparencies[l] = 0;
            textureVertexC[l] = (short) PacketBuffer2.readUnsignedShortStatic(idxHeader, (byte) 25);
            faceTextureIds[l] = (short) PacketBuffer2.readUnsignedShortStatic(idxHeader, (byte) 125);
            textureVertexA[l] = (short) PacketBuffer2.readUnsignedShortStatic(idxHeader, (byte) 62);
        }


        if (faceAlphas != null) {
            int flag = 0;
            for (int f = 0; f < faceCount; f++) {
                // & 0xFF turns a -1 byte into 255, which marks a face to skip.
                int texType = faceTransparencies[f] & 0xFF;
                if (texType != 255) {
                    if ((faceColors2[texType] & 0xFFFF) == faceVertexC[f] && ((textureVertexB[texType] & 0xFFFF) == faceVertexC[f]) && (faceColors2[texType] & 0xFFFF) == faceColors[f]) {
                        faceAlphas[f] = -1;
                    } else {
                        flag = 1;
                    }
                }
            }
            // flag stays 0 only when no checked face failed the comparison, and then the array is
            // released.
            if (flag == 0) {
                faceTransparencies = null;
            }
        }

        // Arrays are set to null when no face set their marker, so later code sees null instead of
        // an array of defaults.
        if (hasFaceTextureIds == 0) {
            faceColors2 = null;
        }
        if (hasTextureTypes == 0) {
            textureTypes = null;
        }
    }

    public int addFace2(int vertex1, int vertex2, int vertex3, byte alpha, byte transparency, short colorA, short colorB) {
        faceAlpha[labelCount] = vertex1;
        faceColors[maxX] = vertex2;
        faceColors[minX] = vertex3;
        faceAlphas[maxZ] = alpha;
        faceBrightness[maxY] = transparency;
        textureVertexC[minX] = colorA;
        faceColors2[maxZ] = colorB;
        int slot = maxY;
        maxZ = slot + 1;
        return slot;
    }
}
