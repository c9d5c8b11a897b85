package unnamed;
import net.runelite.api.ModelData;

/**
 * A mesh with float vertex coordinates and per-face arrays. Optional per-face arrays stay null
 * when the decoded data has none.
 */
public class Model extends BaseModel implements ModelData {
    static final int NONE = -1;
    int[][] vertexGroups;
    int[] faceColors;
    int faceCount;
    int[] faceVertexA;
    int[] faceVertexB;
    byte[] faceAlphas;
    byte[] faceTransparencies;
    byte[] faceSkins;
    /**
     * Per-face color. A textured face holds 127 here, and its texture id is kept in
     * faceTextureIds.
     */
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
    static int[] sinTable;
    static int[] cosTable;

    /**
     * The model is moved onto a terrain height grid of 128-unit cells. Nothing changes if the
     * footprint leaves the grid. With clamp set, a copy with its own vertexY is returned and this
     * model is left untouched. Otherwise this model is changed in place.
     */
    public Model fitToTerrain(int[][] heights, int x, int level, int z, boolean clamp, int limit) {
        this.computeBounds();
        int minGridX = x + this.minX;
        int maxGridX = x + this.maxX;
        int minGridZ = z + this.minZ;
        int maxGridZ = z + this.maxZ;
        // Using +128 here keeps cellX + 1 and cellZ + 1 in range for every vertex in the
        // footprint, which the interpolation below reads.
        if (minGridX >= 0 && maxGridX + 128 >> 7 < heights.length && minGridZ >= 0 && maxGridZ + 128 >> 7 < heights[0].length) {
            int cellMinX = minGridX >> 7;
            int cellMaxX = maxGridX + 127 >> 7;
            int cellMinZ = minGridZ >> 7;
            int cellMaxZ = maxGridZ + 127 >> 7;
            // Only the four corner cells are tested; if all of them equal level, the model is
            // returned unchanged even if interior cells differ.
            if (heights[cellMinX][cellMinZ] == level && heights[cellMaxX][cellMinZ] == level && heights[cellMinX][cellMaxZ] == level && heights[cellMaxX][cellMaxZ] == level) {
                return this;
            }
            Model result;
            if (clamp) {
                result = new Model(this, true, true, true, true);
                result.vertexY = new float[result.vertexCount];
            } else {
                result = this;
            }
            // Each index is read before it is written, so this also works when result is this
            // model.
            if (limit == 0) {
                for (int v = 0; v < result.vertexCount; v++) {
                    int worldX = (int) this.vertexX[v] + x;
                    int worldZ = (int) this.vertexZ[v] + z;
                    int fracX = worldX & 127;
                    int fracZ = worldZ & 127;
                    int cellX = worldX >> 7;
                    int cellZ = worldZ >> 7;
                    // bilinear interpolation of the ground height under the vertex
                    int height = ((heights[cellX][cellZ] * (128 - fracX) + heights[cellX + 1][cellZ] * fracX >> 7) * (128 - fracZ) + (heights[cellX][cellZ + 1] * (128 - fracX) + heights[cellX + 1][cellZ + 1] * fracX >> 7) * fracZ) >> 7;
                    // Each vertex is shifted by the ground height minus level. Its previous y is
                    // truncated to int first.
                    result.vertexY[v] = (int) this.vertexY[v] + height - level;
                }
            } else {
                for (int v = 0; v < result.vertexCount; v++) {
                    int ratio = ((-(int) this.vertexY[v]) << 16) / (this.modelHeight * -1363658001);
                    // Vertices with ratio below limit get part of the offset, scaled by (limit -
                    // ratio) / limit. For example, with limit 100 and ratio 25, a vertex gets 75%
                    // of the offset; vertices at or above limit keep their y.
                    if (ratio < limit) {
                        int worldX = (int) this.vertexX[v] + x;
                        int worldZ = (int) this.vertexZ[v] + z;
                        int fracX = worldX & 127;
                        int fracZ = worldZ & 127;
                        int cellX = worldX >> 7;
                        int cellZ = worldZ >> 7;
                        int height = ((heights[cellX][cellZ] * (128 - fracX) + heights[cellX + 1][cellZ] * fracX >> 7) * (128 - fracZ) + (heights[cellX][cellZ + 1] * (128 - fracX) + heights[cellX + 1][cellZ + 1] * fracX >> 7) * fracZ) >> 7;
                        result.vertexY[v] = (int) this.vertexY[v] + (height - level) * (limit - ratio) / limit;
                    } else {
                        result.vertexY[v] = this.vertexY[v];
                    }
                }
            }
            result.clearCache();
            return result;
        }
        return this;
    }

    /**
     * This does nothing when the model has no texture ids. Every matching face is replaced, not
     * just the first.
     */
    public void replaceTextureColor(short from, short to) {
        if (this.faceTextureIds == null) {
            return;
        }
        for (int index = 0; index < this.faceCount; index++) {
            if (this.faceTextureIds[index] == from) {
                this.faceTextureIds[index] = to;
            }
        }
    }
    /**
     * Clamps the value to the inclusive range 2 to 126.
     */
    static final int clampRange(int value) {
        if (value < 2) {
            value = 2;
        } else if (value > 126) {
            value = 126;
        }
        return value;
    }
    /**
     * This is a counting sort. Labels must be 0 to 255. Slot i lists, in ascending order, the
     * vertices or faces with label i, and labels with no members get empty arrays. The source
     * label array is then nulled, so a second call skips that part.
     */
    void buildLabelGroups() {
        if (this.vertexLabels != null) {
            int[] counts = new int[256];
            int maxGroup = 0;
            for (int v = 0; v < this.vertexCount; v++) {
                int group = this.vertexLabels[v];
                counts[group]++;
                if (group > maxGroup) {
                    maxGroup = group;
                }
            }
            this.vertexGroups = new int[maxGroup + 1][];
            for (int v = 0; v <= maxGroup; v++) {
                this.vertexGroups[v] = new int[counts[v]];
                counts[v] = 0;
            }
            for (int v = 0; v < this.vertexCount; v++) {
                int group = this.vertexLabels[v];
                this.vertexGroups[group][counts[group]++] = v;
            }
            this.vertexLabels = null;
        }
        if (this.faceLabels != null) {
            int[] counts = new int[256];
            int maxGroup = 0;
            for (int f = 0; f < this.faceCount; f++) {
                int group = this.faceLabels[f];
                counts[group]++;
                if (group > maxGroup) {
                    maxGroup = group;
                }
            }
            this.faceGroups2 = new int[maxGroup + 1][];
            for (int f = 0; f <= maxGroup; f++) {
                this.faceGroups2[f] = new int[counts[f]];
                counts[f] = 0;
            }
            for (int f = 0; f < this.faceCount; f++) {
                int group = this.faceLabels[f];
                this.faceGroups2[group][counts[group]++] = f;
            }
            this.faceLabels = null;
        }
    }
    /**
     * Maps (x, z) to (z, -x). Y is not changed.
     */
    public void rotate90() {
        for (int v = 0; v < this.vertexCount; v++) {
            float temp = this.vertexX[v];
            this.vertexX[v] = this.vertexZ[v];
            this.vertexZ[v] = -temp;
        }
        this.refresh2();
    }
    /**
     * Negating both x and z is a half turn about the y axis.
     */
    public void rotate180() {
        for (int v = 0; v < this.vertexCount; v++) {
            this.vertexX[v] = -this.vertexX[v];
            this.vertexZ[v] = -this.vertexZ[v];
        }
        this.refresh2();
    }
    public static void decodeFormatB(Model model, byte[] data) {
        if (model == null) {
            model.decodeMesh(data);
            return;
        }
        int hasBrightness = 0;
        int hasTextureIds = 0;
        // All five buffers read the same bytes with independent offsets, so interleaved per-vertex
        // and per-face streams can be read in step.
        PacketBuffer2 main = new PacketBuffer2(data);
        PacketBuffer2 second = new PacketBuffer2(data);
        PacketBuffer2 third = new PacketBuffer2(data);
        PacketBuffer2 fourth = new PacketBuffer2(data);
        PacketBuffer2 fifth = new PacketBuffer2(data);
        // the header sits at the end of the data
        main.offset = (data.length - 23) * -1555664169;
        int numVertices = PacketBuffer2.readUnsignedShortStatic(main, (byte) 110);
        int numFaces = PacketBuffer2.readUnsignedShortStatic(main, (byte) 10);
        int numLabels = PacketBuffer2.readUnsignedByteStatic(main, (byte) -2);
        int hasFaceSkins = PacketBuffer2.readUnsignedByteStatic(main, (byte) -109);
        int alphaMode = PacketBuffer2.readUnsignedByteStatic(main, (byte) -7);
        int hasFaceTransparency = PacketBuffer2.readUnsignedByteStatic(main, (byte) -2);
        int hasFaceLabels = PacketBuffer2.readUnsignedByteStatic(main, (byte) -9);
        int hasVertexLabels = PacketBuffer2.readUnsignedByteStatic(main, (byte) -30);
        int hasAnimGroups = PacketBuffer2.readUnsignedByteStatic(main, (byte) -74);
        int lenA = PacketBuffer2.readUnsignedShortStatic(main, (byte) 2);
        int lenB = PacketBuffer2.readUnsignedShortStatic(main, (byte) 2);
        int lenC = PacketBuffer2.readUnsignedShortStatic(main, (byte) 28);
        int lenD = PacketBuffer2.readUnsignedShortStatic(main, (byte) 78);
        int lenE = PacketBuffer2.readUnsignedShortStatic(main, (byte) 42);
        int start = 0;
        int vertexFlagsPos = start;
        int faceTypeBase = start + numVertices;
        int faceTypePos = faceTypeBase;
        int alphaBase = faceTypeBase + numFaces;
        int alphaPos = alphaBase;
        // An alphaMode of 255 means one alpha byte per face. Any other value becomes defaultAlpha
        // for every face, and no alpha section is stored.
        if (alphaMode == 255) {
            alphaBase += numFaces;
        }
        int labelPos = alphaBase;
        if (hasFaceLabels == 1) {
            alphaBase += numFaces;
        }
        int skinPos = alphaBase;
        if (hasFaceSkins == 1) {
            alphaBase += numFaces;
        }
        int vertexLabelPos = alphaBase;
        // This layout has no per-vertex label size. The stream at vertexLabelPos is lenE bytes
        // long and holds the vertex labels and then the animation groups, read in that order from
        // the same buffer.
        int transparencyBase = alphaBase + lenE;
        int transparencyPos = transparencyBase;
        if (hasFaceTransparency == 1) {
            transparencyBase += numFaces;
        }
        int faceVertexPos = transparencyBase;
        int faceColorBase = transparencyBase + lenD;
        int faceColorPos = faceColorBase;
        // Face colors take two bytes per face, and texture triangles take six bytes each (three
        // unsigned shorts).
        int textureBase = faceColorBase + numFaces * 2;
        int texturePos = textureBase;
        int labelDataBase = textureBase + numLabels * 6;
        int xPos = labelDataBase;
        int yBase = labelDataBase + lenA;
        int yPos = yBase;
        int zBase = yBase + lenB;
        int zPos = zBase;
        int endPos = zBase + lenC;
        model.vertexCount = numVertices;
        model.faceCount = numFaces;
        model.labelCount = numLabels;
        model.vertexX = new float[numVertices];
        model.vertexY = new float[numVertices];
        model.vertexZ = new float[numVertices];
        model.faceVertexA = new int[numFaces];
        model.faceVertexB = new int[numFaces];
        model.faceVertexC = new int[numFaces];
        if (numLabels > 0) {
            model.textureTypes = new byte[numLabels];
            model.textureVertexA = new short[numLabels];
            model.textureVertexB = new short[numLabels];
            model.textureVertexC = new short[numLabels];
        }
        if (hasVertexLabels == 1) {
            model.vertexLabels = new int[numVertices];
        }
        if (hasFaceSkins == 1) {
            model.faceBrightness = new byte[numFaces];
            model.faceSkins = new byte[numFaces];
            model.faceTextureIds = new short[numFaces];
        }
        if (alphaMode == 255) {
            model.faceAlphas = new byte[numFaces];
        } else {
            model.defaultAlpha = (byte) alphaMode;
        }
        if (hasFaceTransparency == 1) {
            model.faceTransparencies = new byte[numFaces];
        }
        if (hasFaceLabels == 1) {
            model.faceLabels = new int[numFaces];
        }
        if (hasAnimGroups == 1) {
            model.faceGroups = new int[numVertices][];
            model.animGroups = new int[numVertices][];
        }
        model.faceColors2 = new short[numFaces];
        main.offset = vertexFlagsPos * -1555664169;
        second.offset = xPos * -1555664169;
        third.offset = yPos * -1555664169;
        fourth.offset = zPos * -1555664169;
        fifth.offset = vertexLabelPos * -1555664169;
        int prevX = 0;
        int prevY = 0;
        int prevZ = 0;
        // Bits 1, 2 and 4 of each flag byte select whether an x, y or z delta is stored. A missing
        // delta repeats the previous coordinate; for example, prevX 100 with dx 5 gives 105.
        for (int v = 0; v < numVertices; v++) {
            int flags = PacketBuffer2.readUnsignedByteStatic(main, (byte) -27);
            int dx = 0;
            if ((flags & 1) != 0) {
                dx = PacketBuffer2.readBigSmartStatic(second, 1853297649);
            }
            int dy = 0;
            if ((flags & 2) != 0) {
                dy = PacketBuffer2.readBigSmartStatic(third, 1496836447);
            }
            int dz = 0;
            if ((flags & 4) != 0) {
                dz = PacketBuffer2.readBigSmartStatic(fourth, 1529563703);
            }
            model.vertexX[v] = prevX + dx;
            model.vertexY[v] = prevY + dy;
            model.vertexZ[v] = prevZ + dz;
            prevX = (int) model.vertexX[v];
            prevY = (int) model.vertexY[v];
            prevZ = (int) model.vertexZ[v];
            if (hasVertexLabels == 1) {
                model.vertexLabels[v] = PacketBuffer2.readUnsignedByteStatic(fifth, (byte) -2);
            }
        }
        // Each vertex stores a count byte, then that many pairs of bytes, one going to faceGroups
        // and one to animGroups. This must run after the vertex loop because it continues the same
        // fifth stream.
        if (hasAnimGroups == 1) {
            for (int v = 0; v < numVertices; v++) {
                int count = PacketBuffer2.readUnsignedByteStatic(fifth, (byte) -9);
                model.faceGroups[v] = new int[count];
                model.animGroups[v] = new int[count];
                for (int k = 0; k < count; k++) {
                    model.faceGroups[v][k] = PacketBuffer2.readUnsignedByteStatic(fifth, (byte) -83);
                    model.animGroups[v][k] = PacketBuffer2.readUnsignedByteStatic(fifth, (byte) -17);
                }
            }
        }
        main.offset = faceColorPos * -1555664169;
        second.offset = skinPos * -1555664169;
        third.offset = alphaPos * -1555664169;
        fourth.offset = transparencyPos * -1555664169;
        fifth.offset = labelPos * -1555664169;
        for (int f = 0; f < numFaces; f++) {
            // The color is read unsigned and cast to short, so 65535 becomes -1.
            model.faceColors2[f] = (short) PacketBuffer2.readUnsignedShortStatic(main, (byte) 108);
            if (hasFaceSkins == 1) {
                int skinFlags = PacketBuffer2.readUnsignedByteStatic(second, (byte) -8);
                if ((skinFlags & 1) == 1) {
                    model.faceBrightness[f] = 1;
                    hasBrightness = 1;
                } else {
                    model.faceBrightness[f] = 0;
                }
                // Bit 2 marks a textured face. The bits above it index a texture triangle, the
                // color short becomes the texture id, and the color is set to 127. hasTextureIds
                // is set only when that id is not -1.
                if ((skinFlags & 2) == 2) {
                    model.faceSkins[f] = (byte) (skinFlags >> 2);
                    model.faceTextureIds[f] = model.faceColors2[f];
                    model.faceColors2[f] = 127;
                    if (model.faceTextureIds[f] != -1) {
                        hasTextureIds = 1;
                    }
                } else {
                    model.faceSkins[f] = -1;
                    model.faceTextureIds[f] = -1;
                }
            }
            if (alphaMode == 255) {
                model.faceAlphas[f] = third.readByteAt(-1891225447);
            }
            if (hasFaceTransparency == 1) {
                model.faceTransparencies[f] = fourth.readByteAt(-960350707);
            }
            if (hasFaceLabels == 1) {
                model.faceLabels[f] = PacketBuffer2.readUnsignedByteStatic(fifth, (byte) -125);
            }
        }
        main.offset = faceVertexPos * -1555664169;
        second.offset = faceTypePos * -1555664169;
        int faceA = 0;
        int faceB = 0;
        int faceC = 0;
        int lastFace = 0;
        // Faces are strip-coded. Each new vertex index is a delta added to lastFace. Type 1 reads
        // three fresh indices. Type 2 keeps A, moves the old C into B and reads a new C. Type 3
        // moves the old C into A, keeps B and reads a new C. Type 4 swaps A and B and reads a new
        // C. With lastFace 0, a type 1 face with deltas 0, 1, 1 gives (0, 1, 2); a following type
        // 2 face with delta 1 gives (0, 2, 3). Any other type value leaves the face at (0, 0, 0)
        // and the strip state unchanged.
        for (int f = 0; f < numFaces; f++) {
            int faceType = PacketBuffer2.readUnsignedByteStatic(second, (byte) 10);
            if (faceType == 1) {
                faceA = PacketBuffer2.readBigSmartStatic(main, 1481448935) + lastFace;
                faceB = PacketBuffer2.readBigSmartStatic(main, 1624000247) + faceA;
                faceC = PacketBuffer2.readBigSmartStatic(main, 1788188475) + faceB;
                lastFace = faceC;
                model.faceVertexA[f] = faceA;
                model.faceVertexB[f] = faceB;
                model.faceVertexC[f] = faceC;
            }
            if (faceType == 2) {
                faceB = faceC;
                faceC = PacketBuffer2.readBigSmartStatic(main, 1575195192) + lastFace;
                lastFace = faceC;
                model.faceVertexA[f] = faceA;
                model.faceVertexB[f] = faceB;
                model.faceVertexC[f] = faceC;
            }
            if (faceType == 3) {
                faceA = faceC;
                faceC = PacketBuffer2.readBigSmartStatic(main, 1957172024) + lastFace;
                lastFace = faceC;
                model.faceVertexA[f] = faceA;
                model.faceVertexB[f] = faceB;
                model.faceVertexC[f] = faceC;
            }
            if (faceType == 4) {
                int swap = faceA;
                faceA = faceB;
                faceB = swap;
                faceC = PacketBuffer2.readBigSmartStatic(main, 1591900436) + lastFace;
                lastFace = faceC;
                model.faceVertexA[f] = faceA;
                model.faceVertexB[f] = faceB;
                model.faceVertexC[f] = faceC;
            }
        }
        main.offset = texturePos * -1555664169;
        for (int t = 0; t < numLabels; t++) {
            model.textureTypes[t] = 0;
            model.textureVertexA[t] = (short) PacketBuffer2.readUnsignedShortStatic(main, (byte) 25);
            model.textureVertexB[t] = (short) PacketBuffer2.readUnsignedShortStatic(main, (byte) 125);
            model.textureVertexC[t] = (short) PacketBuffer2.readUnsignedShortStatic(main, (byte) 62);
        }
        // Any skin value other than 255 must index an existing texture triangle. A face whose
        // texture triangle equals its own vertices, in the same order, drops its skin. If no face
        // keeps one, the array becomes null.
        if (model.faceSkins != null) {
            int needsSkins = 0;
            for (int f = 0; f < numFaces; f++) {
                int skin = model.faceSkins[f] & 255;
                if (skin != 255) {
                    if ((model.textureVertexA[skin] & 65535) == model.faceVertexA[f] && (model.textureVertexB[skin] & 65535) == model.faceVertexB[f] && (model.textureVertexC[skin] & 65535) == model.faceVertexC[f]) {
                        model.faceSkins[f] = -1;
                    } else {
                        needsSkins = 1;
                    }
                }
            }
            if (needsSkins == 0) {
                model.faceSkins = null;
            }
        }
        // Optional arrays are nulled when no face used them, so later code can test for null
        // instead of scanning.
        if (hasTextureIds == 0) {
            model.faceTextureIds = null;
        }
        if (hasBrightness == 0) {
            model.faceBrightness = null;
        }
    }
    /**
     * This recolors this model in place and returns it, not a copy.
     */
    @Override
    public Model recolor(short from, short to) {
        this.replaceFaceColor2(from, to);
        return this;
    }
    void decodeFormatD(byte[] data) {
        int hasBrightness = 0;
        int hasTextureIds = 0;
        PacketBuffer2 main = new PacketBuffer2(data);
        PacketBuffer2 second = new PacketBuffer2(data);
        PacketBuffer2 third = new PacketBuffer2(data);
        PacketBuffer2 fourth = new PacketBuffer2(data);
        PacketBuffer2 fifth = new PacketBuffer2(data);
        // the header sits at the end of the data
        main.offset = (data.length - 18) * -1555664169;
        int numVertices = PacketBuffer2.readUnsignedShortStatic(main, (byte) 92);
        int numFaces = PacketBuffer2.readUnsignedShortStatic(main, (byte) 86);
        int numLabels = PacketBuffer2.readUnsignedByteStatic(main, (byte) -98);
        int hasFaceSkins = PacketBuffer2.readUnsignedByteStatic(main, (byte) -43);
        int alphaMode = PacketBuffer2.readUnsignedByteStatic(main, (byte) -27);
        int hasFaceTransparency = PacketBuffer2.readUnsignedByteStatic(main, (byte) -40);
        int hasFaceLabels = PacketBuffer2.readUnsignedByteStatic(main, (byte) -114);
        int hasVertexLabels = PacketBuffer2.readUnsignedByteStatic(main, (byte) -78);
        int lenA = PacketBuffer2.readUnsignedShortStatic(main, (byte) 6);
        int lenB = PacketBuffer2.readUnsignedShortStatic(main, (byte) 115);
        int lenC = PacketBuffer2.readUnsignedShortStatic(main, (byte) 35);
        int lenD = PacketBuffer2.readUnsignedShortStatic(main, (byte) 88);
        int start = 0;
        int vertexFlagsPos = start;
        int faceTypeBase = start + numVertices;
        int faceTypePos = faceTypeBase;
        int alphaBase = faceTypeBase + numFaces;
        int alphaPos = alphaBase;
        if (alphaMode == 255) {
            alphaBase += numFaces;
        }
        int labelPos = alphaBase;
        if (hasFaceLabels == 1) {
            alphaBase += numFaces;
        }
        int skinPos = alphaBase;
        if (hasFaceSkins == 1) {
            alphaBase += numFaces;
        }
        int vertexLabelPos = alphaBase;
        // In this layout the vertex labels take one byte per vertex, and this format has no
        // animation groups.
        if (hasVertexLabels == 1) {
            alphaBase += numVertices;
        }
        int transparencyPos = alphaBase;
        if (hasFaceTransparency == 1) {
            alphaBase += numFaces;
        }
        int faceVertexPos = alphaBase;
        int faceColorBase = alphaBase + lenD;
        int faceColorPos = faceColorBase;
        int textureBase = faceColorBase + numFaces * 2;
        int texturePos = textureBase;
        int labelDataBase = textureBase + numLabels * 6;
        int xPos = labelDataBase;
        int yBase = labelDataBase + lenA;
        int yPos = yBase;
        int zBase = yBase + lenB;
        int zPos = zBase;
        int endPos = zBase + lenC;
        this.vertexCount = numVertices;
        this.faceCount = numFaces;
        this.labelCount = numLabels;
        this.vertexX = new float[numVertices];
        this.vertexY = new float[numVertices];
        this.vertexZ = new float[numVertices];
        this.faceVertexA = new int[numFaces];
        this.faceVertexB = new int[numFaces];
        this.faceVertexC = new int[numFaces];
        if (numLabels > 0) {
            this.textureTypes = new byte[numLabels];
            this.textureVertexA = new short[numLabels];
            this.textureVertexB = new short[numLabels];
            this.textureVertexC = new short[numLabels];
        }
        if (hasVertexLabels == 1) {
            this.vertexLabels = new int[numVertices];
        }
        if (hasFaceSkins == 1) {
            this.faceBrightness = new byte[numFaces];
            this.faceSkins = new byte[numFaces];
            this.faceTextureIds = new short[numFaces];
        }
        if (alphaMode == 255) {
            this.faceAlphas = new byte[numFaces];
        } else {
            this.defaultAlpha = (byte) alphaMode;
        }
        if (hasFaceTransparency == 1) {
            this.faceTransparencies = new byte[numFaces];
        }
        if (hasFaceLabels == 1) {
            this.faceLabels = new int[numFaces];
        }
        this.faceColors2 = new short[numFaces];
        main.offset = vertexFlagsPos * -1555664169;
        second.offset = xPos * -1555664169;
        third.offset = yPos * -1555664169;
        fourth.offset = zPos * -1555664169;
        fifth.offset = vertexLabelPos * -1555664169;
        int prevX = 0;
        int prevY = 0;
        int prevZ = 0;
        for (int v = 0; v < numVertices; v++) {
            int flags = PacketBuffer2.readUnsignedByteStatic(main, (byte) -117);
            int dx = 0;
            if ((flags & 1) != 0) {
                dx = PacketBuffer2.readBigSmartStatic(second, 2043779982);
            }
            int dy = 0;
            if ((flags & 2) != 0) {
                dy = PacketBuffer2.readBigSmartStatic(third, 1816760187);
            }
            int dz = 0;
            if ((flags & 4) != 0) {
                dz = PacketBuffer2.readBigSmartStatic(fourth, 1810007035);
            }
            this.vertexX[v] = prevX + dx;
            this.vertexY[v] = prevY + dy;
            this.vertexZ[v] = prevZ + dz;
            prevX = (int) this.vertexX[v];
            prevY = (int) this.vertexY[v];
            prevZ = (int) this.vertexZ[v];
            if (hasVertexLabels == 1) {
                this.vertexLabels[v] = PacketBuffer2.readUnsignedByteStatic(fifth, (byte) -101);
            }
        }
        main.offset = faceColorPos * -1555664169;
        second.offset = skinPos * -1555664169;
        third.offset = alphaPos * -1555664169;
        fourth.offset = transparencyPos * -1555664169;
        fifth.offset = labelPos * -1555664169;
        for (int f = 0; f < numFaces; f++) {
            this.faceColors2[f] = (short) PacketBuffer2.readUnsignedShortStatic(main, (byte) 86);
            if (hasFaceSkins == 1) {
                int skinFlags = PacketBuffer2.readUnsignedByteStatic(second, (byte) -108);
                if ((skinFlags & 1) == 1) {
                    this.faceBrightness[f] = 1;
                    hasBrightness = 1;
                } else {
                    this.faceBrightness[f] = 0;
                }
                if ((skinFlags & 2) == 2) {
                    this.faceSkins[f] = (byte) (skinFlags >> 2);
                    this.faceTextureIds[f] = this.faceColors2[f];
                    this.faceColors2[f] = 127;
                    if (this.faceTextureIds[f] != -1) {
                        hasTextureIds = 1;
                    }
                } else {
                    this.faceSkins[f] = -1;
                    this.faceTextureIds[f] = -1;
                }
            }
            if (alphaMode == 255) {
                this.faceAlphas[f] = third.readByteAt(-1146622971);
            }
            if (hasFaceTransparency == 1) {
                this.faceTransparencies[f] = fourth.readByteAt(-2022563583);
            }
            if (hasFaceLabels == 1) {
                this.faceLabels[f] = PacketBuffer2.readUnsignedByteStatic(fifth, (byte) -72);
            }
        }
        main.offset = faceVertexPos * -1555664169;
        second.offset = faceTypePos * -1555664169;
        int faceA = 0;
        int faceB = 0;
        int faceC = 0;
        int lastFace = 0;
        // Faces are strip-coded the same way: type 1 reads three fresh indices, and types 2, 3 and
        // 4 reuse two vertices of the previous face and read only a new C. An unknown type leaves
        // the face at (0, 0, 0).
        for (int f = 0; f < numFaces; f++) {
            int faceType = PacketBuffer2.readUnsignedByteStatic(second, (byte) 14);
            if (faceType == 1) {
                faceA = PacketBuffer2.readBigSmartStatic(main, 1958994674) + lastFace;
                faceB = PacketBuffer2.readBigSmartStatic(main, 1456008401) + faceA;
                faceC = PacketBuffer2.readBigSmartStatic(main, 2119664719) + faceB;
                lastFace = faceC;
                this.faceVertexA[f] = faceA;
                this.faceVertexB[f] = faceB;
                this.faceVertexC[f] = faceC;
            }
            if (faceType == 2) {
                faceB = faceC;
                faceC = PacketBuffer2.readBigSmartStatic(main, 1987116292) + lastFace;
                lastFace = faceC;
                this.faceVertexA[f] = faceA;
                this.faceVertexB[f] = faceB;
                this.faceVertexC[f] = faceC;
            }
            if (faceType == 3) {
                faceA = faceC;
                faceC = PacketBuffer2.readBigSmartStatic(main, 1474397255) + lastFace;
                lastFace = faceC;
                this.faceVertexA[f] = faceA;
                this.faceVertexB[f] = faceB;
                this.faceVertexC[f] = faceC;
            }
            if (faceType == 4) {
                int swap = faceA;
                faceA = faceB;
                faceB = swap;
                faceC = PacketBuffer2.readBigSmartStatic(main, 1704147858) + lastFace;
                lastFace = faceC;
                this.faceVertexA[f] = faceA;
                this.faceVertexB[f] = faceB;
                this.faceVertexC[f] = faceC;
            }
        }
        main.offset = texturePos * -1555664169;
        for (int t = 0; t < numLabels; t++) {
            this.textureTypes[t] = 0;
            this.textureVertexA[t] = (short) PacketBuffer2.readUnsignedShortStatic(main, (byte) 77);
            this.textureVertexB[t] = (short) PacketBuffer2.readUnsignedShortStatic(main, (byte) 2);
            this.textureVertexC[t] = (short) PacketBuffer2.readUnsignedShortStatic(main, (byte) 29);
        }
        if (this.faceSkins != null) {
            int needsSkins = 0;
            for (int f = 0; f < numFaces; f++) {
                int skin = this.faceSkins[f] & 255;
                if (skin != 255) {
                    if ((this.textureVertexA[skin] & 65535) == this.faceVertexA[f] && (this.textureVertexB[skin] & 65535) == this.faceVertexB[f] && (this.textureVertexC[skin] & 65535) == this.faceVertexC[f]) {
                        this.faceSkins[f] = -1;
                    } else {
                        needsSkins = 1;
                    }
                }
            }
            if (needsSkins == 0) {
                this.faceSkins = null;
            }
        }
        if (hasTextureIds == 0) {
            this.faceTextureIds = null;
        }
        if (hasBrightness == 0) {
            this.faceBrightness = null;
        }
    }
    /**
     * The >>16 removes a 16-bit fixed-point scale from the table values. The angle must index both
     * tables. newX is held back because the new z still needs the old x; for example, with cos
     * 65536 and sin 0 the vertex is unchanged.
     */
    public void rotateY2(int angle) {
        int sin = sinTable[angle];
        int cos = cosTable[angle];
        for (int v = 0; v < this.vertexCount; v++) {
            int newX = ((int) this.vertexZ[v] * sin + (int) this.vertexX[v] * cos) >> 16;
            this.vertexZ[v] = ((int) this.vertexZ[v] * cos - (int) this.vertexX[v] * sin) >> 16;
            this.vertexX[v] = newX;
        }
        this.clearCache();
    }
    /**
     * faceColors2 is always allocated by both decoders, so it needs no null test here.
     */
    public void replaceFaceColor2(short from, short to) {
        for (int f = 0; f < this.faceCount; f++) {
            if (this.faceColors2[f] == from) {
                this.faceColors2[f] = to;
            }
        }
    }
    @Override
    public Model shallowCopy() {
        return new Model(this, true, true, true, true);
    }
    public static void translate3(Model model, int dx, int dy, int dz) {
        if (model == null) {
            model.rotateY(dx);
        }
        // Coordinates are truncated to int before the offset is added, so any fractional part is
        // dropped.
        for (int v = 0; v < model.vertexCount; v++) {
            model.vertexX[v] = (int) model.vertexX[v] + dx;
            model.vertexY[v] = (int) model.vertexY[v] + dy;
            model.vertexZ[v] = (int) model.vertexZ[v] + dz;
        }
        model.clearCache();
    }
}
