/*
 * Holds a parent-linked chain of matrices: a base transform, a parent pointer, and an array of
 * per-index matrices, each read from a buffer with three floats. The combined transform is a copy
 * of the base multiplied by the parent's combined transform, recomputed up the chain only while
 * the dirty flag is set. Per-index linked matrices multiply an entry by the parent's linked matrix
 * at the same index and are cached lazily, with their inverses cached beside them. The world
 * matrix multiplies one such inverse by the combined transform. Static helpers order world-list
 * entries by a chosen field and pick or mirror a coordinate by rotation.
 */
package unnamed;

public class Mesh2 {

    /**
     * The mesh's own transform; every setter copies values into this object rather than replacing
     * it.
     */
    Mat4 baseTransform = new Mat4();
    /**
     * Stored as the signed short read from the buffer times a fixed factor; the arrays are sized
     * by the constructor's count, not by this value.
     */
    public final int vertexCount;
    public final Mat4[] vertices;
    public Mesh2 parent;
    /**
     * Reused output matrix; its contents are current only while dirty is false.
     */
    Mat4 combinedTransform;
    /**
     * Starts true so the first combined-transform read computes instead of returning an empty
     * matrix.
     */
    boolean dirty;
    /**
     * One lazily built entry per index; no method here resets an entry, so each keeps the value
     * from its first computation.
     */
    Mat4[] linkedCache;
    /**
     * Per index, the m12, m13 and m14 fields of the uninverted entry, filled by the cache
     * builders.
     */
    float[][] positions;
    /**
     * Per index, the Euler angles of the inverted entry.
     */
    float[][] poses;
    /**
     * Per index, the inverse of the matching linkedCache entry, built on first request.
     */
    Mat4[] localCache;
    /**
     * Three floats per index, read straight after that index's matrix.
     */
    float[][] offsets;
    /**
     * Per index, the array returned by extractAxes on the uninverted entry.
     */
    float[][] auxiliary;
    static int idCounter;
    static final int MAX_DEPTH = 15;
    static long frameCounter;

    /**
     * Reads one short, then count entries, each a matrix followed by three floats, so count must
     * match how many entries the buffer holds. The cache arrays are built last, after every entry
     * has been read.
     */
    public Mesh2(int count, PacketBuffer2 buffer, boolean flag) {
        combinedTransform = new Mat4();
        // worldDirty has no initializer, so the constructor raises it here to make the first
        // world-matrix read compute.
        worldDirty = true;
        worldTransform = new Mat4();
        dirty = true;
        vertexCount = buffer.readShortSigned(-1863322819) * 1786297531;
        vertices = new Mat4[count];
        linkedCache = new Mat4[vertices.length];
        localCache = new Mat4[vertices.length];
        offsets = new float[vertices.length][3];
        // Each pass reads a matrix and then exactly three floats, in that order, so the buffer
        // position stays aligned for the next entry.
        for (int i1 = 0; i1 < vertices.length; i1++) {
            vertices[i1] = new Mat4(buffer, flag);
            this.offsets[i1][0] = PacketBuffer2.readFloatStatic(buffer, (byte) 38);
            this.offsets[i1][1] = PacketBuffer2.readFloatStatic(buffer, (byte) 18);
            this.offsets[i1][2] = PacketBuffer2.readFloatStatic(buffer, (byte) 55);
        }
        // Must run after the loop, because it reads every entry to fill poses, positions and
        // auxiliary.
        this.rebuildCaches(2110556102);
    }

    /**
     * Allocates new row arrays on every call, so rows handed out earlier stop reflecting later
     * rebuilds. The int argument is not read.
     */
    void rebuildCaches(int i) {
        try {
            poses = new float[vertices.length][3];
            positions = new float[vertices.length][3];
            auxiliary = new float[vertices.length][3];
            // One pooled scratch matrix serves the whole loop and is handed back by recycle after
            // it.
            Mat4 temp = MapRegion3.acquire(2048894951);
            for (int i1 = 0; i1 < vertices.length; i1++) {
                Mat4 vertex = getVertex(i1, (byte) 64);
                // Inverts a copy so the stored entry keeps its original values for the position
                // and axes reads below.
                temp.copyFrom(vertex, (byte) 108);
                temp.invertInPlace((short) -22358);
                poses[i1] = temp.toEulerAnglesChecked(-1599317304);
                positions[i1][0] = vertex.m12;
                positions[i1][1] = vertex.m13;
                positions[i1][2] = vertex.m14;
                auxiliary[i1] = vertex.extractAxes(1982534628);
            }
            temp.recycle(1651578534);
        } catch (RuntimeException e) {
            // Rethrows the failure wrapped with a tag naming this method.
            throw ErrorWrapper.wrap(e, "fc.ay(" + ')');
        }
    }

    /**
     * Returns the inverse of the linked matrix at index i, building and caching it on first use;
     * the second argument is not read.
     */
    Mat4 getLocalAt(int i, int i1) {
        try {
            if (null == localCache[i]) {
                // The argument passed is below getLocalLinked's threshold, so its state checks
                // pass.
                localCache[i] = new Mat4(getLocalLinked(i, -2146983541));
                localCache[i].invertInPlace((short) -10791);
            }
            return localCache[i];
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fc.ao(" + ')');
        }
    }

    /**
     * Same result as getCombinedTransform without its argument check. Recursion climbs the parent
     * chain, and each ancestor caches its own combined matrix. With a root base R and child base
     * C, the child's result is C multiplied by R's combined matrix.
     */
    Mat4 getTransformed() {
        if (dirty) {
            combinedTransform.copyFrom(getBaseOf(this, (byte) 112), (byte) 111);
            if (parent != null) {
                combinedTransform.multiply(parent.getCombinedTransform(-271860), 1178667793);
            }
            // Cleared only after the parent product is applied, so a failure in the parent call
            // leaves the flag raised for a retry.
            dirty = false;
        }
        return combinedTransform;
    }

    /**
     * Returns the shared auxiliary row for index i, not a copy.
     */
    public float[] getAuxiliary(int i) {
        return getAuxRowOf(this, i, -1731594469);
    }

    /**
     * Returns the positions row for index i, the m12, m13 and m14 values cached from that entry.
     */
    public float[] getNormals(int i) {
        return this.getScaleRow(i, -1901188305);
    }

    /**
     * Returns the poses row for index i.
     */
    public float[] getPose(int i) {
        return this.getPoseRow(i, -1186746109);
    }

    /**
     * Returns the stored matrix itself; changing it does not refresh poses, positions, auxiliary
     * or either per-index cache.
     */
    Mat4 getVertexAt(int i) {
        return vertices[i];
    }

    /**
     * Returns the live base matrix; editing it directly does not raise dirty or worldDirty, so
     * cached results stay as they were.
     */
    Mat4 getBaseVertex() {
        return baseTransform;
    }

    /**
     * Same lazy combined computation as getTransformed.
     */
    Mat4 getCachedCombined() {
        if (dirty) {
            combinedTransform.copyFrom(getBaseOf(this, (byte) 6), (byte) 71);
            if (parent != null) {
                combinedTransform.multiply(parent.getCombinedTransform(-668371151), 1178667793);
            }
            dirty = false;
        }
        return combinedTransform;
    }

    /**
     * Same cache build as rebuildCaches, without exception wrapping.
     */
    void buildCaches() {
        poses = new float[vertices.length][3];
        positions = new float[vertices.length][3];
        auxiliary = new float[vertices.length][3];
        Mat4 temp = MapRegion3.acquire(1992610363);
        for (int i = 0; i < vertices.length; i++) {
            Mat4 vertex = getVertex(i, (byte) -77);
            temp.copyFrom(vertex, (byte) 112);
            temp.invertInPlace((short) -13825);
            poses[i] = temp.toEulerAnglesChecked(1158277741);
            positions[i][0] = vertex.m12;
            positions[i][1] = vertex.m13;
            positions[i][2] = vertex.m14;
            auxiliary[i] = vertex.extractAxes(2030821422);
        }
        temp.recycle(393976268);
    }

    /**
     * Rows are returned by reference, so writing into one changes the cache for every reader.
     */
    float[] getPoseRowCached(int i) {
        return poses[i];
    }

    float[] getPoseRowLite(int i) {
        return poses[i];
    }

    float[] getScaleRowCached(int i) {
        return positions[i];
    }

    /**
     * Returns the offsets row read in the constructor; the second argument is not read.
     */
    float[] getBaseRow(int i, int i1) {
        try {
            return offsets[i];
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fc.au(" + ')');
        }
    }

    /**
     * Copies the given values into the existing base, so later changes to the caller's matrix have
     * no effect here. Only this mesh's two flags are raised; meshes whose parent is this one keep
     * their own dirty state.
     */
    public static void replaceBaseStatic(Mesh2 mesh, Mat4 transform) {
        mesh.baseTransform.copyFrom(transform, (byte) 57);
        mesh.dirty = true;
        mesh.worldDirty = true;
    }

    void replaceRoot(Mat4 transform) {
        baseTransform.copyFrom(transform, (byte) 73);
        dirty = true;
        worldDirty = true;
    }

    void replaceTop(Mat4 transform) {
        baseTransform.copyFrom(transform, (byte) 116);
        dirty = true;
        worldDirty = true;
    }

    public void setBaseVertex(Mat4 transform) {
        setBaseStatic(this, transform, -1079733838);
    }

    float[] getAuxRowCached(int i) {
        return auxiliary[i];
    }

    float[] getAuxRowLite(int i) {
        return auxiliary[i];
    }

    /**
     * Builds a copy of entry i multiplied by the parent's linked matrix at the same index. For a
     * root the multiply uses the identity, leaving a plain copy. In a three-level chain the result
     * is entry i of the child times entry i of the middle times entry i of the root. The parent
     * must have at least i + 1 entries.
     */
    Mat4 getLinkedVertex(int i) {
        if (null == linkedCache[i]) {
            linkedCache[i] = new Mat4(getVertex(i, (byte) 48));
            if (null != this.parent) {
                linkedCache[i].multiply(parent.getLocalLinked(i, -2027053607), 1178667793);
            } else {
                linkedCache[i].multiply(Mat4.IDENTITY, 1178667793);
            }
        }
        return linkedCache[i];
    }

    /**
     * Same linked build as getLinkedVertex, with a check that runs only when the entry is still
     * empty: i1 must be below -1671109183 or an IllegalStateException is thrown. Once the entry is
     * cached, any i1 is accepted.
     */
    Mat4 getLocalLinked(int i, int i1) {
        try {
            if (null == linkedCache[i]) {
                if (i1 >= -1671109183) {
                    throw new IllegalStateException();
                }
                linkedCache[i] = new Mat4(getVertex(i, (byte) 64));
                if (null != this.parent) {
                    if (i1 >= -1671109183) {
                        throw new IllegalStateException();
                    }
                    // The value passed to the parent is below the threshold, so the recursive call
                    // passes its own check.
                    linkedCache[i].multiply(parent.getLocalLinked(i, -1676388957), 1178667793);
                } else {
                    linkedCache[i].multiply(Mat4.IDENTITY, 1178667793);
                }
            }
            return linkedCache[i];
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fc.az(" + ')');
        }
    }

    Mat4 getPoseLinked(int i) {
        if (null == linkedCache[i]) {
            linkedCache[i] = new Mat4(getVertex(i, (byte) -57));
            if (null != parent) {
                linkedCache[i].multiply(parent.getLocalLinked(i, -1840967793), 1178667793);
            } else {
                linkedCache[i].multiply(Mat4.IDENTITY, 1178667793);
            }
        }
        return linkedCache[i];
    }

    Mat4 getLinkedWorld(int i) {
        if (null == linkedCache[i]) {
            linkedCache[i] = new Mat4(getVertex(i, (byte) -11));
            if (null != parent) {
                linkedCache[i].multiply(parent.getLocalLinked(i, -1736874321), 1178667793);
            } else {
                linkedCache[i].multiply(Mat4.IDENTITY, 1178667793);
            }
        }
        return linkedCache[i];
    }

    Mat4 getLocalVertex(int i) {
        if (null == localCache[i]) {
            localCache[i] = new Mat4(getLocalLinked(i, -1883961877));
            localCache[i].invertInPlace((short) -3438);
        }
        return localCache[i];
    }

    /**
     * Returns worldTransform as it stands, without refreshing it even when worldDirty is set.
     */
    Mat4 getBaseAlt(byte flag) {
        try {
            return worldTransform;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fc.an(" + ')');
        }
    }

    Mat4 getLinkedLocal(int i) {
        if (null == linkedCache[i]) {
            linkedCache[i] = new Mat4(getVertex(i, (byte) -43));
            if (null != parent) {
                linkedCache[i].multiply(parent.getLocalLinked(i, -1901458758), 1178667793);
            } else {
                linkedCache[i].multiply(Mat4.IDENTITY, 1178667793);
            }
        }
        return linkedCache[i];
    }

    Mat4 getLocalView(int i) {
        if (null == localCache[i]) {
            localCache[i] = new Mat4(getLocalLinked(i, -1744361276));
            localCache[i].invertInPlace((short) -7991);
        }
        return localCache[i];
    }

    Mat4 getLocalAlt(int i) {
        if (null == localCache[i]) {
            localCache[i] = new Mat4(getLocalLinked(i, -1714499788));
            localCache[i].invertInPlace((short) -17742);
        }
        return localCache[i];
    }

    void replaceBase(Mat4 transform) {
        baseTransform.copyFrom(transform, (byte) 42);
        dirty = true;
        worldDirty = true;
    }

    /**
     * When the world list exists, delegates sorting with the first four arguments; i2 must be
     * below 192623572. With no list it does nothing.
     */
    static void updateScene(int i, boolean z, int i1, boolean z1, int i2) {
        try {
            if (null != WorldEntry.worlds) {
                if (i2 >= 192623572) {
                    throw new IllegalStateException();
                }
                WorldEntry.sortWorlds(i, z, i1, z1);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fc.ao(" + ')');
        }

    }

    /**
     * An out-of-range index surfaces as the wrapped exception rather than a bare array error.
     */
    Mat4 getVertex(int index, byte flag) {
        try {
            return vertices[index];
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fc.ah(" + ')');
        }
    }

    /**
     * Raised by the constructor and every base setter, cleared by the world-matrix getters.
     */
    boolean worldDirty;

    /**
     * World matrix equals the inverse linked matrix at index i multiplied by the combined
     * transform. The result is cached in one matrix that is not keyed by index, so after one call
     * any i returns the same matrix until a base setter raises worldDirty. i1 must equal 370449324
     * whenever a recompute is needed.
     */
    public Mat4 getWorldVertex(int i, int i1) {
        try {
            if (worldDirty) {
                if (i1 != 370449324) {
                    throw new IllegalStateException();
                }
                worldTransform.copyFrom(getLocalAt(i, -1015358600), (byte) 62);
                worldTransform.multiply(getCombinedTransform(-950874663), 1178667793);
                worldDirty = false;
            }
            return worldTransform;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fc.ax(" + ')');
        }
    }

    /**
     * Same computation as getWorldVertex without the argument check.
     */
    public Mat4 getWorldMatrix(int i) {
        if (worldDirty) {
            worldTransform.copyFrom(getLocalAt(i, -242385926), (byte) 29);
            worldTransform.multiply(getCombinedTransform(-432472923), 1178667793);
            worldDirty = false;
        }
        return worldTransform;
    }

    /**
     * Static form of getWorldMatrix for the given mesh.
     */
    public static Mat4 getWorldOf(Mesh2 mesh, int i) {
        if (mesh.worldDirty) {
            mesh.worldTransform.copyFrom(mesh.getLocalAt(i, -1296773781), (byte) 63);
            mesh.worldTransform.multiply(mesh.getCombinedTransform(226493223), 1178667793);
            mesh.worldDirty = false;
        }
        return mesh.worldTransform;
    }

    /**
     * A single output matrix shared by every index passed to the world getters.
     */
    Mat4 worldTransform;

    /**
     * i must be below 787504179 whenever a recompute runs, or an IllegalStateException is thrown;
     * a clean cache returns without checking.
     */
    Mat4 getCombinedTransform(int i) {
        try {
            if (dirty) {
                if (i >= 787504179) {
                    throw new IllegalStateException();
                }
                combinedTransform.copyFrom(getBaseOf(this, (byte) 68), (byte) 110);
                if (parent != null) {
                    if (i >= 787504179) {
                        throw new IllegalStateException();
                    }
                    combinedTransform.multiply(parent.getCombinedTransform(-350110709), 1178667793);
                }
                dirty = false;
            }
            return combinedTransform;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fc.ae(" + ')');
        }
    }

    /**
     * Static form of the lazy combined computation; the value passed to the parent satisfies its
     * check.
     */
    public static Mat4 getCombinedOf(Mesh2 mesh) {
        if (mesh.dirty) {
            mesh.combinedTransform.copyFrom(getBaseOf(mesh, (byte) 81), (byte) 111);
            if (mesh.parent != null) {
                mesh.combinedTransform.multiply(mesh.parent.getCombinedTransform(357684256), 1178667793);
            }
            mesh.dirty = false;
        }
        return mesh.combinedTransform;
    }

    /**
     * Euclidean length, the square root of x² + y² + z²; for (3, 4, 0) it returns 5.
     */
    public static float magnitude(Vector3 vector) {
        if (vector == null) {
            vector.magnitudeAlt();
        }
        return (float) Math.sqrt(vector.z * vector.z + (vector.x * vector.x + vector.y * vector.y));
    }

    float[] getScaleRow(int i, int i1) {
        try {
            return positions[i];
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fc.ac(" + ')');
        }
    }

    float[] getPoseRow(int i, int i1) {
        try {
            return poses[i];
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fc.at(" + ')');
        }
    }

    /**
     * Static form of the cache build, filling the given mesh's rows in place of any earlier ones.
     */
    public static void fillCaches(Mesh2 mesh) {
        mesh.poses = new float[mesh.vertices.length][3];
        mesh.positions = new float[mesh.vertices.length][3];
        mesh.auxiliary = new float[mesh.vertices.length][3];
        Mat4 temp = MapRegion3.acquire(1908942250);
        for (int i = 0; i < mesh.vertices.length; i++) {
            Mat4 vertex = mesh.getVertex(i, (byte) 9);
            temp.copyFrom(vertex, (byte) 59);
            temp.invertInPlace((short) -31521);
            mesh.poses[i] = temp.toEulerAnglesChecked(-1046629851);
            mesh.positions[i][0] = vertex.m12;
            mesh.positions[i][1] = vertex.m13;
            mesh.positions[i][2] = vertex.m14;
            mesh.auxiliary[i] = vertex.extractAxes(2144317207);
        }
        temp.recycle(-366931820);
    }

    /**
     * Returns a negative, zero or positive value for first before, tied with, or after second.
     * sortField 1 compares player counts, 2 location, 3 activity text, 4 to 7 boolean world
     * properties, and any other value the id. check must equal -1376899254 on every path that
     * tests it.
     */
    static int compareSortKeys(WorldEntry first, WorldEntry second, int sortField, boolean reversed, int check) {
        try {
            if (sortField == 1) {
                if (check != -1376899254) {
                    throw new IllegalStateException();
                }
                int keyA = -785393975 * first.playerCount;
                int keyB = -785393975 * second.playerCount;
                // unless reversed, -1 sorts after every real count
                if (!reversed) {
                    if (check != -1376899254) {
                        throw new IllegalStateException();
                    }
                    if (-1 == keyA) {
                        if (check != -1376899254) {
                            throw new IllegalStateException();
                        }
                        keyA = 2001;
                    }
                    if (-1 == keyB) {
                        if (check != -1376899254) {
                            throw new IllegalStateException();
                        }
                        keyB = 2001;
                    }
                }
                // Example, not reversed, counts 5 and -1: the -1 becomes 2001, giving 5 - 2001 =
                // -1996, so first comes before. Reversed, the -1 stays, giving -1 - 5 = -6.
                return keyA - keyB;
            } else if (sortField == 2) {
                if (check != -1376899254) {
                    throw new IllegalStateException();
                }
                return first.location * -419021337 - second.location * -419021337;
            } else if (sortField == 3) {
                if (check != -1376899254) {
                    throw new IllegalStateException();
                }
                // An activity of "-" sorts after any other text, or before it when reversed; two
                // "-" values tie.
                if (first.activity.equals("-")) {
                    if (check != -1376899254) {
                        throw new IllegalStateException();
                    }
                    if (second.activity.equals("-")) {
                        return 0;
                    } else {
                        int result;
                        if (reversed) {
                            if (check != -1376899254) {
                                throw new IllegalStateException();
                            }
                            result = -1;
                        } else {
                            result = 1;
                        }
                        return result;
                    }
                } else if (second.activity.equals("-")) {
                    if (check != -1376899254) {
                        throw new IllegalStateException();
                    }
                    int result;
                    if (reversed) {
                        if (check != -1376899254) {
                            throw new IllegalStateException();
                        }
                        result = 1;
                    } else {
                        result = -1;
                    }
                    return result;
                } else {
                    // Lexicographic String order when neither activity is "-".
                    return first.activity.compareTo(second.activity);
                }
            } else if (4 == sortField) {
                if (check != -1376899254) {
                    throw new IllegalStateException();
                }
                int result;
                // For fields 4 to 7, an entry with the property compares greater than one without
                // it; two with it, or two without it, tie.
                if (first.isBounty((byte) -76)) {
                    if (check != -1376899254) {
                        throw new IllegalStateException();
                    }
                    result = second.isBounty((byte) -26) ? 0 : 1;
                } else if (second.isBounty((byte) -38)) {
                    if (check != -1376899254) {
                        throw new IllegalStateException();
                    }
                    result = -1;
                } else {
                    result = 0;
                }
                return result;
            } else if (5 == sortField) {
                int result;
                if (first.hasLastManStanding(848046499)) {
                    if (check != -1376899254) {
                        throw new IllegalStateException();
                    }
                    if (second.hasLastManStanding(1037756531)) {
                        if (check != -1376899254) {
                            throw new IllegalStateException();
                        }
                        result = 0;
                    } else {
                        result = 1;
                    }
                } else if (second.hasLastManStanding(-684172988)) {
                    if (check != -1376899254) {
                        throw new IllegalStateException();
                    }
                    result = -1;
                } else {
                    result = 0;
                }
                return result;
            } else if (sortField == 6) {
                if (check != -1376899254) {
                    throw new IllegalStateException();
                }
                int result;
                if (WorldEntry.isDeadmanWorld(first, -726478743)) {
                    if (check != -1376899254) {
                        throw new IllegalStateException();
                    }
                    result = WorldEntry.isDeadmanWorld(second, -726478743) ? 0 : 1;
                } else if (WorldEntry.isDeadmanWorld(second, -726478743)) {
                    if (check != -1376899254) {
                        throw new IllegalStateException();
                    }
                    result = -1;
                } else {
                    result = 0;
                }
                return result;
            } else if (sortField == 7) {
                if (check != -1376899254) {
                    throw new IllegalStateException();
                }
                int result;
                if (first.hasNoSaveMode(-646232155)) {
                    if (check != -1376899254) {
                        throw new IllegalStateException();
                    }
                    if (second.hasNoSaveMode(-646232155)) {
                        if (check != -1376899254) {
                            throw new IllegalStateException();
                        }
                        result = 0;
                    } else {
                        result = 1;
                    }
                } else if (second.hasNoSaveMode(-646232155)) {
                    if (check != -1376899254) {
                        throw new IllegalStateException();
                    }
                    result = -1;
                } else {
                    result = 0;
                }
                return result;
            } else {
                // Any sortField outside 1 to 7 falls back to comparing ids.
                return -32054383 * first.id - -32054383 * second.id;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fc.ae(" + ')');
        }
    }

    /**
     * Same base copy and flag raising as replaceBase; the int argument is not read.
     */
    void setBaseInternal(Mat4 transform, int i) {
        try {
            baseTransform.copyFrom(transform, (byte) 68);
            dirty = true;
            worldDirty = true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fc.ad(" + ')');
        }

    }

    /**
     * Static form of the per-index linked build for the given mesh.
     */
    public static Mat4 getLinkedPose(Mesh2 mesh, int i) {
        if (null == mesh.linkedCache[i]) {
            mesh.linkedCache[i] = new Mat4(mesh.getVertex(i, (byte) 72));
            if (null != mesh.parent) {
                mesh.linkedCache[i].multiply(mesh.parent.getLocalLinked(i, -1929865192), 1178667793);
            } else {
                mesh.linkedCache[i].multiply(Mat4.IDENTITY, 1178667793);
            }
        }
        return mesh.linkedCache[i];
    }

    /**
     * Picks x for rotation quadrant 0, y for 1, and for 2 and 3 mirrors x or y across an
     * eight-wide span using the extent first or second. For example, quadrant 2 with x = 3 and
     * first = 2 gives 7 - 3 - 1 = 3. rotation & 3 maps negative rotations into range, so -1 gives
     * quadrant 3. flag must be nonzero on every path except quadrant 3.
     */
    public static int rotateCoord(int x, int y, int rotation, int first, int second, int swapFlag, byte flag) {
        try {
            // an odd flag swaps the two extents
            if (1 == (swapFlag & 1)) {
                if (flag == 0) {
                    throw new IllegalStateException();
                }
                int temp = first;
                first = second;
                second = temp;
            }
            int quadrant = rotation & 3;
            if (0 == quadrant) {
                if (flag == 0) {
                    throw new IllegalStateException();
                }
                return x;
            } else if (quadrant == 1) {
                if (flag == 0) {
                    throw new IllegalStateException();
                }
                return y;
            } else if (2 == quadrant) {
                if (flag == 0) {
                    throw new IllegalStateException();
                }
                return 7 - x - (first - 1);
            } else {
                return 7 - y - (second - 1);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fc.ay(" + ')');
        }
    }

    /**
     * Returns the mesh's live base matrix, the starting value for the combined transform.
     */
    public static Mat4 getBaseOf(Mesh2 mesh, byte flag) {
        if (mesh == null) {
            return mesh.getBaseAlt(flag);
        }
        try {
            return mesh.baseTransform;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fc.an(" + ')');
        }
    }

    /**
     * Another static form of the lazy combined computation.
     */
    public static Mat4 getOrCreateCombined(Mesh2 mesh) {
        if (mesh.dirty) {
            mesh.combinedTransform.copyFrom(getBaseOf(mesh, (byte) 57), (byte) 13);
            if (mesh.parent != null) {
                mesh.combinedTransform.multiply(mesh.parent.getCombinedTransform(84807399), 1178667793);
            }
            mesh.dirty = false;
        }
        return mesh.combinedTransform;
    }

    /**
     * Returns the mesh's auxiliary row for index i by reference.
     */
    public static float[] getAuxRowOf(Mesh2 mesh, int i, int i1) {
        if (mesh == null) {
            return mesh.getBaseRow(i, i);
        }
        try {
            return mesh.auxiliary[i];
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fc.au(" + ')');
        }
    }

    /**
     * Same base copy and flag raising as replaceBaseStatic.
     */
    public static void setBaseStatic(Mesh2 mesh, Mat4 transform, int i) {
        if (mesh == null) {
            mesh.setBaseInternal(transform, i);
        }
        try {
            mesh.baseTransform.copyFrom(transform, (byte) 68);
            mesh.dirty = true;
            mesh.worldDirty = true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fc.ad(" + ')');
        }

    }
}
